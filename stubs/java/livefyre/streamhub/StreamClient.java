package livefyre.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;

import java.io.IOException;

/**
 * Stand-in for the StreamHub SDK's stream client: asks for what changed in a collection after an event id, and
 * can be stopped.
 */
public class StreamClient {

    private RequestHandle request;

    public void pollStreamEndpoint(String collectionId, String eventId, JsonHttpResponseHandler handler)
            throws IOException, JSONException {
        RequestParams params = new RequestParams();
        params.put("collectionId", collectionId);
        params.put("since", eventId);
        request = Http.CLIENT.get(LivefyreConfig.url("stream", "updates"), params, handler);
    }

    public void stop() {
        if (request != null) {
            request.cancel(true);
        }
    }
}

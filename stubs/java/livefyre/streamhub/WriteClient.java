package livefyre.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the StreamHub SDK's write client: posts a comment or reply, acts on a post (edit, like, unlike,
 * delete) and flags one.
 */
public class WriteClient {

    public static void postContent(String collectionId, String parentId, String token, HashMap<String, Object> params,
                                   JsonHttpResponseHandler handler) throws MalformedURLException {
        RequestParams body = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        body.put("collectionId", collectionId);
        body.put("parentId", parentId);
        body.put("lftoken", token);
        Http.CLIENT.post(LivefyreConfig.url("quill", "post"), body, handler);
    }

    public static void postAction(String collectionId, String contentId, String token, LFSActions action,
                                  RequestParams params, JsonHttpResponseHandler handler) {
        write("action/" + action.name().toLowerCase(), collectionId, contentId, token, params, handler);
    }

    public static void flagContent(String collectionId, String contentId, String token, LFSFlag flag,
                                   RequestParams params, JsonHttpResponseHandler handler) {
        RequestParams body = params == null ? new RequestParams() : params;
        body.put("flag", flag.name().toLowerCase().replace('_', '-'));
        write("flag", collectionId, contentId, token, body, handler);
    }

    private static void write(String path, String collectionId, String contentId, String token, RequestParams params,
                              JsonHttpResponseHandler handler) {
        RequestParams body = params == null ? new RequestParams() : params;
        body.put("collectionId", collectionId);
        body.put("contentId", contentId);
        body.put("lftoken", token);
        Http.CLIENT.post(LivefyreConfig.url("quill", path), body, handler);
    }
}

package livefyre.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for the StreamHub SDK's admin client: checks a user token against a collection and answers the
 * user's profile.
 */
public class AdminClient {

    public static void authenticateUser(String userToken, String collectionId, String articleId, String siteId,
                                        JsonHttpResponseHandler handler) throws UnsupportedEncodingException {
        RequestParams params = new RequestParams();
        params.put("lftoken", userToken);
        params.put("collectionId", collectionId);
        params.put("articleId", articleId);
        params.put("siteId", siteId);
        Http.CLIENT.get(LivefyreConfig.url("admin", "auth"), params, handler);
    }
}

package livefyre.streamhub;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Stand-in for the StreamHub SDK's bootstrap client: a collection's settings and head document, and a page
 * of it chosen by the options (pageNumber, or featured).
 */
public class BootstrapClient {

    public static void getInit(String siteId, String articleId, JsonHttpResponseHandler handler)
            throws UnsupportedEncodingException {
        Http.CLIENT.get(LivefyreConfig.url("bootstrap", "init"), params(siteId, articleId), handler);
    }

    public static void getBootstrapPage(String siteId, String articleId, JsonHttpResponseHandler handler,
                                        HashMap<String, Object>... opts) throws UnsupportedEncodingException {
        RequestParams params = params(siteId, articleId);
        for (HashMap<String, Object> opt : opts) {
            for (String key : opt.keySet()) {
                params.put(key, String.valueOf(opt.get(key)));
            }
        }
        Http.CLIENT.get(LivefyreConfig.url("bootstrap", "page"), params, handler);
    }

    private static RequestParams params(String siteId, String articleId) {
        RequestParams params = new RequestParams();
        params.put("siteId", siteId);
        params.put("articleId", articleId);
        return params;
    }
}

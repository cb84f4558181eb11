package livefyre.streamhub;

import com.loopj.android.http.AsyncHttpClient;

/** The stand-in clients' shared HTTP client. */
final class Http {

    static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private Http() {
    }
}

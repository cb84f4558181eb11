/*
 * Connects StreamHub clients and an article metadata endpoint to CommentCallback, turning each
 * JsonHttpResponseHandler result into onSuccess with a JSONObject or into onFailure with the
 * error. loadArticleMeta fetches the site and article IDs over Retrofit, stores them in fields and
 * runs the bootstrap init. loadCommentsPage reads those fields, so it needs that lookup to have
 * succeeded first. pollStream keeps the StreamClient it creates so that stopPolling can stop it.
 * Posting, actions, flagging and authentication hand their arguments to WriteClient or AdminClient
 * and adapt the responses the same way.
 */
package com.sylavel.livefyre.comments.services;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.model.CommentMetaDataCAPI;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import livefyre.streamhub.AdminClient;
import livefyre.streamhub.BootstrapClient;
import livefyre.streamhub.LFSActions;
import livefyre.streamhub.LFSFlag;
import livefyre.streamhub.LivefyreConfig;
import livefyre.streamhub.StreamClient;
import livefyre.streamhub.WriteClient;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentsService {

    /**
     * Set by pollStream and read by stopPolling; only the most recently created client is held.
     */
    private StreamClient streamClient;
    /**
     * siteId and articleId are written in the metadata success handler and read by
     * loadCommentsPage; both are null until that response arrives.
     */
    private String siteId;
    private String articleId;
    Context context;


    public CommentsService(Context context) {
        this.context = context;
    }

    /**
     * An encoding error is logged at verbose level and the handler is never called, so the caller
     * sees no failure.
     */
    public void initBootstrap(String siteId, String articleId, JsonHttpResponseHandler handler) {
        try {
            BootstrapClient.getInit(siteId, articleId, handler);
        } catch (UnsupportedEncodingException e) {
            Log.v("CommentsService", "error in bootstrap init", e);
        }
    }


    /**
     * Fetches one bootstrap page by number for the stored site and article, and passes its JSON to
     * the callback. Each override runs the library's own handling through super before forwarding.
     */
    public void loadCommentsPage(int pageId, final CommentCallback callback) {

        final HashMap<String, Object>[] params = new HashMap[]{new HashMap<String, Object>()};
        // A one-element map array that carries pageNumber as the last argument of
        // getBootstrapPage.
        params[0].put("pageNumber", pageId);

        final JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                super.onSuccess(i, headers, response);
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                super.onFailure(i, headers, responseBody, error);
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(i, headers, error, errorResponse);
                callback.onFailure(error);
            }

            // The text-body variant parses the body itself; on a JSONException it only prints the
            // trace and the callback is not called.
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {

                super.onSuccess(i, headers, responseString);
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                super.onFailure(i, headers, error, errorResponse);
                callback.onFailure(error);
            }
        };

        try {
            BootstrapClient.getBootstrapPage(siteId, articleId, handler, params);
        } catch (UnsupportedEncodingException e) {
            Log.v("CommentsService", "error in bootstrap init", e);
        }
    }


    /**
     * Each call builds a new StreamClient and overwrites the field, so stopPolling affects only
     * the latest one. IO and JSON errors are only logged, and the handler receives nothing.
     */
    public void pollStream(String collectionId, String lastEventId, JsonHttpResponseHandler handler) {
        try {
            streamClient = new StreamClient();
            streamClient.pollStreamEndpoint(collectionId, lastEventId, handler);
        } catch (IOException e) {
            Log.v("CommentsService", "error in streamClient pollStreamEndpoint", e);
        } catch (JSONException e) {
            Log.v("CommentsService", "error in streamClient pollStreamEndpoint", e);
        }
    }

    /**
     * Sends the comment parameters under the given collection, parent and token. An IOException is
     * logged and does not reach the callback.
     */
    public void postComment(String collectionId, String parentId, String token, HashMap<String, Object> commentParams, final CommentCallback callback) {
        try {
            WriteClient.postContent(collectionId, parentId, token, commentParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, JSONObject response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                    callback.onFailure(error);
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                    callback.onFailure(error);
                }

                // The body text is parsed into a JSONObject before onSuccess; if parsing fails,
                // neither callback method runs.
                @Override
                public void onSuccess(int i, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        callback.onSuccess(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                    callback.onFailure(error);
                }
            });
        } catch (IOException e) {
            Log.v("CommentsService", "error in postComment", e);
        }
    }

    /**
     * Same adapter as postComment, but WriteClient.postAction is called with no checked exception
     * to catch. The action and params are forwarded as given.
     */
    public void postAction(String collectionId, String contentId, String token, LFSActions action,
                           RequestParams params, final CommentCallback callback) {
        WriteClient.postAction(collectionId, contentId, token, action, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Flags the content with the given LFSFlag kind; the responses are adapted the same way as in
     * postAction.
     */
    public void flagContent(String collectionId, String contentId, String token, LFSFlag flag,
                            RequestParams params, final CommentCallback callback) {
        WriteClient.flagContent(collectionId, contentId, token, flag, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onFailure(error);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * The null check makes this a no-op when pollStream has never been called.
     */
    public void stopPolling() {
        if (streamClient != null) {
            streamClient.stop();
        }
    }


    /**
     * Resolves the article's site and article IDs from a metadata URL template, then runs the
     * bootstrap init with them. The callback receives the init JSON, not the metadata.
     */
    public void loadArticleMeta(String accessKey, String articleCAPIEndpoint, String articleId, final CommentCallback callback) {

        // Sets the network ID through a static call before any request is built here.
        LivefyreConfig.setLivefyreNetworkID(accessKey);
        Uri baseUri = Uri.parse(articleCAPIEndpoint.replace("CAPI_ARTICLE_ID", articleId));

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // At HEADERS level the interceptor logs the request and response lines and headers, but
        // not the bodies.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(httpLoggingInterceptor).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUri.getScheme() + "://" + baseUri.getHost())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CommentsCAPIService generalService = retrofit.create(CommentsCAPIService.class);

        // The template is substituted again here because the full resolved URL, not the base, is
        // what the GET is sent to.
        Call<CommentMetaDataCAPI> call = generalService.queryLivefyreMetaData(articleCAPIEndpoint.replace("CAPI_ARTICLE_ID", articleId));
        call.enqueue(new Callback<CommentMetaDataCAPI>() {
            @Override
            public void onResponse(Call<CommentMetaDataCAPI> call, Response<CommentMetaDataCAPI> response) {
                // isSuccessful is true only for 2xx codes, so any other status goes to the else
                // branch.
                if (response.isSuccessful()) {
                    CommentMetaDataCAPI apiResponse = response.body();
                    // The IDs are stored before the init request so that later loadCommentsPage
                    // calls can use them.
                    CommentsService.this.siteId = apiResponse.getSiteId();
                    CommentsService.this.articleId = apiResponse.getArticleId();
                    initBootstrap(apiResponse.getSiteId(), apiResponse.getArticleId(), new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                            callback.onFailure(error);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                            callback.onFailure(error);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String responseString) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                callback.onSuccess(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                            callback.onFailure(error);

                        }
                    });
                } else {
                    // A non-2xx status is wrapped in a RuntimeException so the callback's single
                    // failure method can receive it.
                    callback.onFailure(new RuntimeException(response.errorBody().toString()));
                }

            }

            @Override
            public void onFailure(Call<CommentMetaDataCAPI> call, Throwable t) {
                callback.onFailure(t);
            }

        });
    }

    /**
     * Unlike initBootstrap, this method lets an UnsupportedEncodingException from AdminClient
     * reach the caller. It adapts the response with the same handler pattern.
     */
    public void authenticateUser(String userToken, String collectionId, String articleId, String siteId, final CommentCallback callback) throws UnsupportedEncodingException {
        AdminClient.authenticateUser(userToken, collectionId, articleId, siteId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                callback.onSuccess(jsonObject);
            }

            // The text-body variant is parsed here; a malformed body is only printed.
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject response = new JSONObject(s);
                    callback.onSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                callback.onFailure(throwable);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                callback.onFailure(error);

            }
        });
    }

}

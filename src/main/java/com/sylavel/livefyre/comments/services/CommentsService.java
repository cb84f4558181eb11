package com.sylavel.livefyre.comments.services;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.q;
import com.sylavel.livefyre.comments.interfaces.CommentCallback;
import com.sylavel.livefyre.comments.model.CommentMetaDataCAPI;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import livefyre.streamhub.a_2;
import livefyre.streamhub.b;
import livefyre.streamhub.e;
import livefyre.streamhub.f;
import livefyre.streamhub.g;
import livefyre.streamhub.h;
import livefyre.streamhub.i;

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

/**
 * The siteId and articleId fields stay null until loadArticleMeta succeeds, and loadCommentsPage
 * sends whatever they hold, so it must run after that.
 */
public class CommentsService {

    private h streamClient;
    private String siteId;
    private String articleId;
    Context context;


    public CommentsService(Context context) {
        this.context = context;
    }

    /**
     * An encoding failure is only logged, so the handler is never called and the caller gets no
     * error.
     */
    public void initBootstrap(String siteId, String articleId, JsonHttpResponseHandler handler) {
        try {
            b.a(siteId, articleId, handler);
        } catch (UnsupportedEncodingException e) {
            Log.v("CommentsService", "error in bootstrap init", e);
        }
    }


    public void loadCommentsPage(int pageId, final CommentCallback callback) {

        // The library call takes the parameter maps as varargs, hence a one-element array holding
        // the page number.
        final HashMap<String, Object>[] params = new HashMap[]{new HashMap<String, Object>()};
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
                callback.onError(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                super.onFailure(i, headers, error, errorResponse);
                callback.onError(error);
            }

            // A plain-text body is parsed as JSON here; if parsing fails only the stack trace is
            // printed and the callback never hears back.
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
                callback.onError(error);
            }
        };

        try {
            // Uses the fields set by loadArticleMeta, not arguments, so a page request before
            // metadata arrives goes out with null ids.
            b.a(siteId, articleId, handler, params);
        } catch (UnsupportedEncodingException e) {
            Log.v("CommentsService", "error in bootstrap init", e);
        }
    }


    public void pollStream(String sectionId, String stream, JsonHttpResponseHandler handler) {
        try {
            // A fresh stream client replaces any earlier one, so stopPolling can only stop the
            // most recent poll.
            streamClient = new h();
            streamClient.a(sectionId, stream, handler);
        } catch (IOException e) {
            Log.v("CommentsService", "error in streamClient pollStreamEndpoint", e);
        } catch (JSONException e) {
            Log.v("CommentsService", "error in streamClient pollStreamEndpoint", e);
        }
    }

    public void postComment(String sectionId, String articleId, String text, HashMap<String, Object> commentParams, final CommentCallback callback) {
        try {
            // Unlike loadCommentsPage, these handlers do not call super, so the base handler's own
            // success and failure handling is skipped.
            i.a(sectionId, articleId, text, commentParams, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, JSONObject response) {
                    callback.onSuccess(response);
                }

                @Override
                public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                    callback.onError(error);
                }

                @Override
                public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                    callback.onError(error);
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
                    callback.onError(error);
                }
            });
        } catch (IOException e) {
            Log.v("CommentsService", "error in postComment", e);
        }
    }

    public void fetchStreamByParams(String siteId, String articleId, String stream, e filterQuery,
                                    q params, final CommentCallback callback) {
        // No checked exception is caught here; every outcome reaches the callback except a body
        // that cannot be parsed as JSON.
        i.a(siteId, articleId, stream, filterQuery, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onError(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onError(error);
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
                callback.onError(error);
            }
        });
    }

    public void fetchStreamByFilter(String sectionId, String articleId, String stream, f filter,
                                    q params, final CommentCallback callback) {
        i.a(sectionId, articleId, stream, filter, params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onError(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onError(error);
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
                callback.onError(error);
            }
        });
    }

    /**
     * Does nothing if pollStream was never called.
     */
    public void stopPolling() {
        if (streamClient != null) {
            streamClient.a();
        }
    }


    public void loadArticleMeta(String accessKey, String articleCAPIEndpoint, String articleId, final CommentCallback callback) {

        // Passes the access key to the library before any request, so the bootstrap calls later in
        // this flow run after it is set.
        g.a(accessKey);
        Uri baseUri = Uri.parse(articleCAPIEndpoint.replace("CAPI_ARTICLE_ID", articleId));

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // Logs headers only, so request and response bodies do not show up in the logs.
        OkHttpClient client = new OkHttpClient.Builder().b(httpLoggingInterceptor).build();

        // Only scheme and host go into the base URL; the full path goes to the @Url call, so a
        // port in the endpoint is dropped from the base but kept in the request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUri.getScheme() + "://" + baseUri.getHost())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        CommentsCAPIService generalService = retrofit.create(CommentsCAPIService.class);

        Call<CommentMetaDataCAPI> call = generalService.queryLivefyreMetaData(articleCAPIEndpoint.replace("CAPI_ARTICLE_ID", articleId));
        call.enqueue(new Callback<CommentMetaDataCAPI>() {
            @Override
            public void onResponse(Call<CommentMetaDataCAPI> call, Response<CommentMetaDataCAPI> response) {
                if (response.isSuccessful()) {
                    CommentMetaDataCAPI apiResponse = response.body();
                    // Saves the ids from the response, not the arguments, because later page loads
                    // read these fields.
                    CommentsService.this.siteId = apiResponse.getSiteId();
                    CommentsService.this.articleId = apiResponse.getArticleId();
                    initBootstrap(apiResponse.getSiteId(), apiResponse.getArticleId(), new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, JSONObject response) {
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                            callback.onError(error);
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                            callback.onError(error);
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
                            callback.onError(error);

                        }
                    });
                } else {
                    // Sends the error body object's toString, not its content, as the message.
                    callback.onError(new RuntimeException(response.errorBody().toString()));
                }

            }

            @Override
            public void onFailure(Call<CommentMetaDataCAPI> call, Throwable t) {
                callback.onError(t);
            }

        });
    }

    /**
     * Throws UnsupportedEncodingException to the caller instead of logging it like the other
     * methods.
     */
    public void submitComment(String sectionId, String articleId, String parentId, String body, final CommentCallback submitCallback) throws UnsupportedEncodingException {
        a_2.a(sectionId, articleId, parentId, body, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject jsonObject) {
                submitCallback.onSuccess(jsonObject);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    JSONObject response = new JSONObject(s);
                    submitCallback.onSuccess(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                submitCallback.onError(throwable);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                submitCallback.onError(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                submitCallback.onError(error);

            }
        });
    }

}

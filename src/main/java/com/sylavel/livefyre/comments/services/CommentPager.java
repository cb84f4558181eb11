/*
 * Loads every comment page of an article in sequence and delivers them as one list, or fetches the
 * featured set as raw JSON. fetchAllComments asks BootstrapClient for the init document, reads the
 * page count with CommentPageParser and starts fetchPage. fetchPage requests one page, appends its
 * parsed contents, decrements pageIndex and calls itself from the response handler until the index
 * drops below zero. The pageIndex and comments fields are the state this chain shares, so each
 * request starts only after the previous one has answered. Every HTTP failure goes to
 * callback.onFailure.
 */
package com.sylavel.livefyre.comments.services;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.parsers.CommentPageParser;
import com.sylavel.livefyre.comments.model.Content;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livefyre.streamhub.BootstrapClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentPager {

    /**
     * Index of the next page to request. It counts down from the last page to 0, and -1 ends the
     * chain.
     */
    private int pageIndex;
    /**
     * Collects content from every fetched page. It gets a fresh list at each fetchAllComments
     * call, so a second call on the same pager replaces the list the first chain is filling.
     */
    List<Content> comments;



    /**
     * Example: an init response with a page count of 3 sets pageIndex to 2, so pages 2, 1 and 0
     * are requested in turn, and then the full list goes to onCommentsLoaded.
     */
    public void fetchAllComments(final String siteId, final String articleId, final CommentCallback callback) throws UnsupportedEncodingException {
        comments = new ArrayList<Content>();
        BootstrapClient.getInit(siteId, articleId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {
                try {

                    CommentPageParser parser = new CommentPageParser(response);
                    int totalPageCount = parser.getPageCount();
                    pageIndex = totalPageCount - 1;
                    // The first call gets the page count, later calls the page index; the stop
                    // check and the request both read pageIndex.
                    fetchPage(totalPageCount, siteId, articleId, callback);
                } catch (JSONException e) {
                    // A parse or encoding error is only printed, so the callback then receives
                    // neither a result nor a failure.
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onFailure(error);

            }

            // Covers the case where the body arrives as text: it is parsed here and then takes the
            // same path as the JSONObject overload.
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    CommentPageParser parser = new CommentPageParser(jsonObject);
                    int totalPageCount = parser.getPageCount();
                    pageIndex = totalPageCount - 1;
                    fetchPage(totalPageCount, siteId, articleId, callback);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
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
     * Recursion ends when pageIndex is below zero; with a page count of 0, pageIndex starts at
     * -1 and the list comes back empty without a request.
     */
    private void fetchPage(final int pageCount, final String siteId, final String articleId, final CommentCallback callback) throws UnsupportedEncodingException {
        if(pageIndex < 0) {
            callback.onCommentsLoaded(comments);
            return;
        }

        // A one-element array of maps that carries pageNumber as the last argument of
        // getBootstrapPage.
        final HashMap<String, Object>[] params = new HashMap[]{new HashMap<String, Object>()};

        params[0].put("pageNumber", pageIndex);

        BootstrapClient.getBootstrapPage(siteId, articleId, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, JSONObject response) {

                try {

                    CommentPageParser parser = new CommentPageParser(response);
                    // Passing null sets no filter; the parsed items are then read back through
                    // getContents.
                    parser.parseContents(null); //TODO - set filter?
                    if (comments != null) {
                        // Pages are fetched from the highest index down to 0, so the list holds
                        // the highest-numbered page's content first.
                        comments.addAll(parser.getContents());
                        // The decrement comes before recursing, so the next call asks for the page
                        // below or, after page 0, reaches the stop check.
                        pageIndex--;
                        fetchPage(pageIndex, siteId, articleId, callback);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseBody, Throwable error) {
                callback.onFailure(error);
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONObject errorResponse) {
                callback.onFailure(error);
            }

            // Text-body variant of the handler above, with the same append, decrement and recurse
            // steps.
            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {

                try {

                    JSONObject jsonObject = new JSONObject(responseString);
                    CommentPageParser parser = new CommentPageParser(jsonObject);
                    parser.parseContents(null); //TODO - set filter?
                    if (comments != null) {
                        comments.addAll(parser.getContents());
                        pageIndex--;
                        fetchPage(pageIndex, siteId, articleId, callback);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                callback.onFailure(error);
            }

        }, params);
    }

    /**
     * Requests the bootstrap page with a featured entry in the params and hands the response JSON
     * straight to onSuccess. It does not use CommentPageParser, pageIndex or the comments list.
     */
    public void fetchFeaturedComments(final String siteId, final String articleId, final CommentCallback callback) throws UnsupportedEncodingException {
        final HashMap<String, Object>[] params = new HashMap[]{new HashMap<String, Object>()};

        params[0].put("featured", "featured");
        BootstrapClient.getBootstrapPage(siteId, articleId, new JsonHttpResponseHandler() {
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
                    // As with the paged fetch, a parse error is only printed and the callback is
                    // not called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable error, JSONArray errorResponse) {
                callback.onFailure(error);
            }


        }, params);
    }
}

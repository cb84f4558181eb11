/*
 * Shows an article's comment thread, lets a signed-in user post, reply to, edit, like, delete and
 * flag comments, and keeps the list in step with live stream changes. Loading is a chain:
 * loadCollection fetches article metadata for the page count and collection id, then
 * loadCommentStream authenticates and fetches the last page, then showComments builds the adapter,
 * and the scroll listener fetches earlier pages one at a time. The comments list, the adapter,
 * lastPage, collectionId and userId are shared by all these async callbacks. Login state is read
 * from the sticky SubscriptionState event on the EventBus, and LoginRequest is posted when an
 * action needs a login.
 */
package com.sylavel.api.article.comments.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sylavel.api.article.R;
import com.sylavel.api.article.subscription.LoginRequest;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.article.comments.LivefyreConfig;
import com.sylavel.api.article.comments.adapter.CommentsAdapter;
import com.sylavel.api.article.component.EndlessScrollListener;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.listeners.CommentFilter;
import com.sylavel.livefyre.comments.parsers.CommentPageParser;
import com.sylavel.livefyre.comments.model.Content;
import com.sylavel.livefyre.comments.services.CommentsService;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import livefyre.streamhub.LFSActions;
import livefyre.streamhub.LFSFlag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends AppCompatActivity implements CommentsAdapter.CommentActionListener, CommentFilter{

    /**
     * Builds the launch intent; onCreate reads each of these extras back under the same keys, so a
     * key changed here must also change there.
     */
    public static Intent newIntent(Context context, String articleId, boolean enableOrientation, String livefyreToken, boolean zeroComments) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("capi_article_id", articleId);
        intent.putExtra("enable_rotation", enableOrientation);
        intent.putExtra("livefyre_token", livefyreToken);
        intent.putExtra("zero_comments", zeroComments);
        return intent;
    }


    /**
     * The list and the controls below are looked up once in onCreate and used from the network
     * callbacks afterwards.
     */
    private RecyclerView commentsList;
    private TextView noCommentsView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private EditText commentEditText;
    private ImageView submitButton;
    /**
     * Profile id returned by authenticateUser in loadCommentStream; it stays null until that
     * succeeds, and reply, edit and like are ignored while it is null.
     */
    private String userId;

    /**
     * Replaced by showComments on a first load or a login reload, and by postComment when the
     * first comment arrives in an empty thread; it is null until one of these runs, so callers
     * check it.
     */
    CommentsAdapter adapter;
    private String articleId;
    private String collectionId;
    CommentsService commentsService;
    /**
     * Same list object the adapter displays, so the in-place edits in postComment, onStreamChanged
     * and onCommentAction are followed by adapter notify calls.
     */
    private ArrayList<Content> comments;
    /**
     * Parser for the currently shown page; refreshStreamState passes poll results to it through
     * updateMeta.
     */
    private CommentPageParser commentsCollection;
    private boolean zeroComments;
    /**
     * Registered on the list by loadCollection; it loads older pages as the user scrolls down.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Reads the intent extras, wires up the views, toolbar and listeners, and starts the first
     * load with loadCollection(false).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the thread is known to be empty, the keyboard is opened at once further down so the
        // user can write the first comment.
        zeroComments = getIntent().getBooleanExtra("zero_comments", false);
        setContentView(R.layout.activity_comments);
        // Registration makes onEvent receive SubscriptionState posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
        // Rotation stays enabled unless the caller passes false; the default here is true.
        if (!getIntent().getBooleanExtra("enable_rotation", true)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        commentsList = (RecyclerView) findViewById(R.id.commentsLV);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
        noCommentsView = (TextView) findViewById(R.id.noCommentsMessage);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        TextView title = (TextView) findViewById(R.id.comment_title);
        commentEditText = (EditText) findViewById(R.id.editComment);
        submitButton = (ImageView) findViewById(R.id.submitButton);
        // Stays disabled until article metadata or the first page has loaded, since posting needs
        // collectionId.
        submitButton.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        commentsList.setLayoutManager(layoutManager);
        commentsService = new CommentsService(this);

        if (zeroComments) {
            commentEditText.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
        }

        // Pages come from lastPage downward. With 3 pages, the first load shows page 2, then
        // scrolling fetches page 1 and then page 0; once lastPage is 0 nothing more loads.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Pages are loaded from the last one backwards
                if (lastPage != 0) {
                    // The index is decremented before the adapter check, so a call made while the
                    // adapter is null still uses up that page index.
                    lastPage -= 1;
                    if (adapter == null)
                        return;

                    adapter.setLoading(true);
                    commentsService.loadCommentsPage(lastPage, new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            // Loading is reset first, in both branches, so the listener can fire
                            // again on the next scroll whether the request succeeded or not.
                            scrollListener.resetLoading();
                            if (adapter != null) {
                                adapter.setLoading(false);
                            }
                            CommentPageParser commentPageCollection = null;
                            try {
                                commentPageCollection = new CommentPageParser(object);
                                commentPageCollection.setFilter(CommentsActivity.this);
                                if(adapter != null) {
                                    List<Content> comments = commentPageCollection.getComments();
                                    // An empty page moves straight on to the next older page, so
                                    // the user does not have to scroll again to get past it.
                                    if (comments != null && comments.size() ==0)
                                        scrollListener.onLoadMore();

                                    adapter.appendComments(comments);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            scrollListener.resetLoading();
                            if (adapter != null) {
                                adapter.setLoading(false);
                            }
                        }
                    });

                }
            }
        };

        Toolbar toolbar = (Toolbar) findViewById(R.id.comments_toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The toolbar's up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        title.setTypeface(TypefaceCache.getTypeface(this, getString(R.string.comments_page_title_font)));
        noCommentsView.setTypeface(TypefaceCache.getTypeface(this, getString(R.string.comments_body_font)));

        Intent intent = getIntent();
        articleId = intent.getStringExtra("capi_article_id");
        progressBar.setVisibility(View.VISIBLE);

        // Pull to refresh reruns the whole metadata and first-page chain with swipeToRefresh true,
        // so the existing adapter gets the new list and is not replaced.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.setRefreshing(true);
                loadCollection(true);
            }
        });

        submitButton.setOnClickListener(this::submitComment);
        // Keeps the button disabled when a subscription state exists but has no user id; the
        // metadata load in loadCollection enables it again later.
        if (subscriptionState != null && subscriptionState.getUserId() == null) {
            submitButton.setEnabled(false);
        }

        loadCollection(false);

    }

    private void onNavigationClicked(View view) {
        this.onBackPressed();
    }

    /**
     * Click handler for the send button. It posts a top-level comment as HTML when the user is
     * logged in, and asks for a login otherwise.
     */
    private void submitComment(View view) {
        if (EventBus.getDefault().getStickyEvent(SubscriptionState.class) != null && EventBus.getDefault().getStickyEvent(SubscriptionState.class).isLoggedIn()) {
            // The editor text is sent as HTML; an empty result shows an error instead of sending
            // anything.
            String body = Html.toHtml(commentEditText.getText());
            if(TextUtils.isEmpty(body)) {
                showErrorSnackbar(view, R.string.empty_comment_error);
            } else {
                commentEditText.setText("");
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(commentEditText.getWindowToken(), 0);
                postComment(body, null);
            }
        } else {
            // Not logged in, so other code gets the chance to start a login; onEvent reloads the
            // stream once a logged-in state arrives.
            EventBus.getDefault().post(new LoginRequest());
        }
    }

    /**
     * Starts stream polling again after onStop stopped it; this does nothing until collectionId is
     * known.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshStreamState();
    }

    /**
     * Posts a new comment, or a reply when parentId is given, and puts the parsed result into the
     * shown list. Nothing is sent when there is no SubscriptionState.
     */
    private void postComment(String body, String parentId) {
        if (EventBus.getDefault().getStickyEvent(SubscriptionState.class) != null ) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("body",body);
            params.put("lftoken",EventBus.getDefault().getStickyEvent(SubscriptionState.class).getUserId());
            params.put("type","comment");
            // A missing parent id goes out as an empty string, which marks a top-level comment.
            commentsService.postComment(collectionId, (parentId != null)? parentId:"",
                    EventBus.getDefault().getStickyEvent(SubscriptionState.class).getUserId(),
                    params, new CommentCallback() {
                @Override
                public void onSuccess(JSONObject postCommentResponse) {
                    Snackbar.make(commentsList, R.string.comment_post_success, Snackbar.LENGTH_SHORT).show();

                    try {
                        // The new comment is taken from the first entry of data.messages, with
                        // data.authors attached so the author can be resolved.
                        JSONObject data = postCommentResponse.getJSONObject("data");
                        JSONArray messages = data.getJSONArray("messages");
                        JSONObject message = messages.getJSONObject(0);
                        CommentPageParser pageParser = new CommentPageParser(messages.getJSONObject(0));
                        pageParser.setAuthors(data.getJSONObject("authors"));
                        Content content =  pageParser.parseComment(message, null);

                        // A reply goes right after its parent. A top-level comment goes to index
                        // 0, and the old first row is refreshed as well. A reply whose parent is
                        // not in the loaded list is not shown.
                        if(comments != null && comments.size() !=0) {
                            boolean added = false;
                            for (int i = 0; i < comments.size(); i++) {
                                if (comments.get(i).getId().equals(content.getParentId())) {
                                    comments.add(i + 1, content);
                                    added = true;
                                    CommentPageParser.contentsById.put(content.getId(), content);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                            if(!added) {
                                if (TextUtils.isEmpty(content.getParentId())) {
                                    comments.add(0,content);
                                    CommentPageParser.contentsById.put(content.getId(), content);
                                    adapter.notifyItemInserted(0);
                                    adapter.notifyItemChanged(1);
                                }
                            }
                        } else {
                            // With no list yet, the first comment starts a fresh list and adapter.
                            comments = new ArrayList<Content>();
                            comments.add(content);
                            adapter = new CommentsAdapter(CommentsActivity.this, comments, CommentsActivity.this, userId);
                            commentsList.setAdapter(adapter);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error) {
                    error.printStackTrace();
                    Snackbar.make(commentsList, getString(R.string.comment_post_failure)+ " "+ error.getMessage(), Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Authenticates the user with the stream service to get the profile id, then loads page
     * lastPage. The page loads even when authentication fails, so comments can still be read
     * without a login. swipeToRefresh is passed on to showComments.
     */
    private void loadCommentStream(final boolean swipeToRefresh) {
        try {
            SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);

            // An absent subscription is sent as an empty user id.
            commentsService.authenticateUser(subscriptionState == null? "" : subscriptionState.getUserId(), collectionId,
                    articleId, LivefyreConfig.siteId, new CommentCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
                        // userId is only set when data.profile.id is present; otherwise it keeps
                        // its previous value.
                        if (!data.isNull("profile")) {
                            JSONObject profile = data.getJSONObject("profile");
                            if (!profile.isNull("id")) {
                                userId = profile.getString("id");
                                if (adapter != null)
                                    adapter.setUserId(userId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                        // lastPage is -1 when the metadata reported zero pages; then there is
                        // nothing to fetch and only the spinners are stopped.
                        if (lastPage >= 0) {
                            commentsService.loadCommentsPage(lastPage, new CommentCallback() {
                                @Override
                                public void onSuccess(JSONObject pageResponse) {
                                    if (scrollListener != null)
                                        scrollListener.resetLoading();
                                    showComments(pageResponse, swipeToRefresh);
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    if (!swipeToRefresh)
                                        submitButton.setEnabled(true);
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    swipeRefresh.setRefreshing(false);
                                    progressBar.setVisibility(View.GONE);
                                    showErrorSnackbar(progressBar, R.string.error_msg_unexpected);
                                }
                            });

                        } else {
                            // No pages to load, so nothing else stops the spinners.
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                        }
                }
                // The failure path repeats the success path's page load without setting userId, so
                // reply, edit and like stay unavailable until a later authentication succeeds.
                @Override
                public void onFailure(Throwable error) {
                    if (lastPage < 0) {
                        swipeRefresh.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                        return;
                    }
                    commentsService.loadCommentsPage(lastPage, new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject pageResponse) {
                            if (scrollListener != null)
                                scrollListener.resetLoading();
                            showComments(pageResponse, swipeToRefresh);
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            if (!swipeToRefresh)
                                submitButton.setEnabled(true);
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            swipeRefresh.setRefreshing(false);
                            progressBar.setVisibility(View.GONE);
                            showErrorSnackbar(progressBar, R.string.error_msg_unexpected);
                        }
                    });
                }
            });
        } catch (UnsupportedEncodingException e) {
        }
    }

    /**
     * Index of the newest page not yet loaded, set to pageCount - 1 by loadCollection and
     * decreased by the scroll listener; -1 means the article has no pages.
     */
    int lastPage;

    /**
     * First link of the loading chain: reads the article metadata, then calls loadCommentStream.
     */
    private void loadCollection(final boolean swipeToRefresh) {
        // The listener is added again on every call, so each pull to refresh adds it to the list
        // once more.
        commentsList.addOnScrollListener(scrollListener);
        commentsService.loadArticleMeta(LivefyreConfig.networkDomain, LivefyreConfig.commentsUrlTemplate,
                articleId, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                try {
                    CommentPageParser commentPageParser = new CommentPageParser(jsonResult);
                    int pages = commentPageParser.getPageCount();
                    submitButton.setEnabled(true);
                    // For example, 4 pages gives lastPage 3, and 0 pages gives -1, which
                    // loadCommentStream treats as having nothing to load.
                    lastPage = pages - 1;
                    if (jsonResult != null && jsonResult.has("collectionSettings")) {
                        JSONObject collectionSettings = jsonResult.getJSONObject("collectionSettings");
                        if (collectionSettings.has("collectionId")) {
                            collectionId = collectionSettings.getString("collectionId");
                        }
                    }

                    loadCommentStream(swipeToRefresh);
                    // With no pages, no page response will come back to hide the progress bar, so
                    // it is hidden here.
                    if (pages == 0) {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error) {
                if (scrollListener != null) scrollListener.resetLoading();
                progressBar.setVisibility(View.GONE);
                showErrorSnackbar(progressBar, R.string.error_msg_unexpected);
            }
        });
    }

    /**
     * Parses a page response into the shared comments list, gives the parser this activity as its
     * filter, and shows the list. The adapter is only kept and updated on a pull to refresh that
     * already has one; every other call creates a new adapter.
     */
    void showComments(JSONObject pageResponse, boolean swipeToRefresh) {
        try {
            commentsCollection = new CommentPageParser(pageResponse);
            commentsCollection.setFilter(this);
            comments = commentsCollection.getComments();

            // Poll results go to the parser just built, since commentsCollection was replaced
            // above.
            refreshStreamState();

            if (swipeToRefresh && adapter != null ) {
                adapter.setComments(comments);
            } else {
                adapter = new CommentsAdapter(this, comments, this, userId);
                commentsList.setAdapter(adapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pull to refresh becomes usable once the first page has been shown, even if parsing
        // threw.
        swipeRefresh.setEnabled(true);
    }

    /**
     * Asks the stream for events after CommentPageParser.lastEventId and passes the JSON object's
     * data to the current parser. Does nothing while collectionId is unknown; onStop stops the
     * polling.
     */
    private void refreshStreamState() {
        if (collectionId != null) {
            commentsService.pollStream(collectionId, CommentPageParser.lastEventId, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                    super.onSuccess(statusCode, headers, response);
                }

                // Only an object response is used; array and string responses fall through to the
                // base handler.
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    try {
                        if (commentsCollection != null)
                            commentsCollection.updateMeta(response.getJSONObject("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    super.onSuccess(statusCode, headers, responseString);
                }
            });

        }
    }

    /**
     * Linear search of the shown list by comment id; returns -1 when there is no match.
     */
    private int indexOfComment( String id) {
        for (int i = 0; i < comments.size(); i++){
            if (comments.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Set while an edit request is in progress, so that onStreamChanged does not remove the
     * comment being edited when its visibility changes.
     */
    private boolean isEditing;
    private String editingCommentId;

    /**
     * Applies stream changes to the shown list using the shared CommentPageParser.contentsById
     * map. Visible comments are replaced in place or inserted, and the others are removed unless
     * they are being edited. Updated messages are then swapped in. changedAuthors and
     * removedMessages are not read here.
     */
    @Override
    public void onStreamChanged(HashSet<String> changedAuthors, HashSet<String> visagesChanged,
                                HashSet<String> removedMessages, HashSet<String> updatedMessages) {

        for (String commentId : visagesChanged) {
            Content content = CommentPageParser.contentsById.get(commentId);
            // Visibility "1" is the case that keeps or adds the comment in the list.
            if (content.getVisibility().equals("1")) {
                // Visible: replace in place, or insert below its parent / at the top
                int position = indexOfComment(commentId);
                if (position >= 0) {
                    comments.remove(position);
                    comments.add(position, content);
                    adapter.notifyItemChanged(position);
                } else {
                    boolean added = false;
                    for (int i = 0; i < comments.size(); i++){
                        if (comments.get(i).getId().equals(content.getParentId())) {
                            comments.add(i+1, content);
                            added = true;
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    if (!added) {
                        if (TextUtils.isEmpty(content.getParentId())) {
                            comments.add(0, content);
                            adapter.notifyItemInserted(0);
                            adapter.notifyItemChanged(1);
                        }
                    }
                }
                continue;
            } else if(!isEditing || editingCommentId == null || !editingCommentId.equals(commentId)) {
                // Not visible and not the comment being edited, so it is removed; the row that
                // moves into its position is refreshed too.
                int position = -1;
                for (int i = 0; i < comments.size(); i++){
                    if (comments.get(i).getId().equals(commentId)) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    comments.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemChanged(position);
                }
            }

            // Any visibility event for the edited comment ends the editing state, so a later event
            // for it is handled normally.
            if (isEditing && editingCommentId.equals(commentId)) {
                isEditing = false;
                editingCommentId = "";
            }
        }

        // Each updated message replaces every list entry with its id, and the following row is
        // refreshed as well.
        if (updatedMessages.size() > 0) {
            for (String key : updatedMessages) {
                Content content = CommentPageParser.contentsById.get(key);
                if (content != null) {
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getId().equals(key)) {
                            comments.remove(i);
                            comments.add(i, content);
                            adapter.notifyItemChanged(i);
                            adapter.notifyItemChanged(i + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the reply or edit dialog for a comment. A reply starts with text that names the
     * author, with the cursor at the end; an edit starts with the comment's current body rendered
     * from HTML.
     */
    private Dialog createReplyDialog(final Content content, final int action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final EditText replyEditor = new EditText(this);
        replyEditor.setHint(R.string.type_reply_here);
        int padding = getResources().getDimensionPixelSize(R.dimen.reply_text_padding);
        replyEditor.setPadding(padding, padding, padding, padding);
        replyEditor.setText(getString(R.string.initial_reply_text, content.getAuthor().getDisplayName()));
        replyEditor.setSelection(replyEditor.getText().length());
        builder.setView(replyEditor);

        // For an edit, the existing body replaces the reply text set above.
        if (action == CommentsAdapter.ACTION_EDIT) {
            builder.setTitle(getString(R.string.edit_comment));
            replyEditor.setText(Html.fromHtml(content.getBodyHtml()));
        } else {
            builder.setTitle(getString(R.string.replyto, content.getAuthor().getDisplayName()));
        }


        // The cancel button only dismisses; the positive button hands the editor's text to
        // handleReplyAction.
        builder.setPositiveButton(R.string.post_comment, (dialog, which) -> handleReplyAction(replyEditor, action, content, dialog, which));

        builder.setNegativeButton(android.R.string.cancel, CommentsActivity::dismissDialog);

        return builder.create();
    }

    /**
     * Sends the dialog's text as a reply or an edit, then dismisses the dialog without waiting for
     * the response.
     */
    private void handleReplyAction(EditText input, int action, Content content, DialogInterface dialog, int which) {

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);

        // Unlike submitComment, reply text is sent as plain text and not converted to HTML.
        if (action == CommentsAdapter.ACTION_REPLY) {
            postComment(input.getText().toString(), content.getId());

        } else if (action == CommentsAdapter.ACTION_EDIT) {

            // The edit sends body and collection_id as request parameters.
            RequestParams replyArgs = new RequestParams();
            replyArgs.put("body", input.getText().toString());
            replyArgs.put("collection_id", collectionId);
            // The flag and id are set before the request so that onStreamChanged keeps this
            // comment even if a visibility event for it arrives first.
            isEditing = true;
            editingCommentId = content.getId();
            SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
            commentsService.postAction(collectionId, content.getId(), subscriptionState == null? "" : subscriptionState.getUserId(),
                    LFSActions.EDIT, replyArgs,
                    new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject editCommentResponse) {
                            try {

                                JSONObject data = editCommentResponse.getJSONObject("data");
                                JSONArray messages = data.getJSONArray("messages");
                                JSONObject message = messages.getJSONObject(0);
                                CommentPageParser pageParser = new CommentPageParser(messages.getJSONObject(0));

                                Content content =  pageParser.parseComment(message, null);

                                // The parsed edit replaces the entry with the same id in the list
                                // and in contentsById. Parse errors and request failures are
                                // dropped without any message.
                                for (int i = 0; i < comments.size(); i++) {
                                    if (comments.get(i).getId().equals(content.getId())) {
                                        comments.remove(i);
                                        comments.add(i, content);
                                        CommentPageParser.contentsById.put(content.getId(), content);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                            }

                        }

                        @Override
                        public void onFailure(Throwable error) {

                        }
                    });
        }
        dialog.dismiss();

    }

    static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Adapter callback for row actions. Reply, edit, like and unlike require a login and a known
     * userId; delete sends its request whether or not a subscription exists; flag opens a dialog.
     */
    @Override
    public void onCommentAction(Content comment, int action) {
        SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
        switch (action) {
            case CommentsAdapter.ACTION_REPLY:
            case CommentsAdapter.ACTION_EDIT:
                if (subscriptionState == null || !subscriptionState.isLoggedIn()) {
                    EventBus.getDefault().post(new LoginRequest());
                    return;
                }
                // Nothing happens when either id is missing, for example if authentication has not
                // finished yet.
                if(subscriptionState.getUserId() != null && userId != null)
                    createReplyDialog(comment, action).show();
                break;

            case CommentsAdapter.ACTION_LIKE:
            case CommentsAdapter.ACTION_UNLIKE:
                if (subscriptionState == null || !subscriptionState.isLoggedIn()) {
                    EventBus.getDefault().post(new LoginRequest());
                    return;
                }
                if(subscriptionState.getUserId() != null && userId != null) {
                    // A user cannot like their own comment; the check compares the authenticated
                    // userId with the comment's author id.
                    if (userId.equals(comment.getAuthorId())) {
                        Snackbar.make(commentsList, R.string.own_comment_like_msg, Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                    commentsService.postAction(collectionId, comment.getId(),
                            subscriptionState.getUserId(), action == CommentsAdapter.ACTION_LIKE ? LFSActions.LIKE : LFSActions.UNLIKE, null, new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject pageResponse) {

                            // The comment to update is found by the messageId in the response, not
                            // by the tapped comment; if the response has no messageId, no row
                            // changes.
                            String returnedMessageId = "";
                            try {
                                if(pageResponse.has("data")) {
                                    JSONObject jsonData = pageResponse.getJSONObject("data");
                                    if (jsonData.has("messageId"))
                                        returnedMessageId = jsonData.getString("messageId");
                                }

                                if (comments != null) {
                                    if(comments.size()>0) {
                                        for (int i = 0; i < comments.size(); i++) {
                                            Content c = comments.get(i);
                                            if (c.getId().equals(returnedMessageId)) {
                                                if (action == CommentsAdapter.ACTION_LIKE)
                                                    c.addLikedBy(userId);
                                                else
                                                    c.removeLikedBy(userId);
                                                adapter.notifyItemChanged(i);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            Snackbar.make(commentsList, error.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    });
                }
                break;

            // The row is removed by the comment_id in the response. The success snackbar shows
            // even when no row matched.
            case CommentsAdapter.ACTION_DELETE:
                commentsService.postAction(collectionId, comment.getId(), subscriptionState == null? "": subscriptionState.getUserId(),
                        LFSActions.DELETE, null, new CommentCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        String returnedMessageId = "";
                        try {
                            if(response.has("data")) {
                                JSONObject jsonData = response.getJSONObject("data");
                                if (jsonData.has("comment_id"))
                                    returnedMessageId = jsonData.getString("comment_id");
                            }

                            if (comments != null) {
                                if(comments.size()>0) {
                                    for (int i = 0; i < comments.size(); i++) {
                                        Content c = comments.get(i);
                                        if (c.getId().equals(returnedMessageId)) {
                                            comments.remove(i);
                                            adapter.notifyItemRemoved(i);
                                            break;
                                        }
                                    }
                                }
                            }
                            Snackbar.make(commentsList, R.string.comment_deleted, Snackbar.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Snackbar.make(commentsList, R.string.comment_delete_failed, Snackbar.LENGTH_SHORT).show();
                    }
                });
                break;

            // Shows a dialog with a reason spinner filled from R.array.flag_options plus email and
            // notes fields; OK passes these to submitFlag.
            case CommentsAdapter.ACTION_FLAG:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                LayoutInflater inflater = getLayoutInflater();
                View flagView = inflater.inflate(R.layout.flag_dialog, null);
                final Spinner spinner = (Spinner) flagView.findViewById(R.id.flag_comment_options);
                final TextView emailView = (TextView) flagView.findViewById(R.id.flag_comment_email);
                final TextView notesView = (TextView) flagView.findViewById(R.id.flag_comment_notes);
                // This local adapter hides the adapter field inside this case.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.flag_options, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                builder.setView(flagView);
                builder.setTitle(getString(R.string.flag_comment_title, comment.getAuthor().getDisplayName()));
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> submitFlag(emailView, notesView, spinner, comment, subscriptionState, dialog, which));
                builder.setNegativeButton(android.R.string.cancel, CommentsActivity::cancelDialog);
                builder.show();
                break;
            default:
                break;
        }
    }
    /**
     * Sends a flag for a comment with the chosen reason, email and notes, and reports the result
     * in a snackbar.
     */
    final void submitFlag(TextView emailView, TextView notesView, Spinner spinner, Content content,
                          SubscriptionState subscriptionState, DialogInterface dialog, int whichButton) {
        String flagEmail = emailView.getText().toString();
        String flagNotes = notesView.getText().toString();
        int selectedItemPosition = spinner.getSelectedItemPosition();
        // The spinner position also indexes the LFSFlag constants, so the order of
        // R.array.flag_options has to match LFSFlag's order.
        LFSFlag filter = LFSFlag.values()[selectedItemPosition];
        RequestParams filterQueryArgs = new RequestParams();
        // Positions 0 to 3 map to spam, offensive, disagree and off-topic; any other position
        // sends no flag parameter.
        switch(selectedItemPosition) {
            case 0:
                filterQueryArgs.put("flag", "spam");
                break;
            case 1:
                filterQueryArgs.put("flag", "offensive");
                break;
            case 2:
                filterQueryArgs.put("flag", "disagree");
                break;
            case 3:
                filterQueryArgs.put("flag", "off-topic");
                break;
        }
        filterQueryArgs.put("notes", flagNotes);
        filterQueryArgs.put("email", flagEmail);
        filterQueryArgs.put("message_id", content.getId());
        filterQueryArgs.put("collection_id", collectionId);
        commentsService.flagContent(collectionId, content.getId(),
                subscriptionState == null? "" : subscriptionState.getUserId(),
                filter, filterQueryArgs, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Snackbar.make(commentsList, R.string.comment_flag_success, Snackbar.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error) {
                Snackbar.make(commentsList, getString(R.string.comment_flag_failure, error.getMessage()), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    static void cancelDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * Stops stream polling while the activity is not visible; onStart starts it again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (commentsService != null)
            commentsService.stopPolling();
    }

    /**
     * On a logged-in state it authenticates again to get userId and reloads the last page; since
     * swipeToRefresh is false, a new adapter replaces the old one.
     */
    @Subscribe
    public void onEvent(SubscriptionState subscriptionState) {
        if(subscriptionState.isLoggedIn()) {
            loadCommentStream(false);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the registration made in onCreate, so this activity stops receiving events.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Short snackbar on the given view with an opaque red background, used for every error shown
     * in this screen.
     */
    private void showErrorSnackbar(View v, int resId) {
        Snackbar errorSnackbar = Snackbar.make(v, getString(resId), Snackbar.LENGTH_SHORT);
        errorSnackbar.getView().setBackgroundColor(0xFFFF0000);
        errorSnackbar.show();
    }

}

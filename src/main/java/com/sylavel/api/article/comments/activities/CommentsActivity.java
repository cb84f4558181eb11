package com.sylavel.api.article.comments.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.loopj.android.http.h;
import com.loopj.android.http.q;
import com.sylavel.api.article.R;
import com.sylavel.api.article.subscription.AccessPlaceholder;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.article.comments.LivefyreConfig;
import com.sylavel.api.article.comments.adapter.CommentsAdapter;
import com.sylavel.api.article.component.EndlessScrollListener;
import com.sylavel.api.article.e.TypefaceCache;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.listeners.CommentFilter;
import com.sylavel.livefyre.comments.parser.CommentPageParser;
import com.sylavel.livefyre.comments.model.Content;
import com.sylavel.livefyre.comments.services.CommentsService;

import cz.msebera.android.httpclient.d_2;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends android.support.v7.app.e implements CommentsAdapter.CommentActionListener, CommentFilter{

    public static Intent newIntent(Context context, String articleId, boolean enableOrientation, String livefyreToken, boolean zeroComments) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("capi_article_id", articleId);
        intent.putExtra("enable_rotation", enableOrientation);
        intent.putExtra("livefyre_token", livefyreToken);
        intent.putExtra("zero_comments", zeroComments);
        return intent;
    }


    private RecyclerView commentsList;
    private TextView noCommentsView;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private EditText commentEditText;
    private ImageView submitButton;
    private String userId;

    CommentsAdapter adapter;
    private String articleId;
    private String collectionId;
    CommentsService commentsService;
    private ArrayList<Content> comments;
    private CommentPageParser commentsCollection;
    private boolean zeroComments;
    private EndlessScrollListener scrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zeroComments = getIntent().getBooleanExtra("zero_comments", false);
        setContentView(R.layout.activity_comments);
        EventBus.getDefault().register(this);
        SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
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
        submitButton.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        commentsList.setLayoutManager(layoutManager);
        commentsService = new CommentsService(this);

        if (zeroComments) {
            commentEditText.requestFocus();
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .showSoftInput(commentEditText, InputMethodManager.SHOW_FORCED);
        }

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                // Pages are loaded from the last one backwards
                if (lastPage != 0) {
                    lastPage -= 1;
                    if (adapter == null)
                        return;

                    adapter.setLoading(true);
                    commentsService.loadCommentsPage(lastPage, new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject object) {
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
        a(toolbar);

        f().b(true);
        f().a(true);
        f().c(false);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        title.setTypeface(TypefaceCache.getTypeface(this, getString(R.string.comments_page_title_font)));
        noCommentsView.setTypeface(TypefaceCache.getTypeface(this, getString(R.string.comments_body_font)));

        Intent intent = getIntent();
        articleId = intent.getStringExtra("capi_article_id");
        progressBar.setVisibility(View.VISIBLE);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                swipeRefresh.setRefreshing(true);
                loadCollection(true);
            }
        });

        submitButton.setOnClickListener(this::submitComment);
        if (subscriptionState != null && subscriptionState.getUserId() == null) {
            submitButton.setEnabled(false);
        }

        loadCollection(false);

    }

    private void onNavigationClicked(View view) {
        this.onBackPressed();
    }

    private void submitComment(View view) {
        if (EventBus.getDefault().getStickyEvent(SubscriptionState.class) != null && EventBus.getDefault().getStickyEvent(SubscriptionState.class).isLoggedIn()) {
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
            EventBus.getDefault().post(new AccessPlaceholder());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshStreamState();
    }

    private void postComment(String body, String parentId) {
        if (EventBus.getDefault().getStickyEvent(SubscriptionState.class) != null ) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("body",body);
            params.put("lftoken",EventBus.getDefault().getStickyEvent(SubscriptionState.class).getUserId());
            params.put("type","comment");
            commentsService.postComment(collectionId, (parentId != null)? parentId:"",
                    EventBus.getDefault().getStickyEvent(SubscriptionState.class).getUserId(),
                    params, new CommentCallback() {
                @Override
                public void onSuccess(JSONObject postCommentResponse) {
                    Snackbar.a(commentsList, R.string.comment_post_success, -1).b();

                    try {
                        JSONObject data = postCommentResponse.getJSONObject("data");
                        JSONArray messages = data.getJSONArray("messages");
                        JSONObject message = messages.getJSONObject(0);
                        CommentPageParser pageParser = new CommentPageParser(messages.getJSONObject(0));
                        pageParser.setAuthors(data.getJSONObject("authors"));
                        Content content =  pageParser.parseComment(message, null);

                        if(comments != null && comments.size() !=0) {
                            boolean added = false;
                            for (int i = 0; i < comments.size(); i++) {
                                if (comments.get(i).getId().equals(content.getParentId())) {
                                    comments.add(i + 1, content);
                                    added = true;
                                    CommentPageParser.contentsById.put(content.getId(), content);
                                    adapter.c();
                                    break;
                                }
                            }
                            if(!added) {
                                if (TextUtils.isEmpty(content.getParentId())) {
                                    comments.add(0,content);
                                    CommentPageParser.contentsById.put(content.getId(), content);
                                    adapter.d(0);
                                    adapter.c(1);
                                }
                            }
                        } else {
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
                    Snackbar.a(commentsList, getString(R.string.comment_post_failure)+ " "+ error.getMessage(), -1).b();
                }
            });
        }
    }

    private void loadCommentStream(final boolean swipeToRefresh) {
        try {
            SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);

            commentsService.authenticate(subscriptionState == null? "" : subscriptionState.getUserId(), collectionId,
                    articleId, LivefyreConfig.siteId, new CommentCallback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        JSONObject data = jsonObject.getJSONObject("data");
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

                        }
                }
                @Override
                public void onFailure(Throwable error) {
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

    int lastPage;

    private void loadCollection(final boolean swipeToRefresh) {
        commentsList.a(scrollListener);
        commentsService.loadArticleMeta(LivefyreConfig.networkDomain, LivefyreConfig.commentsUrlTemplate,
                articleId, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject jsonResult) {
                try {
                    CommentPageParser commentPageParser = new CommentPageParser(jsonResult);
                    int pages = commentPageParser.getPageCount();
                    submitButton.setEnabled(true);
                    lastPage = pages - 1;
                    if (jsonResult != null && jsonResult.has("collectionSettings")) {
                        JSONObject collectionSettings = jsonResult.getJSONObject("collectionSettings");
                        if (collectionSettings.has("collectionId")) {
                            collectionId = collectionSettings.getString("collectionId");
                        }
                    }

                    loadCommentStream(swipeToRefresh);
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

    void showComments(JSONObject pageResponse, boolean swipeToRefresh) {
        try {
            commentsCollection = new CommentPageParser(pageResponse);
            commentsCollection.setFilter(this);
            comments = commentsCollection.getComments();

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

        swipeRefresh.setEnabled(true);
    }

    private void refreshStreamState() {
        if (collectionId != null) {
            commentsService.pollStream(collectionId, CommentPageParser.streamType, new h() {
                @Override
                public void a(int statusCode, d_2[] headers, JSONArray response) {
                    super.a(statusCode, headers, response);
                }

                @Override
                public void a(int statusCode, d_2[] headers, JSONObject response) {
                    try {
                        if (commentsCollection != null)
                            commentsCollection.updateMeta(response.getJSONObject("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void a(int statusCode, d_2[] headers, String responseString) {
                    super.a(statusCode, headers, responseString);
                }
            });

        }
    }

    private int indexOfComment( String id) {
        for (int i = 0; i < comments.size(); i++){
            if (comments.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    private boolean isEditing;
    private String editingCommentId;

    @Override
    public void onStreamChanged(HashSet<String> changedAuthors, HashSet<String> visagesChanged,
                                HashSet<String> removedMessages, HashSet<String> updatedMessages) {

        for (String commentId : visagesChanged) {
            Content content = CommentPageParser.contentsById.get(commentId);
            if (content.getVisibility().equals("1")) {
                // Visible: replace in place, or insert below its parent / at the top
                int position = indexOfComment(commentId);
                if (position >= 0) {
                    comments.remove(position);
                    comments.add(position, content);
                    adapter.c(position);
                } else {
                    boolean added = false;
                    for (int i = 0; i < comments.size(); i++){
                        if (comments.get(i).getId().equals(content.getParentId())) {
                            comments.add(i+1, content);
                            added = true;
                            adapter.c();
                            break;
                        }
                    }
                    if (!added) {
                        if (TextUtils.isEmpty(content.getParentId())) {
                            comments.add(0, content);
                            adapter.d(0);
                            adapter.c(1);
                        }
                    }
                }
                continue;
            } else if(!isEditing || editingCommentId == null || !editingCommentId.equals(commentId)) {
                int position = -1;
                for (int i = 0; i < comments.size(); i++){
                    if (comments.get(i).getId().equals(commentId)) {
                        position = i;
                        break;
                    }
                }
                if (position >= 0) {
                    comments.remove(position);
                    adapter.e(position);
                    adapter.c(position);
                }
            }

            if (isEditing && editingCommentId.equals(commentId)) {
                isEditing = false;
                editingCommentId = "";
            }
        }

        if (updatedMessages.size() > 0) {
            for (String key : updatedMessages) {
                Content content = CommentPageParser.contentsById.get(key);
                if (content != null) {
                    for (int i = 0; i < comments.size(); i++) {
                        if (comments.get(i).getId().equals(key)) {
                            comments.remove(i);
                            comments.add(i, content);
                            adapter.c(i);
                            adapter.c(i + 1);
                        }
                    }
                }
            }
        }
    }

    private Dialog createReplyDialog(final Content content, final int action) {
        android.support.v7.app.d.a_2 builder = new android.support.v7.app.d.a_2(this);
        final EditText replyEditor = new EditText(this);
        replyEditor.setHint(R.string.type_reply_here);
        int padding = getResources().getDimensionPixelSize(R.dimen.reply_text_padding);
        replyEditor.setPadding(padding, padding, padding, padding);
        replyEditor.setText(getString(R.string.initial_reply_text, content.getAuthor().getDisplayName()));
        replyEditor.setSelection(replyEditor.getText().length());
        builder.b(replyEditor);

        if (action == 5) {
            builder.a(getString(R.string.edit_comment));
            replyEditor.setText(Html.fromHtml(content.getBodyHtml()));
        } else {
            builder.a(getString(R.string.replyto, content.getAuthor().getDisplayName()));
        }


        builder.a(R.string.post_comment, (dialog, which) -> handleReplyAction(replyEditor, action, content, dialog, which));

        builder.b(android.R.string.cancel, CommentsActivity::dismissDialog);

        return builder.b();
    }

    private void handleReplyAction(EditText input, int action, Content content, DialogInterface dialog, int which) {

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(input.getWindowToken(), 0);

        if (action == 1) {
            postComment(input.getText().toString(), content.getId());

        } else if (action == 5) {

            q replyArgs = new q();
            replyArgs.a("body", input.getText().toString());
            replyArgs.a("collection_id", collectionId);
            isEditing = true;
            editingCommentId = content.getId();
            SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
            commentsService.submitComment(collectionId, content.getId(), subscriptionState == null? "" : subscriptionState.getUserId(),
                    livefyre.streamhub.e.EDIT, replyArgs,
                    new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject editCommentResponse) {
                            try {

                                JSONObject data = editCommentResponse.getJSONObject("data");
                                JSONArray messages = data.getJSONArray("messages");
                                JSONObject message = messages.getJSONObject(0);
                                CommentPageParser pageParser = new CommentPageParser(messages.getJSONObject(0));

                                Content content =  pageParser.parseComment(message, null);

                                for (int i = 0; i < comments.size(); i++) {
                                    if (comments.get(i).getId().equals(content.getId())) {
                                        comments.remove(i);
                                        comments.add(i, content);
                                        CommentPageParser.contentsById.put(content.getId(), content);
                                        adapter.c();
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

    @Override
    public void onCommentAction(Content comment, int action) {
        SubscriptionState subscriptionState = EventBus.getDefault().getStickyEvent(SubscriptionState.class);
        switch (action) {
            case 1:
            case 5:
                if (subscriptionState == null || !subscriptionState.isLoggedIn()) {
                    EventBus.getDefault().post(new AccessPlaceholder());
                    return;
                }
                if(subscriptionState.getUserId() != null && userId != null)
                    createReplyDialog(comment, action).show();
                break;

            case 2:
            case 3:
                if (subscriptionState == null || !subscriptionState.isLoggedIn()) {
                    EventBus.getDefault().post(new AccessPlaceholder());
                    return;
                }
                if(subscriptionState.getUserId() != null && userId != null) {
                    if (userId.equals(comment.getAuthorId())) {
                        Snackbar.a(commentsList, R.string.own_comment_like_msg, -1).b();
                        return;
                    }
                    commentsService.submitComment(collectionId, comment.getId(),
                            subscriptionState.getUserId(), action == 2 ? livefyre.streamhub.e.LIKE : livefyre.streamhub.e.UNLIKE, null, new CommentCallback() {
                        @Override
                        public void onSuccess(JSONObject pageResponse) {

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
                                                if (action == 2)
                                                    c.addLikedBy(userId);
                                                else
                                                    c.removeLikedBy(userId);
                                                adapter.c(i);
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
                            Snackbar.a(commentsList, error.getMessage(), -1).b();
                        }
                    });
                }
                break;

            case 6:
                commentsService.submitComment(collectionId, comment.getId(), subscriptionState == null? "": subscriptionState.getUserId(),
                        livefyre.streamhub.e.DELETE, null, new CommentCallback() {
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
                                            adapter.e(i);
                                            break;
                                        }
                                    }
                                }
                            }
                            Snackbar.a(commentsList, R.string.comment_deleted, -1).b();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(Throwable error) {
                        Snackbar.a(commentsList, R.string.comment_delete_failed, -1).b();
                    }
                });
                break;

            case 7:

                android.support.v7.app.d.a_2 builder = new android.support.v7.app.d.a_2(this);
                LayoutInflater inflater = getLayoutInflater();
                View flagView = inflater.inflate(R.layout.flag_dialog, null);
                final Spinner spinner = (Spinner) flagView.findViewById(R.id.flag_comment_options);
                final TextView emailView = (TextView) flagView.findViewById(R.id.flag_comment_email);
                final TextView notesView = (TextView) flagView.findViewById(R.id.flag_comment_notes);
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.flag_options, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                builder.b(flagView);
                builder.a(getString(R.string.flag_comment_title, comment.getAuthor().getDisplayName()));
                builder.a(android.R.string.ok, (dialog, which) -> submitFlag(emailView, notesView, spinner, comment, subscriptionState, dialog, which));
                builder.b(android.R.string.cancel, CommentsActivity::cancelDialog);
                builder.c();
                break;
            default:
                break;
        }
    }
    final void submitFlag(TextView emailView, TextView notesView, Spinner spinner, Content content,
                          SubscriptionState subscriptionState, DialogInterface dialog, int whichButton) {
        String flagEmail = emailView.getText().toString();
        String flagNotes = notesView.getText().toString();
        int selectedItemPosition = spinner.getSelectedItemPosition();
        livefyre.streamhub.f filter = livefyre.streamhub.f.values()[selectedItemPosition];
        q filterQueryArgs = new q();
        switch(selectedItemPosition) {
            case 0:
                filterQueryArgs.a("flag", "spam");
                break;
            case 1:
                filterQueryArgs.a("flag", "offensive");
                break;
            case 2:
                filterQueryArgs.a("flag", "disagree");
                break;
            case 3:
                filterQueryArgs.a("flag", "off-topic");
                break;
        }
        filterQueryArgs.a("notes", flagNotes);
        filterQueryArgs.a("email", flagEmail);
        filterQueryArgs.a("message_id", content.getId());
        filterQueryArgs.a("collection_id", collectionId);
        commentsService.fetchStreamByFilter(collectionId, content.getId(),
                subscriptionState == null? "" : subscriptionState.getUserId(),
                filter, filterQueryArgs, new CommentCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                Snackbar.a(commentsList, R.string.comment_flag_success, -1).b();
            }

            @Override
            public void onFailure(Throwable error) {
                Snackbar.a(commentsList, getString(R.string.comment_flag_failure, error.getMessage()), -1).b();
            }
        });
    }

    static void cancelDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (commentsService != null)
            commentsService.stopPolling();
    }

    @Subscribe
    public void onEvent(SubscriptionState subscriptionState) {
        if(subscriptionState.isLoggedIn()) {
            loadCommentStream(false);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void showErrorSnackbar(View v, int resId) {
        Snackbar errorSnackbar = Snackbar.a(v, getString(resId), -1);
        errorSnackbar.a().setBackgroundColor(0xFFFF0000);
        errorSnackbar.b();
    }

}

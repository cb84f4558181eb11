/*
 * A list row that shows an article's comment count and a button that opens the comments screen.
 * The count is fetched as soon as the row is built, and again when it becomes visible if no fetch
 * has yet succeeded. The fetch callback stores the count and rebinds the last bound holder.
 * Binding fills in the count only when no fetch is in flight, while the row's visibility follows
 * the flag set by onVisibilityChanged. With no comments, a click sends a logged-out user a login
 * request instead of the comments screen.
 */
package com.sylavel.api.article.component;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.sylavel.api.article.R;
import com.sylavel.api.article.subscription.LoginRequest;
import com.sylavel.api.article.subscription.SubscriptionState;
import com.sylavel.api.article.comments.LivefyreConfig;
import com.sylavel.api.article.comments.activities.CommentsActivity;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.android_analytics.event.ArticleInfo;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.parsers.CommentPageParser;
import com.sylavel.livefyre.comments.services.CommentsService;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsRow extends ComponentRow implements VisibilityListener {
    private ArticleInfo analytics;
    /**
     * Handed to CommentsActivity as its Livefyre token.
     */
    private String livefyreToken;
    /**
     * Set only by onVisibilityChanged. Until it is true, every bound holder stays hidden.
     */
    private boolean commentsBarVisible;
    private boolean rotationEnabled;
    /**
     * True once a fetch has returned successfully. A failed fetch leaves it false, so the next
     * visibility change retries.
     */
    private boolean commentsLoaded;
    /**
     * While true, bind leaves the count text as it is.
     */
    private boolean loading;
    /**
     * The last holder bound, kept so the fetch callback can refresh it. It is null until something
     * is bound.
     */
    private CommentsViewHolder viewHolder;
    private int commentCount;
    private CommentsCountListener commentsListener;
    /**
     * The label plus a trailing space. Its length marks where the coloured count begins.
     */
    private String commentsLabel;

    public CommentsRow(Activity context, ArticleInfo analytics, TextStyle styleProvider, String livefyreToken,
            CommentsCountListener commentsListener) {
        super(context, SectionType.COMMENTS_BUTTON, R.layout.row_comments, styleProvider);
        commentsLabel = context.getString(R.string.comments) + " ";
        this.analytics = analytics;
        this.livefyreToken = livefyreToken;
        this.commentsListener = commentsListener;
        commentsLoaded = false;
        // The fetch starts before any holder exists. Its result is shown either by the rebind in
        // the callback or by the first bind that follows it.
        loadComments();
    }

    public void loadComments() {
        loading = true;
        CommentsService commentsService = new CommentsService(context);
        commentsService.loadArticleMeta(LivefyreConfig.networkDomain, LivefyreConfig.commentsUrlTemplate,
                analytics.id, new CommentCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        loading = false;
                        // Set before parsing, so a JSONException still stops later visibility
                        // changes from fetching again. In that case the old count stays and no
                        // rebind happens.
                        commentsLoaded = true;
                        CommentPageParser parser = new CommentPageParser(response);
                        try {
                            commentCount = parser.getCommentCount();
                            if (commentsListener != null) {
                                commentsListener.onCommentsCountLoaded(analytics, commentCount);
                            }
                            if (viewHolder != null) {
                                bindViewHolder(viewHolder);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error) {

                        loading = false;
                        // Rebinding here lets the row leave the loading state on screen.
                        // bindViewHolder skips a null holder.
                        bindViewHolder(viewHolder);
                    }
                });
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        CommentsViewHolder holder = (CommentsViewHolder) viewHolder;
        // Stored before the null check, so a null bind clears the holder the callback would
        // refresh.
        this.viewHolder = holder;
        if (holder != null) {
            if (!loading) {
                holder.itemView.setVisibility(View.VISIBLE);
                //Span the comment count in different color
                ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.comments_count_color));
                // Worked example: with a 9-character label and a count of 42, the text has 11
                // characters. The span covers positions 9 to 11, so only the digits are coloured.
                SpannableString spanString = new SpannableString(commentsLabel + commentCount);
                spanString.setSpan(span, commentsLabel.length(), spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.commentCountView.setText(spanString);

                // Only the zero case changes the button text here.
                if (commentCount == 0) {
                    holder.showCommentsView.setText(context.getString(R.string.be_the_first_to_comment));
                }
            }
            // Runs after the count step, so the visibility flag has the final say and can override
            // the VISIBLE set above.
            if (commentsBarVisible) {
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
            // Reattached on every bind, so a recycled holder's button calls this row.
            holder.showCommentsView.setOnClickListener(this::onCommentsBarClick);

        }
    }

    private void onCommentsBarClick(View view) {
        this.onChildClick(this, view);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new CommentsViewHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onChildClick(ComponentRow parent, View view) {
        // Only the show-comments button acts; clicks on other views are ignored.
        if (view.getId() == R.id.showCommentsBar) {
            // With no comments, a user who is not logged in gets a LoginRequest event instead of
            // the comments screen.
            if (commentCount == 0 && !(EventBus.getDefault().getStickyEvent(SubscriptionState.class).isLoggedIn())) {
                EventBus.getDefault().post(new LoginRequest());
            } else {
                // The last argument tells the comments screen whether the article has no comments
                // yet.
                Intent comments = CommentsActivity.newIntent(context, analytics.id, rotationEnabled, livefyreToken, commentCount == 0);
                context.startActivity(comments);
            }
        }
    }

    public void setRotationEnabled(boolean rotationEnabled) {
        this.rotationEnabled = rotationEnabled;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        this.commentsBarVisible = visible;
        // Fetches again only when the row comes into view without an earlier successful load.
        if (!commentsLoaded && visible) {
            loadComments();
        }
    }

    public static class CommentsViewHolder extends RecyclerView.ViewHolder {
        public ScaledTextSizeTextView showCommentsView;
        public ScaledTextSizeTextView commentCountView;

        public CommentsViewHolder(View itemView, TextStyle provider) {
            super(itemView);
            commentCountView = (ScaledTextSizeTextView) itemView.findViewById(R.id.comment_count_tv);
            showCommentsView = (ScaledTextSizeTextView) itemView.findViewById(R.id.showCommentsBar);
            // The count and button styles apply only for a comments style. Any other provider
            // leaves the layout's own styling.
            if(provider instanceof HeroComponentGroup.CommentsStyle){
                ((HeroComponentGroup.CommentsStyle)provider).getCountStyle().applyTo(commentCountView, 0);
                ((HeroComponentGroup.CommentsStyle)provider).getButtonStyle().applyTo(showCommentsView, 0);
            }
            // Starts hidden; bindViewHolder shows it once the row has been marked visible.
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the count after each successful fetch, together with the article info.
     */
    public interface CommentsCountListener{
        void onCommentsCountLoaded(ArticleInfo analytics, int commentCount);
    }


}

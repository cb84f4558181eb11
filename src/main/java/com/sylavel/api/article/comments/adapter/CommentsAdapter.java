/*
 * Adapter for a RecyclerView of comments with an optional loading row after the last one. A reply
 * comment is indented by its left padding. The user id decides whether a row offers edit and
 * delete (the user's own comment) or flag (anyone else's), and whether its like button reads like
 * or unlike. Every button press goes to the one CommentActionListener with the comment and an
 * ACTION_ code. Each mutator calls notifyDataSetChanged, so the whole list rebinds.
 */
package com.sylavel.api.article.comments.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.api.article.R;
import com.sylavel.api.article.comments.CommentUtils;
import com.sylavel.livefyre.comments.model.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments list: one row per comment (replies indented) with its actions, and a loading row at the end
 * while an older page loads.
 */
public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are what the listener receives. Callers compare against the constants, so their
     * values must stay distinct.
     */
    public static final int ACTION_REPLY = 1;
    public static final int ACTION_LIKE = 2;
    public static final int ACTION_UNLIKE = 3;
    public static final int ACTION_EDIT = 5;
    public static final int ACTION_DELETE = 6;
    public static final int ACTION_FLAG = 7;

    public interface CommentActionListener {
        void onCommentAction(Content comment, int action);
    }

    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_LOADING = 1;

    private final Context context;
    /**
     * The list is held by reference, not copied: appendComments adds to the caller's own list.
     */
    private ArrayList<Content> comments;
    private final CommentActionListener listener;
    private String userId;
    private boolean loading;

    public CommentsAdapter(Context context, ArrayList<Content> comments, CommentActionListener listener, String userId) {
        this.context = context;
        this.comments = comments;
        this.listener = listener;
        this.userId = userId;
    }

    /**
     * Turning loading on adds one trailing row and turning it off removes that row. Repeating the
     * same value changes nothing but the rebind.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        notifyDataSetChanged();
    }

    public void appendComments(List<Content> more) {
        comments.addAll(more);
        notifyDataSetChanged();
    }

    public void setComments(ArrayList<Content> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Ten comments with loading on give 11 rows, and position 10 is the loading row.
        return comments.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < comments.size() ? TYPE_COMMENT : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_LOADING) {
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // loading layout.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.row_comment_loading, parent, false)) {
            };
        }
        return new CommentHolder(inflater.inflate(R.layout.row_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The loading row shows no data, so binding stops here.
        if (!(holder instanceof CommentHolder)) {
            return;
        }
        final Content comment = comments.get(position);
        CommentHolder row = (CommentHolder) holder;
        // A comment counts as a reply only if its parent id is both non-null and non-empty.
        boolean reply = comment.getParentId() != null && !comment.getParentId().isEmpty();
        // All four padding values are set on each bind so that a recycled row that last showed a
        // reply loses its indent.
        row.itemView.setPadding(reply ? context.getResources().getDimensionPixelSize(R.dimen.reply_text_padding) : 0, 0, 0, 0);
        row.author.setText(comment.getAuthor() == null ? "" : comment.getAuthor().getDisplayName());
        row.time.setText(CommentUtils.formatTimestamp(comment.getUpdatedAt(), false));
        row.body.setText(Html.fromHtml(comment.getBodyHtml()));
        row.likes.setText(context.getString(R.string.comment_likes, comment.getLikes()));
        // With a null userId, a comment is never treated as the user's own and is never shown as
        // liked, so only flag is offered.
        boolean own = userId != null && userId.equals(comment.getAuthorId());
        final boolean liked = userId != null && comment.isLikedBy(userId);
        row.like.setText(context.getString(liked ? R.string.comment_unlike : R.string.comment_like));
        row.edit.setVisibility(own ? View.VISIBLE : View.GONE);
        row.delete.setVisibility(own ? View.VISIBLE : View.GONE);
        row.flag.setVisibility(own ? View.GONE : View.VISIBLE);
        // Listeners are replaced on each bind so a recycled row acts on the comment it now shows.
        // liked is captured at bind time, so the like button sends the opposite of what the row
        // last displayed.
        row.reply.setOnClickListener(v -> listener.onCommentAction(comment, ACTION_REPLY));
        row.like.setOnClickListener(v -> listener.onCommentAction(comment, liked ? ACTION_UNLIKE : ACTION_LIKE));
        row.edit.setOnClickListener(v -> listener.onCommentAction(comment, ACTION_EDIT));
        row.delete.setOnClickListener(v -> listener.onCommentAction(comment, ACTION_DELETE));
        row.flag.setOnClickListener(v -> listener.onCommentAction(comment, ACTION_FLAG));
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView time;
        final TextView body;
        final TextView likes;
        final TextView reply;
        final TextView like;
        final TextView edit;
        final TextView delete;
        final TextView flag;

        CommentHolder(View view) {
            super(view);
            author = (TextView) view.findViewById(R.id.comment_author);
            time = (TextView) view.findViewById(R.id.comment_time);
            body = (TextView) view.findViewById(R.id.comment_body);
            likes = (TextView) view.findViewById(R.id.comment_likes);
            reply = (TextView) view.findViewById(R.id.comment_reply);
            like = (TextView) view.findViewById(R.id.comment_like);
            edit = (TextView) view.findViewById(R.id.comment_edit);
            delete = (TextView) view.findViewById(R.id.comment_delete);
            flag = (TextView) view.findViewById(R.id.comment_flag);
        }
    }
}

/*
 * Shows an embedded tweet fetched by id as soon as the row is created. The fetch callback and
 * bindViewHolder can finish in either order, so each checks for the other. A response after
 * binding fills the remembered view directly, and a bind after the response shows the stored
 * tweet. The row stays hidden until a tweet is present, and a failed fetch hides any bound view.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.R;
import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NativeTwitterComponent extends ComponentRow {

    private long tweetId;
    private Tweet tweet;
    /**
     * Becomes true once a tweet has been shown; after that, loadTweet makes no further request.
     */
    private boolean isBound;
    /**
     * Last bound item view, used by the fetch callback when it arrives after binding; it stays
     * null until the first bind.
     */
    private TweetRetweetView tweetView;

    public NativeTwitterComponent(Context context, Long tweetId, TextStyle styleProvider) {
        super(context, ComponentRow.SectionType.ROW_NATIVE_TWITTER, R.layout.row_native_twitter, styleProvider);

        // The boxed id is unboxed here, so a null id throws.
        this.tweetId = tweetId;
        loadTweet();
    }

    public void loadTweet() {

        if (!isBound) {
            ArticleEmbeds.loadTweet(tweetId, new Callback<Tweet>() {
                @Override
                public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                    // Retrofit gives a null body for an unsuccessful response, in which case the
                    // view is left unchanged.
                    tweet = response.body();

                    if (tweetView != null && tweet != null) {
                        tweetView.setVisibility(View.VISIBLE);
                        tweetView.setTweet(tweet);

                        isBound = true;
                    }
                }

                @Override
                public void onFailure(Call<Tweet> call, Throwable t) {
                    if (tweetView != null) {
                        tweetView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        NativeTwitterViewHolder holder = (NativeTwitterViewHolder) viewholder;
        // The cast relies on the row layout's root view being a TweetRetweetView.
        tweetView = (TweetRetweetView) holder.itemView;


        // The row stays hidden until the tweet has arrived.
        if (tweet != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            tweetView.setTweet(tweet);
            isBound = true;
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new NativeTwitterViewHolder(v);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public static class NativeTwitterViewHolder extends RecyclerView.ViewHolder {
        public NativeTwitterViewHolder(View v) {
            super(v);
        }
    }

}

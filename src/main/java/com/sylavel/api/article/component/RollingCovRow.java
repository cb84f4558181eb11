/*
 * Renders one live-feed entry from a Content item in a RecyclerView row: update time, HTML body,
 * author name and avatar, a featured marker, and at most its first attachment. The constructor
 * starts an asynchronous tweet fetch for Twitter attachments. bindViewHolder hides every
 * attachment view and then shows one of these: a resized Fresco photo, a tweet view, a YouTube
 * thumbnail with a play icon, or a WebView page built from the attachment HTML. The tweet and
 * tweetView fields join the fetch and the bind, so the tweet appears whichever of the two finishes
 * first. Tapping a thumbnail opens a YouTube activity with the video id kept in the image view's
 * tag.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sylavel.api.article.R;
import com.sylavel.api.article.YoutubeActivity;
import com.sylavel.api.article.comments.CommentUtils;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.views.ViewClickListener;
import com.sylavel.livefyre.comments.model.Attachments;
import com.sylavel.livefyre.comments.model.Content;
import com.twitter.sdk.android.core.models.Tweet;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RollingCovRow extends ComponentRow {

    /**
     * Feed item this row shows; it is read again on every bind.
     */
    Content content;

    /**
     * Holder tweet view stored by the most recent bind of a Twitter attachment; until then it is
     * null and a fetched tweet is only cached in tweet.
     */
    TweetRetweetView tweetView;

    /**
     * Fresco downsizes decoded photo attachments to 650 by 366 pixels; the value is set once in
     * the constructor.
     */
    private ResizeOptions imageSize;


    /**
     * Fetched tweet; it stays null while the fetch is pending or after it fails.
     */
    Tweet tweet;

    public RollingCovRow(Context context, Content content) {
        super(context, SectionType.ROLLING_COV_LIVEFEED, R.layout.row_rolcov_livefeed, null);
        this.content = content;
        this.imageSize = new ResizeOptions(650, 366);
        // Called last so that content is already assigned when loadTweet reads it.
        loadTweet();
    }

    /**
     * Only Twitter attachments trigger a fetch; the tweet id is parsed from the first attachment's
     * HTML. The response can arrive before or after the row is bound, and both orders end with the
     * tweet shown.
     */
    public void loadTweet() {
        if (content.getAttachmentType() == Content.AttachmentType.TWITTER) {
            final long id = ArticleEmbeds.parseTweetId(content.getAttachments().get(0).getHTML());
            ArticleEmbeds.loadTweet(id, new Callback<Tweet>() {
                @Override
                public void onResponse(Call<Tweet> call, Response<Tweet> response) {
                    // Cached even when no view is bound yet, so a later bindViewHolder can show it
                    // directly.
                    tweet = response.body();
                    if (tweetView != null) {
                        tweetView.setVisibility(View.VISIBLE);
                        tweetView.setTweet(tweet);
                    }
                }

                // A failed fetch leaves tweet null, so the tweet view stays hidden after the reset
                // in bindViewHolder.
                @Override
                public void onFailure(Call<Tweet> call, Throwable t) {
                }
            });

        }
    }

    /**
     * Holders are recycled between rows, so every attachment view and the image tag are reset
     * before one attachment is shown; otherwise another row's image, video id or web page would
     * stay visible here.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        RollingCovHolder holder = (RollingCovHolder) viewHolder;
        // formatTimestamp can throw NumberFormatException on an unparsable update time; the rest
        // of the row is still bound and the time view keeps its earlier text.
        try {
            holder.timeView.setText(CommentUtils.formatTimestamp(content.getUpdatedAt(), false));
        } catch (NumberFormatException nfe) {
            Log.v("RollingCovAdapter", "error Parsing date");
        }

        holder.descView.setText(Html.fromHtml(content.getBodyHtml()));

        // With no author, the name and avatar views are left untouched.
        if (content.getAuthor() != null) {
            holder.nameView.setText(content.getAuthor().getDisplayName());
            holder.avatarView.setImageURI(content.getAuthor().getAvatar());
        }

        if (content.isFeatured()) {
            holder.featuredView.setVisibility(View.VISIBLE);
        } else {
            holder.featuredView.setVisibility(View.GONE);
        }

        // reset view
        holder.webView.setVisibility(View.GONE);
        holder.tweetView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.GONE);
        // With the tag cleared, the image click listener does nothing for photos and hidden views.
        holder.imageView.setTag(null);
        holder.playView.setVisibility(View.GONE);

        // Only the first attachment is shown; a null or empty list leaves all attachment views
        // hidden.
        if (content.getAttachments() != null && content.getAttachments().size() > 0) {
            Attachments attachment = content.getAttachments().get(0);

            if (attachment.getType().equals("photo")) {
                // The view is shown before loading so that the controller listener can hide it
                // again if the load fails.
                holder.imageView.setVisibility(View.VISIBLE);

                try {
                    URL url = new URL(attachment.getUrl());

                    // The URL-to-URI round trip uses the multi-argument URI constructor, which
                    // quotes characters illegal in a URI; a path "a b.jpg" becomes "a%20b.jpg"
                    // before Uri.parse.
                    URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());

                    Uri imageUri = Uri.parse(uri.toURL().toString());
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri).setResizeOptions(imageSize).build();

                    // Captures holder, so a failed load hides the view that this request was set
                    // on.
                    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            holder.imageView.setVisibility(View.GONE);
                        }
                    };

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request)
                            .setControllerListener(controllerListener).build();
                    holder.imageView.setController(controller);

                } catch (MalformedURLException e) {
                    // A malformed address leaves the image view visible with no new controller
                    // attached.
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (attachment.getProviderName().equalsIgnoreCase("LivefyreRawHTML") || attachment.getHTML() != null) {

                // Twitter attachments go to the tweet view; any other attachment with HTML becomes
                // either a YouTube thumbnail or a rendered web page.
                if (content.getAttachmentType() == Content.AttachmentType.TWITTER) {
                    // A tweet that arrives after this bind is shown in this view.
                    tweetView = holder.tweetView;
                    // If the tweet is already cached it is shown now; otherwise the callback in
                    // loadTweet shows it once it arrives.
                    if (tweet != null) {
                        holder.tweetView.setVisibility(View.VISIBLE);
                        holder.tweetView.setTweet(tweet);
                        holder.webView.setVisibility(View.GONE);
                    }
                } else {
                    // A YouTube embed is found by a substring check on the HTML; the iframe src
                    // gives the video id, and the id fills the thumbnail URL pattern.
                    if (attachment.getHTML().contains("youtube.com")) {
                        String url = ArticleEmbeds.extractSrc(attachment.getHTML());
                        String videoId = ArticleEmbeds.extractVideoId(url);
                        String imageUrl = String.format("http://img.youtube.com/vi/%s/0.jpg", videoId);

                        holder.imageView.setImageURI(imageUrl);
                        holder.imageView.setVisibility(View.VISIBLE);
                        // The holder's click listener reads this tag to start the player for this
                        // video.
                        holder.imageView.setTag(videoId);
                        holder.playView.setVisibility(View.VISIBLE);
                    } else {
                        loadHtml(holder, attachment.getHTML());
                    }
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new RollingCovHolder(view);
    }

    /**
     * The row itself takes no clicks; video taps are handled by the image view's own listener.
     */
    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * Wraps the fragment in a full page and sets the WebView up for embeds: JavaScript and DOM
     * storage on, wide viewport with overview mode and initial scale 1 so the page fits the width,
     * mixed content allowed on API 21+, and media playback without a user gesture on API 17+.
     */
    private void loadHtml(RollingCovHolder holder, String html) {
        final WebView webView = holder.webView;

        String encodedHtml = ArticleEmbeds.buildHtmlDocument(html);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(1);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Version checks keep these setters from being called on API levels that lack them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // the tag holds the last loaded document so the same content is not reloaded
        if (webView.getTag() == null || !((String) webView.getTag()).equals(encodedHtml)) {
            // The fixed http base URL gives the page an origin, so relative addresses inside the
            // embed resolve against it.
            webView.loadDataWithBaseURL("http://www.google.com/", encodedHtml, "text/html", "UTF-8", null);
            webView.setTag(encodedHtml);
        }
        webView.setVisibility(View.VISIBLE);
        // A web embed and a tweet never show together in one holder.
        holder.tweetView.setVisibility(View.GONE);
    }

    /**
     * A null list gives null, not an empty list. Each Content becomes one row in the same order,
     * and each row built for a Twitter attachment starts its own tweet fetch.
     */
    public static List<RollingCovRow> createRows(Context context, List<Content> items) {
        if (items == null) {
            return null;
        }

        List<RollingCovRow> rows = new ArrayList<RollingCovRow>(items.size());
        for (Content yik : items) {
            rows.add(new RollingCovRow(context, yik));
        }
        return rows;
    }

    /**
     * Looks up the child views and sets their fonts once per holder. The image click listener is
     * attached here rather than on each bind, so it reads the video id from the tag at tap time.
     */
    public static class RollingCovHolder extends RecyclerView.ViewHolder {

        public TextView timeView;
        public TextView descView;
        public SimpleDraweeView imageView;
        public WebView webView;
        public RelativeLayout rowLayout;
        public SimpleDraweeView avatarView;
        public TextView nameView;
        public ImageView featuredView;
        public ImageView playView;
        public TweetRetweetView tweetView;

        public RollingCovHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.timeUpdated);
            descView = (TextView) itemView.findViewById(R.id.desc);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
            webView = (WebView) itemView.findViewById(R.id.webview);
            rowLayout = (RelativeLayout) itemView.findViewById(R.id.rolcovItemRl);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.authorAvatar);
            nameView = (TextView) itemView.findViewById(R.id.authorName);
            featuredView = (ImageView) itemView.findViewById(R.id.featuredImage);
            playView = (ImageView) itemView.findViewById(R.id.playImage);
            tweetView = (TweetRetweetView) itemView.findViewById(R.id.tweetView);

            Context context = itemView.getContext();
            descView.setTypeface(TypefaceCache.getTypeface(context,context.getString(R.string.font_roboto_regular)));
            timeView.setTypeface(TypefaceCache.getTypeface(context,context.getString(R.string.font_roboto_condensed_bold)));
            nameView.setTypeface(TypefaceCache.getTypeface(context,context.getString(R.string.font_roboto_regular)));

            imageView.setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    // Photos and reset views carry no tag, so tapping them does nothing.
                    if (v.getTag() != null) {
                        String videoId = (String) v.getTag();
                        Intent intent = YoutubeActivity.createIntent(v.getContext(), videoId);
                        v.getContext().startActivity(intent);
                    }
                }
            });

        }
    }
}

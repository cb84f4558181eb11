/*
 * Shows a video as its hero image at a 1.78 aspect ratio, with a caption that starts with an icon
 * glyph, the video title and, when known, its length. A click reports the action to the listener,
 * then starts the preroll video activity when a network is connected, or shows a red error
 * snackbar otherwise. During bind, the caption text sets the liveStream flag, and on click that
 * flag decides whether sectionId goes into the intent.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.fragment.ArticleActionListener;
import com.sylavel.api.article.util.DateFormatter;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.content.network.ConnectivityChecker;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageType;
import com.sylavel.api.content.model.Video;

public class VideoRow extends ComponentRow {


    /**
     * startPosition and autoPlay are passed to the player intent, so they must be set before a
     * click.
     */
    private int startPosition;
    private boolean autoPlay = true;
    private Video video;
    private Image heroImage;
    private final String sectionId;
    private final ArticleActionListener listener;
    private final String prerollAdUrl;
    private boolean liveStream = false;

    public VideoRow(Context context, Video video, String sectionId, TextStyle textStyle, String prerollAdUrl, ArticleActionListener listener) {
        super(context, SectionType.VIDEO, R.layout.rowimage, textStyle);
        this.video = video;
        this.prerollAdUrl = prerollAdUrl;
        this.sectionId = sectionId;
        this.listener = listener;

        findHeroImage();

    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Keeps the first non-null HERO image; if there is none, heroImage stays null and is passed to
     * ImageBinder as null.
     */
    public void findHeroImage() {
        for (Image image : video.getImages()) {
            if (image != null && image.getImageType() == ImageType.HERO) {
                heroImage = image;
                break;
            }
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {

        ImageRowComponent.ImageViewHolder imageHolder = (ImageRowComponent.ImageViewHolder) viewHolder;

        imageHolder.imageView.setAspectRatio(1.78f);
        ImageBinder.loadImage(imageHolder.imageView, heroImage);

        String icon = context.getString(R.string.video_icon_code);
        String captionString = icon + "  " + video.getTitle();
        SpannableString caption = new SpannableString(captionString);
        // The span covers only index 0, the icon glyph; the two spaces separate it from the title,
        // as in "X  Title".
        caption.setSpan(imageHolder.iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        imageHolder.caption.setText(caption);

        // Once set to true the flag stays true for this row's lifetime.
        if(!liveStream && caption.toString().contains("Live Stream")) {
            liveStream = true;
        }

        imageHolder.videoButtonLayout.setVisibility(View.VISIBLE);

        // A duration of 0 or less leaves the length view's earlier text unchanged.
        if (video.getDuration() > 0) {
            imageHolder.videoLength.setText(DateFormatter.formatDuration(video.getDuration()));
        }

        // The video is kept on the item view as its tag.
        imageHolder.itemView.setTag(video);

    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {

        return new ImageRowComponent.ImageViewHolder(view, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * The listener is told about this row's video, while the intent is built from the clicked row.
     * Example: a duration of 3000 on a non-live video passes sectionId; 1500, or any live stream,
     * passes null instead.
     */
    @Override
    public void onChildClick(ComponentRow row, View view) {
        if (listener != null) {
            listener.onArticleAction(sectionId, video.getTitle(), video.getOoyalaId(), video.getOriginalSource());
        }

        if (row instanceof VideoRow && context != null) {
            VideoRow videoRow = (VideoRow) row;
            if (videoRow.getVideo() != null && ConnectivityChecker.isConnected(context)) {
                int duration = videoRow.getVideo().getDuration();
                context.startActivity(PrerollAdsVideoActivity.createIntent(context, videoRow.getVideo().getOoyalaId(),
                        (duration >= 2000 && !liveStream) ? sectionId : null,
                        startPosition, autoPlay));
            } else {
                showError(view, context.getString(R.string.video_playback_error));
            }
        }
    }


    private Video getVideo() {
        return video;
    }

    /**
     * Shows a long red snackbar with centered text in the app's regular font; text alignment needs
     * API 17+, so older versions use gravity.
     */
    private void showError(View v, String message) {
        Snackbar snackbar = Snackbar.make(v, message, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundResource(R.color.error_red);
        final TextView snackbarBody = (TextView) snackbarView.findViewById(android.support.design.R.id.snackbar_text);
        if (snackbarBody != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                snackbarBody.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                snackbarBody.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }
            Typeface typeface = TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular));
            snackbarBody.setTypeface(typeface);
        }
        snackbar.show();
    }
}

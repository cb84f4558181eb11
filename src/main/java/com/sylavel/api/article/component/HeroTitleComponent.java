/*
 * Renders an article's hero row: an uppercase title, an optional kicker, and either a plain white
 * title block when there is no image or a cover image with an icon-prefixed caption and, for
 * video, a duration badge. The constructor fixes the content kind and picks the image, which is
 * either a video's still or the content itself. bindViewHolder fills a recycled holder, and
 * createViewHolder also keeps the newest holder so updateParallax can shift the cover layers as
 * the row scrolls. Cover taps return through HeroClickListener into onChildClick. That method
 * either starts video playback when online or opens the gallery list supplied through
 * setGalleryImages.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.DateFormatter;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.fragment.ArticleActionListener;
import com.sylavel.api.article.views.CustomTypefaceSpan;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.network.ConnectivityChecker;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.Video;

import java.util.List;

public class HeroTitleComponent extends ComponentRow {
    private final String prerollAdUrl;
    private final ArticleActionListener listener;
    /**
     * Divisor for the parallax shift: a row whose top sits at -250 pixels moves its cover layers
     * down by 250 / 2.5 = 100 pixels.
     */
    private final float parallaxFactor = 2.5f;
    private Image image;
    /**
     * Turned on during binding when the caption text contains "Live Stream" and never turned off
     * again; it later decides whether playback gets the section slug.
     */
    private boolean isLive = false;
    private Content content;
    private boolean isVideo;
    private String title;
    private String kicker;
    private boolean autoPlay = true;
    private int position;
    private List<Image> galleryImages;
    private String sectionSlug;
    /**
     * Newest holder built by createViewHolder, used only by updateParallax; it stays null until
     * the first holder exists.
     */
    private HeroViewHolder heroHolder;

    public HeroTitleComponent(final Context context, final String title, final String kicker, final String sectionSlug, final Content content, final TextStyle styleProvider, final String prerollAdUrl, final ArticleActionListener listener) {
        super(context, ComponentRow.SectionType.HERO, R.layout.title_hero, styleProvider);

        // The title must be non-null because it is uppercased here; the kicker may be null.
        this.title = title.toUpperCase();
        this.kicker = kicker;
        isVideo = content instanceof Video;
        this.content = content;
        // Content that is not a Video is cast to Image, so it must be an Image or null. Null
        // content leaves isVideo false and image null, which selects the no-image layout.
        this.image = isVideo ? ((Video) this.content).getImage() : (Image) this.content;
        this.prerollAdUrl = prerollAdUrl;
        this.listener = listener;
        this.sectionSlug = sectionSlug;
        init();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void init() {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        HeroViewHolder holder = (HeroViewHolder) viewholder;
        holder.title.setText(title);

        // A null or empty kicker hides the kicker view instead of showing empty text.
        if (kicker != null && !TextUtils.isEmpty(kicker)) {
            holder.kicker.setText(kicker.toUpperCase());
        } else {
            holder.kicker.setVisibility(View.GONE);
        }

        if (image == null) {
            holder.cover.setVisibility(View.GONE);

            holder.titleLayout.setBackgroundColor(Color.WHITE);
            // The cast relies on titleLayout's parent being a LinearLayout; the top margin of 30
            // is in raw pixels, as setMargins expects.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.titleLayout.getLayoutParams();
            params.setMargins(params.leftMargin, 30, params.rightMargin, params.bottomMargin);
        } else {
            int resId = isVideo ? R.string.video_icon_code : R.string.camera_icon_code;
            // The caption is the icon glyph, two spaces, then the video's title or the image
            // description.
            SpannableString spannable = new SpannableString(context.getString(resId) + "  " + (isVideo ? ((Video) content).getTitle() : image.getDescription()));
            // The span covers only index 0, so the icon font is applied to the first character of
            // the string resource and nothing after it.
            spannable.setSpan(holder.iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.captionText.setText(spannable);

            // The check runs on the full caption text, icon and spaces included, and only ever
            // sets the flag.
            if (!isLive && spannable.toString().contains("Live Stream")) {
                isLive = true;
            }

            ImageBinder.loadImage(holder.coverImage, image);

            if (isVideo) {
                holder.videoLength.setText(DateFormatter.formatDuration(((Video) content).getDuration()));
                holder.videoButtonLayout.setVisibility(View.VISIBLE);
            } else {
                holder.videoButtonLayout.setVisibility(View.GONE);
            }

            // The listener is attached only when there is a cover image, so the hidden cover in
            // the no-image layout gets none.
            holder.cover.setOnClickListener(HeroClickListener.create(this));
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        // Only the most recently created holder is kept; any earlier holder stops receiving
        // parallax updates.
        heroHolder = new HeroViewHolder(v, styleProvider);
        return heroHolder;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * For non-video content the listener first receives the image id with the type "image",
     * whichever view was tapped. The playback or gallery branch runs only for the cover view.
     */
    @Override
    public void onChildClick(ComponentRow row, View view) {
        if (listener != null && !isVideo) {
            listener.onLinkAction(String.valueOf(image.getId()), "image");
        }

        if (view.getId() == R.id.cover) {
            if (isVideo) {

                // Without a connection, no activity starts and a red error snackbar is shown over
                // the tapped view instead.
                if (ConnectivityChecker.isConnected(context)) {

                    if (listener != null) {
                        // The listener hears about the video before the player starts, receiving
                        // the section slug, title, Ooyala id and original source.
                        listener.onArticleAction(sectionSlug, ((Video) content).getTitle(), ((Video) content).getOoyalaId(), ((Video) content).getOriginalSource());
                    }
                    int duration = ((Video) content).getDuration();
                    // The section slug is passed only when the duration is at least 2000 and the
                    // stream is not live. Otherwise null is passed in its place.
                    context.startActivity(PrerollAdsVideoActivity.createIntent(context, ((Video) content).getOoyalaId(), duration >= 2000 && !isLive ? sectionSlug : null, position, autoPlay));
                } else {
                    showError(view, context.getString(R.string.video_playback_error));
                }

            } else {
                // The gallery always opens at index 0 of galleryImages; when createIntent returns
                // null, nothing is started.
                if (GalleryActivity.createIntent(context, galleryImages, 0) != null) {
                    context.startActivity(GalleryActivity.createIntent(context, galleryImages, 0));
                }
            }
        }
    }

    /**
     * Package-level entry point used by HeroClickListener; it reports this row as the clicked row.
     */
    void onCoverClick(View view) {
        onChildClick(this, view);
    }

    /**
     * Must be called from the scroll handling to take effect; each of the four layers is offset by
     * the same -top / 2.5, and nothing happens before a holder exists.
     */
    public void updateParallax() {
        if (heroHolder != null) {
            heroHolder.coverImage.setTranslationY(-heroHolder.itemView.getTop() / parallaxFactor);
            heroHolder.captionText.setTranslationY(-heroHolder.itemView.getTop() / parallaxFactor);
            heroHolder.captionBarOpaque.setTranslationY(-heroHolder.itemView.getTop() / parallaxFactor);
            heroHolder.videoButtonLayout.setTranslationY(-heroHolder.itemView.getTop() / parallaxFactor);
        }
    }

    public void setGalleryImages(List<Image> galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * Shows a full-width, long-duration snackbar with the error colour as background and centred
     * Roboto text.
     */
    private void showError(View anchorView, final String errorMessage) {
        Snackbar snackbar = Snackbar.make(anchorView, errorMessage, Snackbar.LENGTH_LONG);
        View view = snackbar.getView();
        view.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        view.setBackgroundResource(R.color.error_red);
        // If the library's text view cannot be found, the snackbar is still shown, but without the
        // alignment and font changes.
        TextView snackBarTextView = (TextView) view.findViewById(android.support.design.R.id.snackbar_text);
        if (snackBarTextView != null) {
            // setTextAlignment exists only from API 17, so older devices centre the text with
            // gravity instead.
            if (Build.VERSION.SDK_INT < 17) {
                snackBarTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                snackBarTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            }

            snackBarTextView.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
        }
        snackbar.show();
    }

    /**
     * Looks up all views once, gives the duration its condensed bold font, and builds one icon
     * span that every bind of this holder reuses.
     */
    public static class HeroViewHolder extends RecyclerView.ViewHolder {

        private final String iconFontName = "icomoon.ttf";

        public TextView captionText;
        public SimpleDraweeView coverImage;
        public ScaledTextSizeTextView kicker;
        public ScaledTextSizeTextView title;
        public FrameLayout cover;
        public LinearLayout titleLayout;
        public View captionBarOpaque;
        private View videoButtonLayout;
        public ScaledTextSizeTextView videoLength;

        private final CustomTypefaceSpan iconSpan;

        public HeroViewHolder(View v, TextStyle styleProvider) {
            super(v);
            captionText = (TextView) v.findViewById(R.id.captionText);
            coverImage = (SimpleDraweeView) v.findViewById(R.id.cover_image);

            kicker = (ScaledTextSizeTextView) v.findViewById(R.id.kicker);
            title = (ScaledTextSizeTextView) v.findViewById(R.id.title);

            cover = (FrameLayout) v.findViewById(R.id.cover);
            titleLayout = (LinearLayout) v.findViewById(R.id.title_layout);
            captionBarOpaque = v.findViewById(R.id.captionBarOpaque);
            videoButtonLayout = v.findViewById(R.id.video_button_layout);

            videoLength = (ScaledTextSizeTextView) v.findViewById(R.id.videoLength);
            videoLength.setTypeface(TypefaceCache.getTypeface(v.getContext(), v.getContext().getString(R.string.font_roboto_condensed_bold)));

            // Clearing the transformation method drops any layout-set transform such as all-caps,
            // so the caption keeps the case of its text.
            captionText.setTransformationMethod(null);
            // The icon font is loaded once per holder from the icomoon.ttf asset name.
            iconSpan = new CustomTypefaceSpan("", TypefaceCache.getTypeface(v.getContext(), iconFontName));

            // Only TripleStyle providers restyle the text. The title gets an offset of 8 and
            // the kicker and caption get 0. Any other provider leaves the layout's styles in
            // place.
            if (styleProvider instanceof TripleStyle) {

                ((TripleStyle) styleProvider).getHeadline().applyTo(title, 8);
                ((TripleStyle) styleProvider).getKicker().applyTo(kicker, 0);
                ((TripleStyle) styleProvider).getExtra().applyTo(captionText, 0);
            }
        }
    }

}

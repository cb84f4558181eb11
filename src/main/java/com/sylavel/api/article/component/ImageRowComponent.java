/*
 * Shows one inline article image as a row: the image at its own aspect ratio and a caption made of
 * a camera icon glyph followed by the image description. The row is created with its position in
 * the article. setImages must supply the full image list before a tap, because onChildClick first
 * reports this image's id to the listener and then opens the gallery on that list at this row's
 * position.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.fragment.ArticleActionListener;
import com.sylavel.api.article.views.CustomTypefaceSpan;
import com.sylavel.api.content.model.Image;

import java.util.List;

public class ImageRowComponent extends ComponentRow {
    private final ArticleActionListener listener;
    private Image image;
    private List<Image> images;
    private int position;

    public ImageRowComponent(Context context, int position, Image image, TextStyle styleProvider, ArticleActionListener
            listener) {
        super(context, ComponentRow.SectionType.IMAGE, R.layout.rowimage, styleProvider);
        this.image = image;
        this.position = position;
        this.listener = listener;
        init();
    }

    public void init() {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewholder) {
        ImageViewHolder holder = (ImageViewHolder) viewholder;
        // The ratio is width divided by height in float, so 1200 by 800 gives 1.5; a height of 0
        // yields infinity rather than an exception.
        holder.imageView.setAspectRatio((float) image.getWidth() / image.getHeight());
        ImageBinder.loadImage(holder.imageView, image);
        // The caption is the camera glyph, two spaces and the description; the icon span below
        // covers only the first character.
        SpannableString spannable = new SpannableString(context.getString(R.string.camera_icon_code) + "  " + image.getDescription());
        spannable.setSpan(holder.iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.caption.setText(spannable);
        // Image rows never show the video badge, so it is hidden on every bind.
        holder.videoButtonLayout.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new ImageViewHolder(v, styleProvider);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public void onChildClick(ComponentRow row, View view) {
        // The image id is reported even when no gallery can be opened.
        if (listener != null) {
            listener.onLinkAction(String.valueOf(image.getId()), "image");
        }

        // The gallery opens at getPosition() within the images list; a null intent from
        // createIntent skips it.
        if (row instanceof ImageRowComponent) {
            if (GalleryActivity.createIntent(context, images, getPosition()) != null) {
                context.startActivity(GalleryActivity.createIntent(context, images, getPosition()));
            }

        }
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Looks up the views and sets up fonts once. The icon span created here is shared by every
     * caption this holder shows.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private final String iconFontName = "icomoon.ttf";
        public TextView caption;
        public SimpleDraweeView imageView;
        public ImageView playButton;
        public View videoButtonLayout;
        public TextView videoLength;
        public TypefaceSpan iconSpan;

        public ImageViewHolder(View v, TextStyle styleProvider) {
            super(v);
            caption = (TextView) v.findViewById(R.id.caption);
            imageView = (SimpleDraweeView) v.findViewById(R.id.imageview);
            playButton = (ImageView) v.findViewById(R.id.videoPlayButton);
            videoButtonLayout = v.findViewById(R.id.video_button_layout);
            videoLength = (TextView) v.findViewById(R.id.videoLength);
            // The duration text uses a font loaded by its asset file name rather than from a
            // string resource.
            videoLength.setTypeface(TypefaceCache.getTypeface(v.getContext(), "GuardianSansMedium.ttf"));
            // Removing the transformation method keeps the caption's case as given, overriding any
            // all-caps set in the layout.
            caption.setTransformationMethod(null);
            iconSpan = new CustomTypefaceSpan("", TypefaceCache.getTypeface(v.getContext(), iconFontName));


            // VideoStyle providers style the caption and the duration. The duration gets an
            // offset taken from a dimension resource. Any other provider only styles the caption,
            // and a null provider throws here.
            if (styleProvider instanceof VideoStyle) {
                VideoStyle styler = (VideoStyle) styleProvider;

                styler.getCaption().applyTo(caption, 0);
                styler.getDuration().applyTo(videoLength, (int) v.getResources().getDimension(R.dimen.video_duration_textsize_offset));
            } else {
                styleProvider.applyTo(caption, 0);
            }
        }
    }
}

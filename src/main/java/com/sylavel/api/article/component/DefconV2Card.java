/*
 * Binds a story into the second defcon card style: title, image, video icon, metadata and
 * standfirst, with no kicker or updated flag. Metadata keeps the layout's own text colours. The
 * exception is a defcon story in landscape, which gets a black band with white text around its
 * standfirst and info bar. Subclasses can pass their own section type and layout through the
 * second constructor. FullWidthStandfirstSection instances are left out of the landscape
 * restyling.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageType;
import com.sylavel.api.content.model.NewsStory;

import java.util.ArrayList;

public class DefconV2Card extends StoryComponent {
    public DefconV2Card(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, SectionType.SECTION_DEFCON_V2, R.layout.section_row_defcon_v2, styleProvider);
    }

    public DefconV2Card(Context context, NewsStory story, SectionType type, int layoutRes, TextStyle styleProvider) {
        super(context, story, type, layoutRes, styleProvider);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        DefconV2ViewHolder defconViewHolder = (DefconV2ViewHolder)viewHolder;
        bindTitle(this.story, defconViewHolder.cardTitle);

        // Uses the same image precedence as DefconCard: substitute image, then primary image, then
        // the video's hero image.
        if (this.story.substituteImage != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, this.story.substituteImage);
        }
        else if (story.getPrimaryImage() != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, story.getPrimaryImage());
        } else if (this.story.primaryVideo != null &&
                this.story.primaryVideo.getImages() != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, getHeroImage());
        }

        showVideoIcon(this.story, defconViewHolder.videoIcon);
        // useWhite is false, so the colour argument is ignored and text colours come from the
        // layout.
        bindMetadata(defconViewHolder, this.story, false, 0);

        if (defconViewHolder.standfirstView != null) {
            defconViewHolder.standfirstView.setText(this.story.getStandFirst());
        }

        // Orientation is read on every bind, so a rotation takes effect the next time the card is
        // bound.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // This block uses standfirstView, infoBar, timestampView and videoLengthView without null
        // checks, so any layout that reaches it needs all four views.
        if (isLandscape && this.story.isDefCon() && !(this instanceof FullWidthStandfirstSection)) {
            defconViewHolder.standfirstView.setBackgroundColor(Color.BLACK);
            defconViewHolder.standfirstView.setTextColor(Color.WHITE);
            defconViewHolder.infoBar.setBackgroundColor(Color.BLACK);
            defconViewHolder.timestampView.setTextColor(Color.WHITE);
            defconViewHolder.videoLengthView.setTextColor(Color.WHITE);

            // Example: with a 16 px margin, the standfirst gets 16 px on its left, top and right
            // and none at the bottom. The info bar gets 16 px on its left and right, so the two
            // read as one black block. The cast that follows needs the standfirst's parent to be a
            // RelativeLayout, and the -2 top margin pulls the standfirst up by two pixels.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.section_item_margin);
            defconViewHolder.standfirstView.setPadding(margin, margin, margin, 0);
            ((RelativeLayout.LayoutParams)defconViewHolder.standfirstView.getLayoutParams()).topMargin = -2;
            defconViewHolder.infoBar.setPadding(margin, 0, margin, 0);
        }

    }

    /**
     * Uses the same selection as DefconCard: the first HERO image of the primary video, else its
     * first image, else null. The caller checks primaryVideo and its image list first.
     */
    private Image getHeroImage() {
        ArrayList<Image> images = (ArrayList<Image>) this.story.primaryVideo.getImages();
        if (images.size() > 0) {
            for (Image image : images) {
                if (image.getImageType() == ImageType.HERO) {
                    return image;
                }
            }
            return images.get(0);
        } else {
            return null;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new DefconV2ViewHolder(v);
    }

    public static class DefconV2ViewHolder extends SectionViewHolder {
        public SimpleDraweeView imageView;
        public ImageView videoIcon;
        public TextView standfirstView;

        public DefconV2ViewHolder(View v) {
            super(v);
            this.imageView = (SimpleDraweeView) v.findViewById(R.id.defcon_card_image);
            this.videoIcon = (ImageView) v.findViewById(R.id.defcon_card_video_icon);

            // The standfirst here is looked up by the hero-card id, unlike in DefconCard, and it
            // is optional.
            this.standfirstView = (TextView) v.findViewById(R.id.hero_card_standfirst);

            if (this.standfirstView != null) {
                this.standfirstView.setTypeface(TypefaceCache.getTypeface(v.getContext(), R.string.section_level_standfirst_font));
            }
        }
    }
}

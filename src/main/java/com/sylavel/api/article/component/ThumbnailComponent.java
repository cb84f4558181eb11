package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageType;
import com.sylavel.api.content.model.NewsStory;

import java.util.ArrayList;

public class ThumbnailComponent extends StoryComponent {

    public ThumbnailComponent(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, ComponentRow.SectionType.SECTION_THUMBNAIL, R.layout.section_item_thumbnail, styleProvider);
    }

    /**
     * Lets subclasses pick their own section type and layout while reusing this binding.
     */
    public ThumbnailComponent(Context context, NewsStory story, ComponentRow.SectionType type, int layout, TextStyle styleProvider) {
        super(context, story, type, layout, styleProvider);
    }


    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
        bindTitle(story, thumbnailHolder.cardTitle);
        hideTextView(thumbnailHolder.updatedFlag, story);
        bindMetadata(thumbnailHolder, story, false, 0);
        // A recycled holder may have had its image hidden for an imageless story.
        thumbnailHolder.image.setVisibility(View.VISIBLE);

        if (story.substituteImage != null) {
            // If the substitute image is set we will use this in place of the primary image
            ImageBinder.loadImage(thumbnailHolder.image, story.substituteImage);
        } else if (story.getPrimaryImage() != null) {
            // If there is a primary image then load it
            ImageBinder.loadImage(thumbnailHolder.image, story.getPrimaryImage());
        } else {
            // If no image is set but the story has a video, we will use the video's hero image, or else its first image
            if (story.primaryVideo != null &&  story.primaryVideo.getImages() != null) {
                // This cast throws if getImages returns a List that is not an ArrayList.
                ArrayList<Image> images = (ArrayList<Image>) story.primaryVideo.getImages();
                if(images.size() > 0){
                    Image imageFile = images.get(0);
                    // A HERO image replaces the first image as the choice; if several are HERO,
                    // the last one wins.
                    for (Image image : images) {
                        if (image.getImageType() == ImageType.HERO){
                            imageFile = image;
                        }
                    }
                    ImageBinder.loadImage(thumbnailHolder.image, imageFile);
                }
            } else {
                // With no image to show, the Image view is hidden when isKickerHidden() holds
                if(isKickerHidden()){
                    thumbnailHolder.image.setVisibility(View.GONE);
                }
            }

        }

        showVideoIcon(story, thumbnailHolder.videoIcon);

        // Only layouts that contain a standfirst view set it, so the same holder serves both
        // thumbnail layouts.
        if (thumbnailHolder.standfirst != null){
            thumbnailHolder.standfirst.setText(story.getStandFirst());
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View holderView) {
        return new ThumbnailHolder(holderView);
    }

    public static class ThumbnailHolder extends SectionViewHolder {
        public SimpleDraweeView image;
        public ImageView videoIcon;
        public TextView standfirst;

        public ThumbnailHolder(View holderView) {
            super(holderView);
            image = (SimpleDraweeView) holderView.findViewById(R.id.thumbnail_card_image);
            videoIcon = (ImageView) holderView.findViewById(R.id.thumbnail_card_video_icon);
            standfirst = (TextView) holderView.findViewById(R.id.card_standfirst);
            // The standfirst view is optional, so the font is applied only when the layout has
            // one.
            if(standfirst != null){
                standfirst.setTypeface(TypefaceCache.getTypeface(holderView.getContext(), holderView.getContext().getString(R.string.font_georgia)));
            }

        }
    }
}

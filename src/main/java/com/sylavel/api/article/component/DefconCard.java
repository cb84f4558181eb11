/*
 * Binds a news story into a card showing its title, kicker, image, video icon, metadata and an
 * optional standfirst, with the metadata text coloured white. createViewHolder wraps the inflated
 * layout in a DefconViewHolder, and bindViewHolder fills it from the story held by StoryComponent
 * using that class's helpers. The image comes from the first of three sources that is present.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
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

public class DefconCard extends StoryComponent {


    /**
     * Uses the default defcon layout; the other constructor lets a caller supply a different
     * layout with the same binding.
     */
    public DefconCard(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, SectionType.SECTION_DEFCON, R.layout.section_item_defcon, styleProvider);
        initialize();
    }

    public DefconCard(Context context, NewsStory story, int layoutResource, TextStyle styleProvider) {
        super(context, story, SectionType.SECTION_DEFCON, layoutResource, styleProvider);
        initialize();
    }
    /**
     * Called at the end of both constructors; it has no body, so construction does no extra setup.
     */
    @SuppressWarnings("ConstantConditions")
    public void initialize() {
    }

    /**
     * Returns the first image of the primary video typed HERO, else the first image in its list,
     * else null when the list is empty. Callers must make sure primaryVideo and its image list are
     * non-null, as bindViewHolder does before calling.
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
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {

        DefconViewHolder defconViewHolder = (DefconViewHolder) viewHolder;
        bindTitle(story, defconViewHolder.cardTitle);
        // The updated flag is hidden for every story.
        hideTextView(defconViewHolder.updatedFlag, story);

        // Image precedence is the substitute image, then the story's primary image, then the
        // video's hero image. When none of them applies, no image is loaded.
        if (story.substituteImage != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, story.substituteImage);
        } else if (story.getPrimaryImage() != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, story.getPrimaryImage());
        } else if (story.primaryVideo != null && story.primaryVideo.getImages() != null) {
            ImageBinder.loadImage(defconViewHolder.imageView, getHeroImage());
        }

        bindKicker(story, defconViewHolder.kickerView);
        showVideoIcon(story, defconViewHolder.videoIcon);
        // useWhite is true, so the timestamp, video length and comment text are all set to white.
        bindMetadata(defconViewHolder, story, true, Color.WHITE);
        // The standfirst view is optional; it is null when the layout has no view with that id.
        if (defconViewHolder.standfirstView != null) {
            defconViewHolder.standfirstView.setText(story.getStandFirst());
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View v) {
        return new DefconViewHolder(v);
    }

    public static class DefconViewHolder extends SectionViewHolder {
        public SimpleDraweeView imageView;
        public ImageView videoIcon;
        public TextView kickerView;
        public TextView standfirstView;

        public DefconViewHolder(View v) {
            super(v);
            this.imageView = (SimpleDraweeView) v.findViewById(R.id.defcon_card_image);
            this.videoIcon = (ImageView) v.findViewById(R.id.defcon_card_video_icon);
            this.kickerView = (TextView) v.findViewById(R.id.defcon_card_kicker);
            // A view comes back null when the chosen layout lacks its id, hence the null checks
            // below.
            this.standfirstView = (TextView) v.findViewById(R.id.standfirst_card_standfirst);

            Context context = v.getContext();

            if (this.kickerView != null) {
                this.kickerView.setTypeface(TypefaceCache.getTypeface(context,
                        context.getString(R.string.font_roboto_condensed_bold)));
            }

            // updatedFlag is not null-checked, so every layout used with this holder must contain
            // the updated-flag view.
            this.updatedFlag.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_regular)));

            if (this.standfirstView != null) {
                this.standfirstView.setTypeface(TypefaceCache.getTypeface(context, R.string.section_level_standfirst_font));
            }
        }
    }

}

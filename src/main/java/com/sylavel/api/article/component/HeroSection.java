/*
 * Binds a story into a hero card with a large image, title, kicker, standfirst and metadata.
 * bindViewHolder takes one of two paths. A defcon story gets no image, a fixed defcon title size
 * and fresh kicker layout params. Any other story gets its inflated kicker params back, an
 * optional title size override and an image chosen from the story or its video. Both paths end by
 * setting the standfirst, metadata and kicker, and the two setters store overrides that apply on
 * the next bind.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.ImageBinder;
import com.sylavel.api.article.util.TextFormatter;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.views.ScaledTextSizeTextView;
import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.ImageType;
import com.sylavel.api.content.model.NewsStory;

import java.util.ArrayList;

/**
 * Hero card with a large image, title, kicker and standfirst.
 *
 * @see StoryComponent
 */
public class HeroSection extends StoryComponent  {
    /**
     * -1 means no override, so bind falls back to the hero title dimen; any other value is used as
     * a size in pixels.
     */
    private float titleSize = -1;
    /**
     * -1 means the ratio is chosen from the image's shape; any other value is passed straight to
     * the image view.
     */
    private float aspectRatio = -1;

    public HeroSection(Context context, NewsStory story, TextStyle styleProvider) {
        super(context, story, ComponentRow.SectionType.SECTION_HERO, R.layout.section_row_hero, styleProvider);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        HeroViewHolder holder = (HeroViewHolder) viewHolder;
        if (story.isDefCon()) {
            holder.heroImage.setVisibility(View.GONE);
            holder.cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.hero_card_defcon_title_text_size));
            hideTextView(holder.updatedFlag, story);
            bindTitle(story, holder.cardTitle);

                // This replaces the kicker's layout params outright, which drops any rules it had
                // from the layout file; other stories put the holder's original params back.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout
                        .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,0,0);
                holder.kicker.setLayoutParams(params);
            holder.videoIcon.setVisibility(View.GONE);
        } else {
            // Holders are recycled between stories, so the kicker's inflated params are put back
            // here in case a defcon bind replaced them on this holder.
            holder.kicker.setLayoutParams(holder.kickerParams);
            if (titleSize != -1) {
                holder.cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            } else {
                holder.cardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.hero_card_title_size));
            }
            bindTitle(story, holder.cardTitle);
            hideTextView(holder.updatedFlag, story);
            // The image is chosen in order of priority: the substitute image, then the primary
            // image, then the primary video's images.
            Image heroImage = null;
            if (story.substituteImage != null) {
                heroImage = story.substituteImage;
            } else if (story.getPrimaryImage() != null) {
                heroImage = story.getPrimaryImage();
            } else {
                     /*Fall back to the primary video's images, preferring a hero image*/
                if (story.primaryVideo != null && story.primaryVideo.getImages() != null) {
                    // The cast requires getImages to return an ArrayList; any other List type
                    // would throw ClassCastException.
                    ArrayList<Image> videoImage = (ArrayList<Image>) story.primaryVideo.getImages();
                    if (videoImage.size() > 0) {
                        heroImage = videoImage.get(0);
                        // The loop does not break, so the last HERO image wins, and if none is
                        // HERO the first image stays. For three images where the second and third
                        // are HERO, the third is used.
                        for (Image image : videoImage) {
                            if (image.getImageType() == ImageType.HERO) {
                                heroImage = image;
                            }
                        }
                    }
                }
            }
            // Both views are hidden first, so a recycled holder never keeps the previous story's
            // image or video icon when this story has no usable image.
            holder.heroImage.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
            if(heroImage != null){
                if (aspectRatio != -1) {
                    holder.heroImage.setAspectRatio(aspectRatio);
                } else if (heroImage.getHeight() > heroImage.getWidth()) {
                    holder.heroImage.setAspectRatio(0.65f);
                } else {
                    holder.heroImage.setAspectRatio(1.77f);
                }
                // The image is shown only when it has a link.
                if (heroImage.getLink() != null) {
                    ImageBinder.loadImage(holder.heroImage, heroImage);
                    holder.heroImage.setVisibility(View.VISIBLE);
                    showVideoIcon(story, holder.videoIcon);
                }
            }
        }
        // Runs for defcon and other stories alike, after either path has set the title.
        holder.standfirst.setText(TextFormatter.stripNewlines(story.getStandFirst()));
        bindMetadata(holder, story, false, 0);
        bindKicker(story, holder.kicker);
    }

    /**
     * Creates the hero view holder.
     */
    @Override
    protected RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new HeroViewHolder(itemView);
    }

    public static class HeroViewHolder extends StoryComponent.SectionViewHolder {
        public SimpleDraweeView heroImage;
        public ImageView videoIcon;
        public ScaledTextSizeTextView standfirst;
        public ScaledTextSizeTextView kicker;
        final ViewGroup.LayoutParams kickerParams;

        public HeroViewHolder(View itemView) {
            super(itemView);
            heroImage = (SimpleDraweeView) itemView.findViewById(R.id.hero_card_image);
            videoIcon = (ImageView) itemView.findViewById(R.id.hero_card_video_icon);
            kicker =  (ScaledTextSizeTextView) itemView.findViewById(R.id.hero_card_kicker);
            // Saved before any bind, so the layout file's kicker params can be restored after a
            // defcon bind replaces them.
            kickerParams = kicker.getLayoutParams();
            standfirst = (ScaledTextSizeTextView) itemView.findViewById(R.id
                    .hero_card_standfirst);
            Context context = itemView.getContext();
            kicker.setTypeface(TypefaceCache.getTypeface(context,
                    context.getString(R.string.font_roboto_condensed_bold)));
            updatedFlag.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            // updatedFlag is inherited from SectionViewHolder. The standfirst font is looked up
            // from a resource id rather than from a resolved string.
            standfirst.setTypeface(TypefaceCache.getTypeface(context, R.string.section_level_standfirst_font));
        }
    }

    /**
     * Takes effect on the next bind; passing -1 returns to the default dimen.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}

/*
 * Binds a list of content items to grid cells, choosing one of three layouts per position and
 * wiring a tap that opens the preroll video activity for stories that carry a video. Because the
 * view type is the layout id, onCreateViewHolder needs no lookup, and one CellHolder class serves
 * all three layouts, so each layout must offer the same view ids.
 */
package com.sylavel.handset.fragment.topics;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.content.model.AbstractContent;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.ImageGallery;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Video;
import com.sylavel.handset.R;

import java.util.List;

/**
 * The video grid of a watch section: the first story as a wide hero cell, galleries as carousels, the rest as
 * video cells. A tap plays the story's video. Each view type is its layout's id.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.CellHolder> {

    private final List<Content> items;
    private final String slug;

    public VideoGridAdapter(FragmentManager fragmentManager, List<Content> items, String slug) {
        this.items = items;
        this.slug = slug;
    }

    @Override
    public int getItemViewType(int position) {
        // The gallery test comes first, so a gallery at position 0 gets the carousel layout; only
        // a non-gallery item at position 0 becomes the hero cell.
        if (items.get(position) instanceof ImageGallery) {
            return R.layout.holder_carousel;
        }
        return position == 0 ? R.layout.holder_hero_video_cell : R.layout.holder_video_cell;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        Content content = items.get(position);
        // Items that are not AbstractContent get an empty title rather than keeping the text from
        // the row this recycled holder showed before.
        holder.title.setText(content instanceof AbstractContent ? ((AbstractContent) content).getTitle() : "");
        final Video video = content instanceof NewsStory ? ((NewsStory) content).primaryVideo : null;
        // Only the first image's link is loaded; a story with no video or no images leaves the
        // image view as it was.
        if (video != null && video.getImages() != null && !video.getImages().isEmpty()) {
            holder.image.setImageURI(video.getImages().get(0).getLink());
        }
        // Rows without a video get a null listener, which also removes a listener left by an
        // earlier binding of this recycled holder. The lambda captures the final local video, so
        // each row plays its own item.
        holder.itemView.setOnClickListener(video == null ? null : v -> v.getContext().startActivity(
                PrerollAdsVideoActivity.createIntent(v.getContext(), video.getOoyalaId(), slug, 0, true)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final SimpleDraweeView image;

        CellHolder(View view) {
            super(view);
            // Both ids are looked up in whichever layout was inflated; the title is set on every
            // bind, so each of the three layouts needs a video_cell_title view.
            title = (TextView) view.findViewById(R.id.video_cell_title);
            image = (SimpleDraweeView) view.findViewById(R.id.video_cell_image);
        }
    }
}

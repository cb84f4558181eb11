/*
 * Shows a list of ComponentRow items in a RecyclerView without ad placement or an outside click
 * listener. Each row's SectionType ordinal is its view type, except that VIDEO rows report the
 * IMAGE type. The factories map keeps one prototype row per view type to inflate holders, with
 * video rows filed under IMAGE. Clickable rows get a ComponentClickListener that routes back to
 * dispatchClick and so to the row itself. insertItems splices rows into the shared list and
 * updates the map before notifying, so newly added view types can be inflated.
 */
package com.sylavel.api.article.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.api.article.component.AdvertisementRow;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.ComponentRow.SectionType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ComponentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held, not copied, so insertItems and removeFirstAdvertisement change the caller's list.
     */
    private List<ComponentRow> items;
    private Map<SectionType, ComponentRow> factories;

    public ComponentAdapter(List<ComponentRow> items) {
        this.items = items;
        factories = buildFactoryMap();
    }

    /**
     * Unlike the insert path, this leaves the factories map untouched, so an ADVERTISEMENT
     * prototype stays after its row is gone.
     */
    public void removeFirstAdvertisement() {
        Iterator<ComponentRow> iterator = items.iterator();
        int position = 0;
        while (iterator.hasNext()) {
            if (iterator.next() instanceof AdvertisementRow) {
                iterator.remove();
                notifyItemRemoved(position);
                break;
            }
            position++;
        }
    }

    private Map<SectionType, ComponentRow> buildFactoryMap() {
        Map<SectionType, ComponentRow> map = new HashMap<>();
        for (ComponentRow row : items) {
            //video rows share the image view holder
            if (row.getType() == ComponentRow.SectionType.VIDEO) {
                // So an IMAGE holder may be inflated by an image row or a video row, whichever
                // comes last in the list.
                map.put(SectionType.IMAGE, row);
            } else {
                map.put(row.getType(), row);
            }

        }
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final SectionType type = SectionType.values()[viewType];
        return factories.get(type).inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComponentRow row = items.get(position);
        // Cleared for other rows, so a recycled holder keeps no listener from an earlier row.
        holder.itemView.setOnClickListener(row.isClickable() ? ComponentClickListener.create(row) : null);
        row.bindViewHolder(holder);
    }

    /**
     * Static because the click listener holds only the row, not the adapter.
     */
    static void dispatchClick(ComponentRow row, View view) {
        row.onChildClick(row, view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        //video rows share the image view type
        ComponentRow row = items.get(position);
        if (row.getType() == SectionType.IMAGE || row.getType() == SectionType.VIDEO) {
            return SectionType.IMAGE.ordinal();
        } else {
            return items.get(position).getType().ordinal();
        }
    }

    public void insertItems(int location, List<? extends ComponentRow> itemsToInsert) {
        // location follows List.addAll: anything from 0 to the current size, where the size
        // appends.
        items.addAll(location, itemsToInsert);

        //Update factory map
        for (ComponentRow row : itemsToInsert) {
            if (factories != null) {
                if (row.getType() == SectionType.VIDEO) {
                    factories.put(SectionType.IMAGE, row);
                } else {
                    factories.put(row.getType(), row);
                }
            }
        }
        //Notify adapter
        notifyItemRangeInserted(location, itemsToInsert.size());
    }

}

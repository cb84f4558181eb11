/*
 * Shows a list of ComponentRow items in a RecyclerView and can splice AdvertisementRow entries
 * into that list. Each row reports a SectionType whose ordinal is its view type, and one row per
 * type, kept in the factories map, inflates the holders for that type, so the map is rebuilt or
 * updated whenever rows are added or removed. Binding hands each row its holder and routes clicks
 * through AdapterRowClickListener back to dispatchClick. dispatchClick passes the click to the row
 * and then to the ItemClickListener given to setListener. Ads are placed at construction and by
 * updateAdvertisements, which removes one ad when online or places ads when offline and none
 * exist.
 */
package com.sylavel.api.article.fragment;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.sylavel.api.article.component.AdvertisementRow;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.article.component.ItemClickListener;
import com.sylavel.api.article.component.SectionContainer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdInsertingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is held, not copied, so every insert and removal here also changes the caller's
     * list.
     */
    private List<ComponentRow> items;
    /**
     * One prototype row per SectionType; when several rows share a type, the last one in the list
     * wins.
     */
    private Map<SectionType, ComponentRow> factories;
    private ItemClickListener listener;
    private Context context;
    private String adUnitId;
    /**
     * Only compared against zero to choose the placement strategy in insertAdvertisements; the
     * spacing itself is fixed there.
     */
    private int adFrequency;
    private Handler handler;

    public AdInsertingAdapter(Context context, List<ComponentRow> items, boolean isOnline, boolean removeAds, String adUnitId, int adFrequency) {
        this.items = items;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adFrequency = adFrequency;
        // Ads are placed before the factory map exists, so insertAdvertisementAt skips its map
        // update and buildFactoryMap then picks up the ad rows from the list.
        if (adUnitId != null) {
            insertAdvertisements(isOnline, removeAds);
        }
        factories = buildFactoryMap();
        handler = new Handler();
    }

    /**
     * Removes at most one ad, the first in list order, then rebuilds the map so the ADVERTISEMENT
     * key disappears once no ad rows remain; updateAdvertisements relies on that key.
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
        factories = buildFactoryMap();
    }

    public void removeItem(int index) {
        // A null list or an index at or past the end is ignored.
        if (items != null && index < items.size()) {
            items.remove(index);
            factories = buildFactoryMap();
            notifyItemRemoved(index);
        }
    }

    private Map<SectionType, ComponentRow> buildFactoryMap() {
        Map<SectionType, ComponentRow> map = new HashMap<>();
        for (ComponentRow row : items) {
            map.put(row.getType(), row);
        }
        return map;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType: the ordinal indexes SectionType.values(), and that type's
        // prototype row inflates the holder.
        final SectionType type = SectionType.values()[viewType];
        return factories.get(type).inflateViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComponentRow row = items.get(position);
        // Cleared first, so a recycled holder keeps no listener from an earlier row.
        holder.itemView.setOnClickListener(null);
        if (row.isClickable()) {
            // The bind position is captured for the listener, but dispatchClick reports the row's
            // current index instead.
            holder.itemView.setOnClickListener(AdapterRowClickListener.create(this, row, position));
        } else if (row instanceof SectionContainer) {
            ((SectionContainer) row).setListener(listener);
        }
        row.bindViewHolder(holder);
    }

    void dispatchClick(ComponentRow row, int position, View view) {
        // The row's own handler runs before the outside listener.
        row.onChildClick(row, view);
        if (listener != null) {
            // The row's place now, since rows may have been inserted or removed since the bind.
            listener.onItemClick(view, row, items.indexOf(row));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType().ordinal();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        try {
            // getAdapterPosition returns -1 while the holder has no position, which makes get
            // throw; the catch absorbs that, here and on detach.
            items.get(holder.getAdapterPosition()).onViewRecycled();
        } catch (Exception ex) {
            //position may be out of range; ignored
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        try {
            items.get(holder.getAdapterPosition()).onDestroy();
        } catch (Exception ex) {
            //position may be out of range; ignored
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Online removes only the first ad; offline adds ads only when none are present and an ad unit
     * was given, and insertAdvertisements still adds nothing when removeAds is true.
     */
    public void updateAdvertisements(boolean isOnline, boolean removeAds) {

        if (isOnline) {
            if (factories.containsKey(SectionType.ADVERTISEMENT)) {
                removeFirstAdvertisement();
            }
        } else {
            if (!factories.containsKey(SectionType.ADVERTISEMENT) && adUnitId != null) {
                insertAdvertisements(isOnline, removeAds);
            }
        }
    }

    private void insertAdvertisements(boolean isOnline, boolean removeAds) {
        int adPosition = 10; //Minimum 10 items for first ad
        // This local shadows the field, so this branch always steps by 10.
        int adFrequency = 10;

        if (!isOnline && !removeAds) {
            if (this.adFrequency <= 0) {

                // Example: at adPosition 10, a row whose getPosition() is 12 gives an offset of 2
                // and an insert at index 8; the next candidate is 20, read from the list that has
                // grown by one.
                while (adPosition < items.size()) {

                    final ComponentRow componentRow = items.get(adPosition);
                    //Calculate Sticky Item offset
                    final int stickyItemOffset = componentRow.getPosition() - adPosition;
                    final int insertPosition = adPosition - stickyItemOffset;

                    // An insertPosition equal to the size appends at the end; only a larger one
                    // stops the loop.
                    if (insertPosition > items.size()) {
                        break;
                    }

                    insertAdvertisementAt(insertPosition);
                    adPosition += adFrequency;
                }

            } else {
                int currentAdPosition = 10; // Minimum 10 items for first ad

                // items.size() is read on each pass, so the loop also walks rows shifted by its
                // own inserts.
                for (int i = 0; i < items.size(); i++) {
                    ComponentRow row = items.get(i);
                    // Each sticky row pushes the threshold one further, so sticky rows are not
                    // counted toward the gap.
                    if (row.isSticky()) {
                        currentAdPosition++;
                    } else if (i >= currentAdPosition) {
                        insertAdvertisementAt(i);
                        // Step is 11 because the list has just grown by the inserted ad, which is
                        // visited next. Counted from i, since a container may have pulled the
                        // slot below it.
                        currentAdPosition = i + 11;
                    } else if (row instanceof SectionContainer) {
                        SectionContainer container = (SectionContainer) row;
                        // A container counts as its cards: one with 3 cards lowers the threshold
                        // by 2, for example from 10 to 8.
                        currentAdPosition = currentAdPosition - (container.getCardCount() - 1);
                    }
                }
            }
        }
    }

    /**
     * Inserts a new ad row before the row now at adPosition and registers it as the ADVERTISEMENT
     * prototype once the map exists.
     */
    public void insertAdvertisementAt(int adPosition) {
        final AdvertisementRow adAdvertisementRow = new AdvertisementRow(context, SectionType.ADVERTISEMENT, adUnitId);
        items.add(adPosition, adAdvertisementRow);

        //Update factory map
        if (factories != null) {
            factories.put(adAdvertisementRow.getType(), adAdvertisementRow);
        }

        //Notify adapter
        notifyItemInserted(adPosition);
    }

}

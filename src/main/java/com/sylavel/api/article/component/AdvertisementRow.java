/*
 * Shows one medium-rectangle Google ad inside a list row, with a small label under it. The
 * constructor builds a single ad request that every later bind reuses. Binding sets a load
 * listener and loads the ad, but only when the row meets a holder it has not loaded into before.
 * When loading fails, the row asks whichever adapter callbacks are set to remove the first
 * advertisement.
 */
package com.sylavel.api.article.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.sylavel.api.article.R;
import com.sylavel.api.article.util.TypefaceCache;
import com.sylavel.api.article.fragment.AdInsertingAdapter;
import com.sylavel.api.article.fragment.ComponentAdapter;

public class AdvertisementRow extends ComponentRow {

    /**
     * Set once in the constructor. The inner holder reads it when it creates each ad view, so it
     * must be set before any holder is built.
     */
    private String adUnitId;
    private PublisherAdRequest adRequest;
    /**
     * The holder that received the last ad load. It is compared by identity, so rebinding the same
     * holder does not fetch a new ad.
     */
    private RecyclerView.ViewHolder adLoadedInto;
    AdInsertingAdapter fragmentListener;
    ComponentAdapter fragmentCallback;

    /**
     * Passes no text style, since the holder builds its own views in code. The request is built
     * here so that a bind never finds it null.
     */
    public AdvertisementRow(Context context, SectionType type, String adUnitId) {
        super(context, type, R.layout.row_advertisement,null);
        this.context = context;
        this.adUnitId = adUnitId;
        loadAd();
    }

    public void setFragmentCallback(ComponentAdapter callback){
        this.fragmentCallback=callback;
    }

    /**
     * Replaces the shared request. Holders that are already loaded keep their ad until the row is
     * bound into a different holder.
     */
    public void loadAd() {
        adRequest = new PublisherAdRequest.Builder().build();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder) {
        AdvertisementViewHolder adVH = (AdvertisementViewHolder) viewHolder;
        // The ad is loaded again only when this row is bound to another holder than last time.
        if (adLoadedInto != viewHolder) {
            adVH.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Posting through a Handler created on this thread defers the removal to a
                    // later message on its looper. This keeps the adapter from being changed
                    // inside the ad callback.
                    new Handler().post(this::removeFirstAdvertisements);
                }
                void removeFirstAdvertisements() {
                    // Both callbacks are told when both are set, and a null one is skipped.
                    if(fragmentListener!=null){
                        fragmentListener.removeFirstAdvertisement();
                    }
                    if(fragmentCallback != null)
                        fragmentCallback.removeFirstAdvertisement();
                }
            });
            adVH.adView.loadAd(adRequest);
            // Recorded right after loadAd is called, so the holder counts as loaded even if the ad
            // later fails.
            adLoadedInto=viewHolder;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(View view) {
        return new AdvertisementViewHolder(view);
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * Not static, because it reads the outer row's context and ad unit id.
     */
    public class AdvertisementViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout container;
        private TextView label;
        private PublisherAdView adView;

        public AdvertisementViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.ad_container);

            // The ad view is created in code so it can take this row's ad unit id. The id set next
            // is what the label's layout rules point to.
            adView = new PublisherAdView(context);
            adView.setId(R.id.advertisement);
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // -1 is RelativeLayout.TRUE, the value given to a rule that has no anchor view.
            adParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
            adParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.adview_top_margin), 0, (int) context.getResources().getDimension(R.dimen.adview_bottom_margin));
            adView.setLayoutParams(adParams);
            adView.setAdUnitId(adUnitId);
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
            container.addView(adView);

            label = new TextView(context);
            label.setText(context.getString(R.string.advertisement));
            // Color.parseColor throws IllegalArgumentException if the resource string is not a
            // valid colour.
            label.setTextColor(Color.parseColor(context.getString(R.string.advertisement_text_color)));
            // TextView.setTextSize(float) takes scaled pixels, so 11 follows the user's font size
            // setting.
            label.setTextSize(11);
            label.setTypeface(TypefaceCache.getTypeface(context, context.getString(R.string.font_roboto_regular)));
            RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            labelParams.setMargins(0, (int) context.getResources().getDimension(R.dimen.adview_text_top_margin), 0, (int) context.getResources().getDimension(R.dimen.adview_text_bottom_margin));
            // Places the label below the ad and flush with its right edge. Both rules need the id
            // given to the ad view above.
            labelParams.addRule(RelativeLayout.BELOW, R.id.advertisement);
            labelParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.advertisement);
            label.setLayoutParams(labelParams);
            container.addView(label);

        }
    }
}

/*
 * Shows a watch section as a grid of video cells. newInstance stores the slug in the arguments and
 * hands the nav item to setSection. onViewCreated sets up the grid and its spacing.
 * onSectionLoaded drops ads and empty items, then either shows the error state or installs a
 * VideoGridAdapter. The span lookup reads that adapter, which stays null until a section has
 * loaded.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.sylavel.api.article.util.ScreenUtils;
import com.sylavel.api.content.model.Advertisement;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.Empty;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.sylavel.handset.BaseApplication;
import com.sylavel.handset.R;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.config.NavItem;
import com.sylavel.handset.fragment.topics.VideoGridAdapter;
import com.sylavel.handset.view.RecyclerViewSpacesItemDecoration;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

public class SportsGridFragment extends SectionFragment {
    private VideoGridAdapter adapter;

    public static SportsGridFragment newInstance(NavItem navItem) {
        SportsGridFragment fragment = new SportsGridFragment();
        final Bundle args = new Bundle();
        args.putString("bundle_key_slug", navItem.slug);
        fragment.setArguments(args);
        fragment.setSection(navItem);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Two columns on phones, three on tablets; the spacing decoration gets the same count so
        // its gaps line up with the columns.
        int numberOfSportsGridColumns = 2;
        if (BaseApplication.isTablet()){
            numberOfSportsGridColumns = 3;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), numberOfSportsGridColumns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // On phones the span follows the cell type: a video cell fills one of the two
                // columns, while carousel and hero cells fill both. On tablets each cell takes one
                // column of three.
                if (!BaseApplication.isTablet()) {
                    int viewType = adapter.getItemViewType(position);

                    switch (viewType) {
                        case R.layout.holder_video_cell:
                            return 1;

                        case R.layout.holder_carousel:
                        case R.layout.holder_hero_video_cell:
                            return 2;

                    }

                    return -1;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // getResources throws while the fragment is detached, so 17 is used then; otherwise the
        // margin resource is read as dp and converted to pixels.
        int spacing = isAdded()
                ? ScreenUtils.dpToPx(getContext(), getResources().getInteger(R.integer.watch_alignment_margin))
                : 17;

        recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(numberOfSportsGridColumns, spacing, true, BaseApplication.isTablet()));
    }

    @Override
    protected void onSectionLoaded(Response<TcogResponse> responseResponse) {
        super.onSectionLoaded(responseResponse);
        setLoading(false);

        // Ads and empty placeholders are removed from the response list itself, through the
        // iterator, so the list can shrink during the walk.
        List<Content> results = responseResponse.body().results;
        Iterator<Content> it = results.iterator();
        while (it.hasNext()) {
            Content content = it.next();
            if (content instanceof Advertisement || content instanceof Empty) {
                it.remove();
            }
        }

        // A list that is empty after filtering shows the error state; the adapter is only built
        // while attached, because getChildFragmentManager needs a host.
        if (results.size() == 0) {
            showError();
        } else if (isAdded()) {
            adapter = new VideoGridAdapter(getChildFragmentManager(), results, section.slug);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onSectionError(Throwable t) {
        super.onSectionError(t);
    }


    /**
     * The section is looked up among the app config's watch items by its root path.
     */
    @Override
    protected NavItem createSection(AppConfig appConfig, String rootPath) {
        return appConfig.findWatchItem(rootPath);
    }
}

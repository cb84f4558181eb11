/*
 * Screen that lists today's supported comics and is opened through createIntent with a title and
 * theme id. onCreate lets the base class apply the theme, inflates the layout and starts the feed
 * request before setting up the toolbar. The request's callbacks later either fill the list or
 * show the empty text, and they hide the spinner in both cases. Tapping a row opens the comic
 * viewer at that row's index in the filtered list, carrying the same theme id.
 */
package com.sylavel.module.comics.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.sylavel.module.comics.BuilderConstants;
import com.sylavel.module.comics.R;
import com.sylavel.module.comics.api.ComicsApi;
import com.sylavel.module.comics.filter.ComicsFilter;
import com.sylavel.module.comics.fragment.adapter.ComicsChooserAdapter;
import com.sylavel.module.comics.model.Comics;
import com.sylavel.module.comics.reporting.ErrorReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ComicsChooserActivity extends BaseComicsActivity {

    private HashMap<Integer, View> viewCache;

    /**
     * Writes the title and theme id under the keys that setupToolbar and the base class read back;
     * a theme id of 0 or less keeps the default theme.
     */
    public static final Intent createIntent(Context context, String title, int appThemeId) {
        Intent intent = new Intent(context, ComicsChooserActivity.class);
        intent.putExtra(BuilderConstants.INSTANCE.getTitleNavigation(), title);
        intent.putExtra(BuilderConstants.INSTANCE.getAppThemeId(), appThemeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comics_chooser);

        // Phones are locked to portrait, while on layouts where is_tablet is true the orientation
        // is left free.
        if (!getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // enqueue returns at once, so the list is filled only when a callback runs.
        loadComics();
        setupToolbar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ErrorReporter holds its listener in a static field, and clearing it here stops it from
        // being held after this screen goes away.
        ErrorReporter.clearListener();
    }

    private void loadComics() {
        ComicsApi.INSTANCE.loadComics(getApplicationContext(), new Callback<Comics.Features>() {
            @Override
            public void onFailure(Call<Comics.Features> call, Throwable t) {
                showEmptyState();
                ((ContentLoadingProgressBar) findCachedViewById(R.id.progressBarLoading)).hide();
            }

            @Override
            public void onResponse(Call<Comics.Features> call, Response<Comics.Features> response) {
                // A non-2xx response also shows the empty text. A successful response with a null
                // body still reaches showComics, which then builds the adapter with a null list
                // and leaves the empty text hidden.
                if (response != null && response.isSuccessful()) {
                    showComics(response.body());
                } else {
                    showEmptyState();
                }
                ((ContentLoadingProgressBar) findCachedViewById(R.id.progressBarLoading)).hide();
            }
        });
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbarComicsChooser));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title comes from the intent extra written by createIntent; a missing
            // extra gives a null title.
            actionBar.setTitle(getIntent().getStringExtra(BuilderConstants.INSTANCE.getTitleNavigation()));
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        ((Toolbar) findCachedViewById(R.id.toolbarComicsChooser)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showComics(Comics.Features features) {
        // The column count is only passed to the adapter; the layout manager set here is a
        // LinearLayoutManager.
        int numOfColumns = getResources().getInteger(R.integer.comics_chooser_grid_num_of_columns);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerViewComicsChooser);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ((RecyclerView) findCachedViewById(R.id.recyclerViewComicsChooser)).setHasFixedSize(true);

        // For example, a feed of [Garfield, an unsupported strip, Dilbert] becomes [Garfield,
        // Dilbert], so row 1 is Dilbert. A null body or a null features list leaves
        // supportedComics null rather than empty.
        List<Comics.Comic> allComics = features != null ? features.getFeatures() : null;
        List<Comics.Comic> supportedComics = null;
        if (allComics != null) {
            supportedComics = new ArrayList<>();
            for (Comics.Comic comic : allComics) {
                if (ComicsFilter.INSTANCE.supported(comic)) {
                    supportedComics.add(comic);
                }
            }
        }

        // Wraps onItemClicked in the Kotlin Function1 the adapter takes; from Java the lambda has
        // to return Unit.INSTANCE explicitly.
        Function1<Integer, Unit> itemClickListener = position -> {
            onItemClicked(position);
            return Unit.INSTANCE;
        };
        recyclerView.setAdapter(new ComicsChooserAdapter(supportedComics, numOfColumns, itemClickListener));
    }

    private void showEmptyState() {
        findCachedViewById(R.id.textViewComicsEmpty).setVisibility(View.VISIBLE);
    }

    private void onItemClicked(int position) {
        // The position is passed on as is, so the next screen must apply the same filtering for it
        // to match. The viewer gets the chooser's theme under the key the base activity reads.
        startActivity(ComicsActivity.Companion.createIntent(this, position, 0).putExtra(
                BuilderConstants.INSTANCE.getAppThemeId(),
                getIntent().getIntExtra(BuilderConstants.INSTANCE.getAppThemeId(), 0)));
    }

    /**
     * Keeps its own cache, separate from the base class's private one. A null lookup is stored but
     * reads back as a miss, so a missing view is searched for again on every call.
     */
    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}

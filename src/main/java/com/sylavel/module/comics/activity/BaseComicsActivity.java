/*
 * Base activity that applies a theme id passed in the launching intent and caches view lookups by
 * id in a lazily created map.
 */
package com.sylavel.module.comics.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sylavel.module.comics.BuilderConstants;

import java.util.HashMap;

public abstract class BaseComicsActivity extends AppCompatActivity {

    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate but before a subclass calls setContentView, so the theme
        // is in place when the layout inflates.
        applyTheme();
    }

    private void applyTheme() {
        int themeId = getIntent().getIntExtra(BuilderConstants.INSTANCE.getAppThemeId(), 0);
        // A missing extra defaults to 0, which keeps the activity's declared theme.
        if (themeId > 0) {
            setTheme(themeId);
        }
    }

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

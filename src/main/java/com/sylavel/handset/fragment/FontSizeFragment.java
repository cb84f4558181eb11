/*
 * Lets the user choose a text size multiplier from four fixed scales with a SeekBar whose progress
 * is an index into fontScales. The bar starts at the index of the stored multiplier and tracks the
 * chosen scale while it moves. The scale is written to TextSizePreferences only when the user
 * releases the bar, followed by a restart toast and an analytics event naming the step. A page
 * view is tracked each time the view is created.
 */
package com.sylavel.handset.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import com.sylavel.android_analytics.Analytics;
import com.sylavel.api.article.util.TextSizePreferences;
import com.sylavel.handset.R;
import com.sylavel.handset.analytics.AnalyticsHelper;

import java.util.HashMap;

public class FontSizeFragment extends Fragment {

    private SeekBar seekBar;

    /**
     * Progress i selects fontScales[i]; the array length sets the bar maximum, while the analytics
     * labels in onStopTrackingTouch cover only these four values.
     */
    public float[] fontScales = {1f, 1.1f, 1.3f, 1.5f};

    public static FontSizeFragment newInstance() {

        return new FontSizeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_font_setting, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.getInstance().trackPageView(
                getContext(),
                getContext().getString(R.string.analytics_brand_name),
                getContext().getString(R.string.analytics_site_name),
                "custom fonts",
                null);

        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        seekBar = (SeekBar) view.findViewById(R.id.text_size_seek_bar);

        // Four scales give a maximum of 3, so progress runs 0 to 3 and every value is a valid
        // index.
        seekBar.setMax(fontScales.length - 1);

        // A stored multiplier that matches no scale exactly, such as 1.2, starts the bar at 0.
        seekBar.setProgress(progressForScale(TextSizePreferences.getTextSizeMultiplier(getContext())));

        int margin = getResources().getDimensionPixelSize(R.dimen.fontsize_seekbar_margin);

        // Horizontal padding on both sides and bottom padding, with none on top.
        seekBar.setPadding(margin, 0, margin, margin);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // The stored value until the bar moves, so releasing the bar unchanged keeps it.
            float currentScale = TextSizePreferences.getTextSizeMultiplier(getContext());

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                currentScale = scaleForProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved on every release, even when the bar ends where it started.
                TextSizePreferences.setTextSizeMultiplier(getContext(), currentScale);
                Toast.makeText(activity, R.string.font_settings_restart_app_msg, Toast.LENGTH_SHORT).show();

                HashMap<String, Object> trackingMap = new HashMap<>();

                // The comparisons are exact float equality; a value from the array matches one
                // branch, but a stored value outside it leaves the map empty for the event.
                if (currentScale == 1.0f) {
                    trackingMap.put("font size", "one");
                } else if (currentScale == 1.1f) {
                    trackingMap.put("font size", "two");
                } else if (currentScale == 1.3f) {
                    trackingMap.put("font size", "three");
                } else if (currentScale == 1.5f) {
                    trackingMap.put("font size", "four");
                }

                Analytics.getInstance().trackArticleStory(
                        getContext(),
                        getContext().getString(R.string.analytics_brand_name),
                        getContext().getString(R.string.analytics_site_name),
                        AnalyticsHelper.AnalyticsEvent.CHANGED_FONT_SIZE.getLabel(),
                        null,
                        null,
                        trackingMap);
            }
        });
    }

    private float scaleForProgress(int progress) {
        return fontScales[progress];
    }

    private int progressForScale(float scale) {
        // Linear search with exact equality, for example 1.3f returns 2; no match falls back to
        // index 0.
        for (int i = 0; i < fontScales.length; i++) {
            if (fontScales[i] == scale) {
                return i;
            }
        }

        return 0;
    }
}

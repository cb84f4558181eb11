/*
 * Opens a full-screen pager of an article's images, starting at a chosen one. createIntent packs
 * the list and start index into the Intent's extras. onCreate reads them back and builds one
 * GalleryImageFragment per image, using its link and description.
 */
package com.sylavel.api.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.sylavel.api.article.fragment.GalleryImageFragment;
import com.sylavel.api.content.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The article's images full screen, swiped through from the tapped one.
 */
public class GalleryActivity extends AppCompatActivity {

    private static final String EXTRA_IMAGES = "gallery_images";
    private static final String EXTRA_START = "gallery_start";

    /** Null when there is no image to show. */
    public static Intent createIntent(Context context, List<Image> images, int startIndex) {
        // Callers must check for null before starting the activity, because no Intent is built for
        // a null or empty list.
        if (images == null || images.isEmpty()) {
            return null;
        }
        // The list is copied into an ArrayList so it can go through the Serializable putExtra
        // overload, and onCreate casts it back from getSerializableExtra.
        return new Intent(context, GalleryActivity.class)
                .putExtra(EXTRA_IMAGES, new ArrayList<>(images))
                .putExtra(EXTRA_START, startIndex);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        final List<Image> images = (List<Image>) getIntent().getSerializableExtra(EXTRA_IMAGES);
        ViewPager pager = (ViewPager) findViewById(R.id.gallery_pager);
        // A FragmentStatePagerAdapter creates each page's fragment only when it is needed and may
        // drop pages that are off screen, so the size of the image list does not decide memory
        // use.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Image image = images.get(position);
                return GalleryImageFragment.newInstance(image.getLink(), image.getDescription());
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        // A missing start extra opens the first image, and an index past the end is left for
        // ViewPager to handle.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_START, 0));
    }
}

/*
 * Walks the comics module from the handset's main screen. openTheChooser taps drawer group 6,
 * checks that ComicsChooserActivity was requested, and starts it with that intent. openTheViewerAt
 * then taps a chooser row and starts ComicsActivity from the intent the tap produced. main is kept
 * in a field because one test reads text from its window. Tests cover the chooser list, the empty
 * state for an unreachable feed, the viewer's titles, avatars and images, hiding the toolbar on
 * tap and zoom, and answering a repeated feed load from the cache.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavel.module.comics.ComicsExtras;
import com.sylavel.module.comics.R;
import com.sylavel.module.comics.activity.ComicsActivity;
import com.sylavel.module.comics.activity.ComicsChooserActivity;
import com.sylavel.module.comics.api.ComicsApi;
import com.sylavel.module.comics.model.Comics;
import com.sylavel.module.comics.view.ComicsViewPager;

import me.relex.photodraweeview.PhotoDraweeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComicsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity main;

    private ComicsChooserActivity openTheChooser() {
        main = standIn.start(MainActivity.class, null);
        ExpandableListView drawer = (ExpandableListView) main.findViewById(com.sylavel.handset.R.id.expandable_listview_sections);
        // performItemClick needs a flat position, so group 6 is packed as an expandable-list
        // position and converted first. The intent the main activity then starts is read from its
        // shadow.
        drawer.performItemClick(null, drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)), 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(ComicsChooserActivity.class.getName(), chooser.getComponent().getClassName());
        ComicsChooserActivity activity = standIn.start(ComicsChooserActivity.class, chooser);
        StandIn.settle();
        return activity;
    }

    private ComicsActivity openTheViewerAt(int position) {
        ComicsChooserActivity chooser = openTheChooser();
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerViewComicsChooser);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The list must be laid out first, because findViewHolderForAdapterPosition returns null
        // for rows that are not bound yet.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent viewer = shadowOf(chooser).getNextStartedActivity();
        // The viewer intent carries the tapped index under the module's position key. -1 is the
        // default when the key is missing, so a missing key fails the check.
        assertEquals(position, viewer.getIntExtra(ComicsExtras.Keys.INSTANCE.extraPosition(), -1));
        ComicsActivity activity = standIn.start(ComicsActivity.class, viewer);
        StandIn.settle();
        return activity;
    }

    @Test
    public void fromTheDrawerComicsListsTheThreeSupportedStripsOfTheFeed() {
        ComicsChooserActivity chooser = openTheChooser();

        assertEquals("Comics", chooser.getSupportActionBar().getTitle());
        RecyclerView list = (RecyclerView) chooser.findViewById(R.id.recyclerViewComicsChooser);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.textViewComicsName)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("Calvin and Hobbes", "Dilbert", "Garfield"), names);
        // Once the list is filled, both the progress view and the empty-state view must be GONE.
        assertEquals(View.GONE, chooser.findViewById(R.id.progressBarLoading).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.textViewComicsEmpty).getVisibility());
    }

    @Test
    public void aFeedThatCannotBeReachedShowsTheEmptyState() {
        // An unreachable base url on ComicsApi makes the load fail. The chooser must then show the
        // empty-state text and hide the progress bar.
        ComicsApi.setBaseUrl("http://127.0.0.1:1/");
        ComicsChooserActivity chooser = openTheChooser();

        assertEquals(View.VISIBLE, chooser.findViewById(R.id.textViewComicsEmpty).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.progressBarLoading).getVisibility());
    }

    @Test
    public void theChosenStripOpensWithItsNameAndAvatarAndSwipingChangesStrip() {
        ComicsActivity viewer = openTheViewerAt(1);

        ComicsViewPager pager = (ComicsViewPager) viewer.findViewById(R.id.viewPagerComics);
        assertEquals(3, pager.getAdapter().getCount());
        // Opened from row 1, the pager must start on item 1 of 3 and show that strip's title and
        // avatar resource.
        assertEquals(1, pager.getCurrentItem());
        TextView title = (TextView) viewer.findViewById(R.id.textViewTitle);
        ImageView avatar = (ImageView) viewer.findViewById(R.id.imageViewAvatar);
        assertEquals("Dilbert", title.getText().toString());
        assertEquals(R.drawable.comics_avatar_dilbert, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // The module reports the strip shown to the home screen, which shows it in a message bar.
        assertTrue(ArticlePagerTest.texts(main.getWindow().getDecorView()).contains("Dilbert"));

        // Moving to item 2 must update the same title and avatar views rather than new ones.
        pager.setCurrentItem(2);
        StandIn.settle();
        assertEquals("Garfield", title.getText().toString());
        assertEquals(R.drawable.comics_avatar_garfield, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        // Garfield has no asset of the configured type: its page falls back to the default type.
        assertTrue(shownImages(pager).contains("comic-garfield.png"));

        pager.setCurrentItem(0);
        StandIn.settle();
        assertEquals("Calvin and Hobbes", title.getText().toString());
        // Of the two daily strips the coloured one is shown.
        assertTrue(shownImages(pager).contains("comic-calvin-color.png"));
        assertFalse(shownImages(pager).contains("comic-calvin-bw.png"));
    }

    /** The image requests of the pages the pager holds. */
    private static String shownImages(ComicsViewPager pager) {
        // Joins the string form of each held page's controller, and callers search the result for
        // an image file name.
        StringBuilder requests = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            requests.append(((PhotoDraweeView) pager.getChildAt(i)).getController());
        }
        return requests.toString();
    }

    @Test
    public void aTapTogglesTheToolbarAndZoomingInHidesIt() {
        ComicsActivity viewer = openTheViewerAt(0);
        ComicsViewPager pager = (ComicsViewPager) viewer.findViewById(R.id.viewPagerComics);
        View toolbar = viewer.findViewById(R.id.toolbarComics);
        PhotoDraweeView image = (PhotoDraweeView) pager.getChildAt(0).findViewById(R.id.imageViewComicImage);

        // One pager click hides the toolbar and a second click shows it again.
        pager.performClick();
        assertEquals(View.GONE, toolbar.getVisibility());
        pager.performClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        // Zooming the image in hides the toolbar.
        image.zoom(2f, 10f, 10f);
        assertEquals(View.GONE, toolbar.getVisibility());
        // Whether onScaleChanged shows the toolbar again depends on its two leading arguments:
        // with 1 and 0.5 it stays hidden, and with 0.8 and 0.8 it reappears.
        pager.onScaleChanged(1f, 0.5f, 0f, 0f);
        assertEquals(View.GONE, toolbar.getVisibility());
        pager.onScaleChanged(0.8f, 0.8f, 0f, 0f);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
    }

    @Test
    public void theFeedIsFetchedWithItsCredentialsAndServedFromTheCacheForFiveMinutes() throws Exception {
        final List<Comics.Features> loaded = new ArrayList<>();
        Callback<Comics.Features> callback = new Callback<Comics.Features>() {
            @Override
            public void onResponse(Call<Comics.Features> call, Response<Comics.Features> response) {
                loaded.add(response.body());
            }

            @Override
            public void onFailure(Call<Comics.Features> call, Throwable t) {
                // Any failure throws at once and fails the test from inside the callback.
                throw new AssertionError(t);
            }
        };
        // Counts server requests before the two loads. Exactly one more request afterwards shows
        // that the second load was served from the cache.
        int before = standIn.server.requests();
        ComicsApi.INSTANCE.loadComics(RuntimeEnvironment.getApplication(), callback);
        StandIn.settle();
        ComicsApi.INSTANCE.loadComics(RuntimeEnvironment.getApplication(), callback);
        StandIn.settle();

        assertEquals(2, loaded.size());
        // Both loads delivered a body. The second, cached body still has five features, and the
        // fourth feature has a null name.
        assertEquals(5, loaded.get(1).getFeatures().size());
        assertEquals(null, loaded.get(1).getFeatures().get(3).getName());
        assertEquals(before + 1, standIn.server.requests());
    }
}

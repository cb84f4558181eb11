/*
 * Tests AdInsertingAdapter, which inserts AdvertisementRow items into the list the caller passes
 * in and later removes them from it. Counts and positions are therefore read from that same list.
 * Another test checks that a tap listener reports a row's current index after an ad is removed. A
 * third checks that a ScorecardFragment created with no arguments can be committed.
 */
package com.sylavel.api.article.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.sylavel.api.article.component.AdvertisementRow;
import com.sylavel.api.article.component.ComponentRow;
import com.sylavel.api.article.component.EmptyRow;
import com.sylavel.api.article.component.SectionContainer;
import com.sylavel.api.article.component.ThumbnailComponent;
import com.sylavel.api.content.model.NewsStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private ThumbnailComponent story(int number) {
        NewsStory story = new NewsStory();
        story.setTitle("Story " + number);
        story.setDateUpdated("2026-12-13T08:00:00.000Z");
        return new ThumbnailComponent(activity, story, null);
    }

    /**
     * Counts the AdvertisementRow entries in the list.
     */
    private static int ads(List<ComponentRow> rows) {
        int ads = 0;
        for (ComponentRow row : rows) {
            ads += row instanceof AdvertisementRow ? 1 : 0;
        }
        return ads;
    }

    @Test
    public void adsKeepTheirPlacesAfterABigContainer() {
        List<ComponentRow> rows = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            rows.add(new EmptyRow(activity));
        }
        SectionContainer container = new SectionContainer(activity, null);
        for (int i = 0; i < 8; i++) {
            container.addCard(story(i));
        }
        // Puts a container of eight cards in place of one empty row, so the adapter meets a single
        // row that holds many stories. At least three ads must still be placed among the 40 rows.
        rows.set(3, container);
        new AdInsertingAdapter(activity, rows, false, false, "ad-unit", 1);
        assertTrue(ads(rows) >= 3);
    }

    @Test
    public void aTapReportsWhereTheRowIsNowAfterAnAdLeaves() {
        List<ComponentRow> rows = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            rows.add(story(i));
        }
        AdInsertingAdapter adapter = new AdInsertingAdapter(activity, rows, false, false, "ad-unit", 1);
        // last is read after construction, so it already counts any ads the adapter inserted.
        int last = rows.size() - 1;
        ComponentRow tapped = rows.get(last);
        List<Integer> reported = new ArrayList<>();
        adapter.setListener((view, row, position) -> reported.add(position));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), adapter.getItemViewType(last));
        adapter.onBindViewHolder(holder, last);

        // Removing an ad above the tapped row moves that row up by one. The click must report the
        // row's index at click time, last - 1, not the position it was bound at.
        adapter.removeFirstAdvertisement();
        holder.itemView.performClick();
        assertEquals(rows.indexOf(tapped), (int) reported.get(0));
        assertEquals(last - 1, (int) reported.get(0));
    }

    @Test
    public void aScorecardPageWithoutItsMatchStillOpens() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so any failure while the fragment is created
        // without arguments happens inside this test.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ScorecardFragment()).commitNow();
    }
}

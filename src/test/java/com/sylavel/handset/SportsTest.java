package com.sylavel.handset;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.handset.view.BottomNavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void theSportFeedsScorecardShowsTheRoundsMatchesWithCodesAndScores() {
        MainActivity home = standIn.start(MainActivity.class, null);
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navbar)).selectTab(2);
        StandIn.settle();
        RecyclerView feed = (RecyclerView) home.findViewById(R.id.section_recycler);
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        StandIn.settle();
        feed.measure(0, 0);
        feed.layout(0, 0, 480, 4000);
        View card = null;
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == SectionType.SECTION_SCORECARD.ordinal()) {
                card = feed.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        String texts = ArticlePagerTest.texts(card).toString();
        assertTrue(texts, texts.contains("SYD") && texts.contains("92") && texts.contains("COL") && texts.contains("78")
                && texts.contains("GEE") && texts.contains("Qtr Time"));
    }
}

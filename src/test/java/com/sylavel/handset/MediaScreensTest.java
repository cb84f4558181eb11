/*
 * Robolectric tests of the media rows in an article: an inline image opens the gallery, a YouTube
 * card opens an embedded web view, and a video row opens a player. rows opens the news section at
 * an article, lays out its list and collects the item views of one SectionType. clicked taps a row
 * and returns the intent the pager recorded. rows sets the pager field that clicked reads, so it
 * must run first in each test.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import com.sylavel.api.article.GalleryActivity;
import com.sylavel.api.article.PrerollAdsVideoActivity;
import com.sylavel.api.article.YoutubeActivity;
import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Set by every rows call and read by clicked.
     */
    private ArticlePagerActivity pager;

    /** The article's rows of a type, laid out, in their order. */
    private List<View> rows(int selection, SectionType type) {
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);
        pager = standIn.start(ArticlePagerActivity.class,
                ArticlePagerActivity.newIntent(RuntimeEnvironment.getApplication(), config.findSection("news"), selection));
        // The list is laid out 20000 pixels tall so that every adapter position has a view holder;
        // findViewHolderForAdapterPosition returns null for a position that was never laid out.
        RecyclerView list = (RecyclerView) ArticlePagerTest.page(pager, selection).getView().findViewById(R.id.articleRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 20000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row is matched when its view type equals the SectionType's ordinal.
            if (list.getAdapter().getItemViewType(i) == type.ordinal()) {
                views.add(list.findViewHolderForAdapterPosition(i).itemView);
            }
        }
        return views;
    }

    private Intent clicked(View row, int id) {
        (id == 0 ? row : row.findViewById(id)).performClick();
        StandIn.settle();
        return shadowOf(pager).getNextStartedActivity();
    }

    @Test
    public void anInlineImageOpensTheGalleryOnItAndSwipingShowsTheNext() {
        // the two inline images, then the video, which shares their row type
        List<View> images = rows(0, SectionType.IMAGE);
        Intent intent = clicked(images.get(0), 0);
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());

        GalleryActivity gallery = standIn.start(GalleryActivity.class, intent);
        ViewPager photos = (ViewPager) gallery.findViewById(R.id.gallery_pager);
        // The gallery holds three items and opens on item 1 for the first inline image. Swiping to
        // item 2 shows that item's caption.
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        photos.setCurrentItem(2);
        StandIn.settle();
        assertTrue(ArticlePagerTest.texts(gallery.getWindow().getDecorView()).toString().contains("Detour map"));
    }

    @Test
    public void aYoutubeCardOpensTheVideoForItsId() {
        Intent intent = clicked(rows(6, SectionType.YOUTUBE_NATIVE).get(0), 0);
        YoutubeActivity youtube = standIn.start(YoutubeActivity.class, intent);
        WebView web = (WebView) youtube.findViewById(R.id.youtube_webview);
        // The expected URL is the youtube_embed_url string with {VIDEO_ID} replaced by the
        // activity's id, and the id must not be empty.
        assertEquals(youtube.getString(R.string.youtube_embed_url).replace("{VIDEO_ID}", youtube.getVideoId()),
                shadowOf(web).getLastLoadedUrl());
        assertTrue(youtube.getVideoId().length() > 0);
    }

    @Test
    public void aVideoRowPlaysTheStreamTheVideoApiAuthorizes() {
        // The third IMAGE row is the video. Its stream URI is built from standIn.server's base
        // URL, so playback is served from that server.
        Intent intent = clicked(rows(0, SectionType.IMAGE).get(2), 0);
        PrerollAdsVideoActivity video = standIn.start(PrerollAdsVideoActivity.class, intent);
        VideoView view = (VideoView) video.findViewById(R.id.video_view);
        assertEquals(standIn.server.url() + "videos/oo-bridge.m3u8", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
    }
}

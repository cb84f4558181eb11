/*
 * Drives the handset article pager through the StandIn rule. open builds an intent for the news
 * section at a chosen index and starts ArticlePagerActivity with it. Pages come from the pager's
 * FragmentStatePagerAdapter. rows reads a page's list item types, and texts reads all text under a
 * view. Tests cover the page count, a roadblocked premium page, the rows an article renders, embed
 * rows, sharing, back, and a deep-linked story's comments bar.
 */
package com.sylavel.handset;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylavel.api.article.component.ComponentRow.SectionType;
import com.sylavel.api.article.fragment.ArticleFragment;
import com.sylavel.api.config.ServiceLocator;
import com.sylavel.handset.config.AppConfig;
import com.sylavel.handset.fragment.RoadblockFragment;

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
public class ArticlePagerTest {

    @Rule
    public StandIn standIn = new StandIn();

    private ArticlePagerActivity open(int selection) {
        // AppConfig comes from the ServiceLocator for the application, and findSection supplies
        // the section whose stories become pages.
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);
        Intent intent = ArticlePagerActivity.newIntent(RuntimeEnvironment.getApplication(), config.findSection("news"), selection);
        return standIn.start(ArticlePagerActivity.class, intent);
    }

    private static ViewPager pager(ArticlePagerActivity activity) {
        return (ViewPager) activity.findViewById(R.id.article_pager_container);
    }

    static Fragment page(ArticlePagerActivity activity, int position) {
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) pager(activity).getAdapter();
        // instantiateItem returns the fragment the adapter already holds for that position, or
        // creates one. That lets a test read a page without swiping to it.
        return (Fragment) adapter.instantiateItem(pager(activity), position);
    }

    /**
     * Collects the text of every TextView under view, depth first in child order, going down
     * through ViewGroups. Other views add nothing.
     */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static List<SectionType> rows(Fragment article) {
        RecyclerView list = (RecyclerView) article.getView().findViewById(R.id.articleRecyclerView);
        // A manual measure and a layout on a 480 by 8000 frame give the list a size before its
        // items are read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 8000);
        List<SectionType> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each view type is used as an index into SectionType.values(), which maps it back to
            // the enum constant.
            types.add(SectionType.values()[list.getAdapter().getItemViewType(i)]);
        }
        return types;
    }

    @Test
    public void theSectionsStoriesArePagesAndAPremiumStoryIsRoadblocked() {
        ArticlePagerActivity activity = open(0);

        // The news section gives 12 pages. The story at position 4 is premium, so its page is a
        // RoadblockFragment rather than an ArticleFragment.
        assertEquals(12, pager(activity).getAdapter().getCount());
        assertTrue(page(activity, 0) instanceof ArticleFragment);
        assertTrue(page(activity, 4) instanceof RoadblockFragment);

        // Page 1 is selected and StandIn.settle() runs before the page's text is lower-cased and
        // searched for the story's phrase.
        pager(activity).setCurrentItem(1);
        StandIn.settle();
        assertTrue(texts(page(activity, 1).getView()).toString().toLowerCase().contains("storms expected across the coast"));
    }

    @Test
    public void anArticleShowsItsHeroBylineTextQuotesImagesAndVideo() {
        ArticlePagerActivity activity = open(0);
        Fragment article = page(activity, 0);

        List<SectionType> rows = rows(article);
        assertEquals(SectionType.HERO, rows.get(0));
        assertTrue(rows.contains(SectionType.LOGO_BYLINE_TIME_POSTED));
        assertTrue(rows.contains(SectionType.DESCRIPTION));
        assertTrue(rows.contains(SectionType.QUOTES));
        assertTrue(rows.contains(SectionType.IMAGE));
        List<String> texts = texts(article.getView());
        assertTrue(texts.toString().contains("deck joints"));
        assertTrue(texts.toString().contains("We have planned this for two years."));
    }

    @Test
    public void embedsBecomeYoutubeTweetAndWebRows() {
        // open(6) starts on page 6, which must contain a YouTube row. Later pages are selected
        // before they are read. StandIn.settle() runs again once the tweet row exists, so its text
        // can appear.
        ArticlePagerActivity activity = open(6);
        assertTrue(rows(page(activity, 6)).contains(SectionType.YOUTUBE_NATIVE));
        pager(activity).setCurrentItem(9);
        StandIn.settle();
        Fragment tweetPage = page(activity, 9);
        assertTrue(rows(tweetPage).contains(SectionType.ROW_NATIVE_TWITTER));
        StandIn.settle();
        assertTrue(texts(tweetPage.getView()).toString().contains("What a win for the team tonight"));
        pager(activity).setCurrentItem(10);
        StandIn.settle();
        assertTrue(rows(page(activity, 10)).contains(SectionType.WEBVIEW));
    }

    @Test
    public void shareOffersTheStorysLink() {
        ArticlePagerActivity activity = open(0);
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.example.mail";
        mail.activityInfo.name = "Compose";
        // Registers one handler for plain-text ACTION_SEND with the shadow package manager, so the
        // share click has a target to resolve.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);

        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, and the inner intent's EXTRA_TEXT must be the
        // story's link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.sylavel.example/news/national/story-1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareBeforeTheStoriesHaveLoadedDoesNothing() {
        // Points the client at an address that cannot be reached, so no stories load. The share
        // click must then start no activity.
        com.sylavel.api.content.service.tcog.TcogApiClient.setBaseUrl("http://127.0.0.1:1/");
        ArticlePagerActivity unloaded = open(0);
        unloaded.findViewById(R.id.share_button).performClick();
        assertEquals(null, shadowOf(unloaded).getNextStartedActivity());
    }

    @Test
    public void backFinishesThePager() {
        ArticlePagerActivity activity = open(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDeepLinkOpensThatStoryWhoseEmptyCommentsBarAsksASignedOutReaderToSignIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sylavel.example/sport/afl/story-10"));
        DeepLinkedArticleActivity activity = standIn.start(DeepLinkedArticleActivity.class, link);
        // The link's path selects the story, and its title text must appear somewhere in the
        // window's view tree.
        assertTrue(texts(activity.getWindow().getDecorView()).toString().toLowerCase().contains("grand final tickets on sale"));
        // With no one signed in, clicking the comments bar must start LoginActivity.
        activity.findViewById(R.id.showCommentsBar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Checks that article list components hold no view state over from an earlier binding. Each test
 * binds one component, then binds a second component of the same kind into the same holder, as a
 * recycling list would. Components are built against a set-up Activity and inflated into one
 * shared FrameLayout parent. Other tests check ArticleEmbeds link parsing and that a tweet row
 * bound twice stays visible.
 */
package com.sylavel.api.article.component;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.sylavel.api.content.model.Image;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.Video;
import com.sylavel.livefyre.comments.model.Attachments;
import com.sylavel.livefyre.comments.model.Content;

import com.sylavel.handset.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ArticleComponentsTest {

    @Rule
    public StandIn standIn = new StandIn();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);

    /**
     * Gives every story the same updated timestamp. When withImage is true it also attaches a jpg
     * primary image whose link contains the title, so each picture is tied to its story.
     */
    private static NewsStory story(String title, boolean withImage) {
        NewsStory story = new NewsStory();
        story.setTitle(title);
        story.setDateUpdated("2026-12-13T08:00:00.000Z");
        if (withImage) {
            Image image = new Image();
            image.setLink("http://images.example/" + title + ".jpg");
            image.setFormat("jpg");
            story.primaryImage = image;
        }
        return story;
    }

    @Test
    public void aStoryCardReboundToAnotherStoryShowsThatStorysPictureOrNone() {
        ThumbnailComponent imageless = new ThumbnailComponent(activity, story("quiet", false), null);
        imageless.setKickerHidden(true);
        ThumbnailComponent.ThumbnailHolder thumbnail = (ThumbnailComponent.ThumbnailHolder) imageless.inflateViewHolder(parent);
        imageless.bindViewHolder(thumbnail);
        assertEquals(View.GONE, thumbnail.image.getVisibility());
        // A new component is bound into the holder the imageless card used, so its image must
        // return to VISIBLE after that bind set it to GONE.
        new ThumbnailComponent(activity, story("pictured", true), null).bindViewHolder(thumbnail);
        assertEquals(View.VISIBLE, thumbnail.image.getVisibility());

        HeroSection pictured = new HeroSection(activity, story("pictured", true), null);
        HeroSection.HeroViewHolder hero = (HeroSection.HeroViewHolder) pictured.inflateViewHolder(parent);
        pictured.bindViewHolder(hero);
        assertEquals(View.VISIBLE, hero.heroImage.getVisibility());
        // This is the thumbnail case in reverse: a hero first shown with a picture is rebound to
        // an imageless story and must hide the picture.
        new HeroSection(activity, story("quiet", false), null).bindViewHolder(hero);
        assertEquals(View.GONE, hero.heroImage.getVisibility());

        // The story has a primaryVideo but no images; the test passes if binding a DefconCard for
        // it does not throw.
        NewsStory videoWithoutImages = story("clip", false);
        videoWithoutImages.primaryVideo = new Video();
        DefconCard defcon = new DefconCard(activity, videoWithoutImages, null);
        defcon.bindViewHolder(defcon.inflateViewHolder(parent));
    }

    @Test
    public void liveRowsReboundToAnotherEntryStartAfresh() {
        Content first = new Content();
        first.setBodyHtml("First goal");
        first.setUpdatedAt("1700000000");
        Content second = new Content();
        second.setBodyHtml("Second goal");
        second.setUpdatedAt("1700000100");

        KeyEventsComponent expanded = new KeyEventsComponent(activity, first, null);
        KeyEventsComponent.KeyEventsViewHolder events = (KeyEventsComponent.KeyEventsViewHolder) expanded.inflateViewHolder(parent);
        expanded.bindViewHolder(events);
        // Clicking read-more expands the entry and changes its label to "Less". Rebinding with the
        // second entry must reset the label to "More" and the line limit to 3.
        events.readMoreText.performClick();
        assertEquals("Less", events.readMoreText.getText().toString());
        new KeyEventsComponent(activity, second, null).bindViewHolder(events);
        assertEquals("More", events.readMoreText.getText().toString());
        assertEquals(3, events.keyEventText.getMaxLines());

        // first is changed after its KeyEventsComponent was bound. The RollingCovRow built next
        // sees the video attachment, and the id taken from its iframe source ends up as the image
        // view's tag.
        first.setAttachments(Arrays.asList(new Attachments("video", null, "YouTube",
                "<iframe src=\"https://www.youtube.com/embed/ab_cd-12\"></iframe>")));
        RollingCovRow video = new RollingCovRow(activity, first);
        RollingCovRow.RollingCovHolder feed = (RollingCovRow.RollingCovHolder) video.inflateViewHolder(parent);
        video.bindViewHolder(feed);
        assertEquals("ab_cd-12", feed.imageView.getTag());
        // The second entry has no attachments, so the rebind must hide both the image and play
        // views and clear the tag the video left.
        new RollingCovRow(activity, second).bindViewHolder(feed);
        assertEquals(View.GONE, feed.imageView.getVisibility());
        assertEquals(View.GONE, feed.playView.getVisibility());
        assertNull(feed.imageView.getTag());
    }

    @Test
    public void embeddedLinksGiveTheirWholeIds() {
        // The first status link has no number, so the parser must skip it and return the whole id
        // from the second link.
        assertEquals(42L, ArticleEmbeds.parseTweetId("<a href=\"https://twitter.com/team/status/\">x</a>"
                + "<a href=\"https://twitter.com/team/status/42\">y</a>"));
        // The id contains an underscore and a hyphen, and extraction must keep both characters
        // rather than stop at them.
        assertEquals("ab_cd-12", ArticleEmbeds.extractVideoId("https://youtu.be/ab_cd-12"));
    }

    @Test
    public void aTweetRowShowsItsTweetEachTimeItIsBound() {
        NativeTwitterComponent tweet = new NativeTwitterComponent(activity, 123456789012345678L, null);
        RecyclerView.ViewHolder holder = tweet.inflateViewHolder(parent);
        // StandIn.settle() runs between inflation and the first bind. The row is then bound twice,
        // and the repeated bind must still leave the item view visible.
        StandIn.settle();
        tweet.bindViewHolder(holder);
        tweet.bindViewHolder(holder);
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());
    }
}

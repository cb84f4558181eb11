/*
 * Checks content model identity and video length. Two Gson-parsed Ids with the same value but
 * different links must count as one HashSet key. An Id must not equal null or a plain string. A
 * story marked as containing video must return the length stored in it.
 */
package com.sylavel.api.content.model;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContentModelTest {

    @Test
    public void idsWithTheSameValueAreOneKeyAndDifferFromAnythingElse() {
        Gson gson = new Gson();
        AbstractContent.Id first = gson.fromJson("{\"value\":\"story-1\",\"link\":\"a\"}", AbstractContent.Id.class);
        AbstractContent.Id again = gson.fromJson("{\"value\":\"story-1\",\"link\":\"b\"}", AbstractContent.Id.class);
        Set<AbstractContent.Id> seen = new HashSet<>();
        seen.add(first);
        assertTrue(seen.contains(again));
        assertFalse(first.equals(null));
        assertFalse(first.equals("story-1"));
    }

    @Test
    public void aStoryMarkedAsVideoWithoutItsVideoHasTheStoredLength() {
        NewsStory story = new NewsStory();
        // mContainsVideo is set without any primaryVideo, so the getter must return the length set
        // on the next line.
        story.mContainsVideo = true;
        story.setVideoLength(90000);
        assertEquals(90000, story.getVideoLengthMilliseconds());
    }
}

package com.sylavel.livefyre.comments.services;

import com.sylavel.api.article.comments.LivefyreConfig;
import com.sylavel.handset.StandIn;
import com.sylavel.livefyre.comments.listeners.CommentCallback;
import com.sylavel.livefyre.comments.model.Content;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CommentPagerTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void aStoryWithNoCommentPagesGetsAnEmptyList() throws Exception {
        livefyre.streamhub.LivefyreConfig.setLivefyreNetworkID(LivefyreConfig.networkDomain);
        List<List<Content>> loaded = new ArrayList<>();
        new CommentPager().fetchAllComments(LivefyreConfig.siteId, "story-2", new CommentCallback() {
            @Override
            public void onCommentsLoaded(List<Content> contents) {
                loaded.add(contents);
            }
        });
        // Repeats settle up to twenty times until the callback has delivered a list, then fails if
        // it never did.
        StandIn.settleUntil(() -> !loaded.isEmpty());
        assertEquals(0, loaded.get(0).size());
    }
}

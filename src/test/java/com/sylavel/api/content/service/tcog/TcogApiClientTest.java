/*
 * Runs TcogApiClient against a StandInServer that is started on the stubs/data directory before
 * each test and stopped after it. Each call gets a Reply callback, which await polls. The tests
 * cover section parsing into typed content, loading an article by id, how a 404 for a section
 * reaches the caller, and a missing article arriving as a failure.
 */
package com.sylavel.api.content.service.tcog;

import android.content.Context;
import android.os.Looper;

import com.sylavel.api.content.model.Advertisement;
import com.sylavel.api.content.model.Content;
import com.sylavel.api.content.model.ContentType;
import com.sylavel.api.content.model.Empty;
import com.sylavel.api.content.model.HTMLText;
import com.sylavel.api.content.model.NewsStory;
import com.sylavel.api.content.model.PaidStatus;
import com.sylavel.api.content.model.tcog.TcogResponse;
import com.sylavel.stub.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TcogApiClientTest {

    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // setBaseUrl is a static call, so each test points the client at its own new server.
        server = StandInServer.start(new File("stubs/data"));
        TcogApiClient.setBaseUrl(server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Retrofit delivers on the main looper: idle it until the reply arrives. */
    private static <T> Response<T> await(Reply<T> reply) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each time, because the reply arrives from
        // another thread. It stops early once either field is set. A recorded failure, or a
        // response that is still null, then fails the test.
        for (int i = 0; i < 500 && reply.response == null && reply.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(null, reply.failure);
        assertNotNull("no reply", reply.response);
        return reply.response;
    }

    /**
     * Records whichever callback arrives. Both fields stay null until then, and await polls on
     * exactly that.
     */
    private static class Reply<T> implements Callback<T> {
        Response<T> response;
        Throwable failure;

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            this.response = response;
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            failure = t;
        }
    }

    @Test
    public void sectionKeepsTheContentTypesTheFeedUses() throws Exception {
        Reply<TcogResponse> reply = new Reply<>();
        TcogApiClient.loadSection(context, "news", "p", false, false, reply);
        List<Content> results = await(reply).body().results;

        // The feed holds 14 results of mixed kinds. Index 3 must be parsed as an Advertisement,
        // index 6 as Empty, and index 5 as a premium story.
        assertEquals(14, results.size());
        NewsStory first = (NewsStory) results.get(0);
        assertEquals("story-1", first.getId().getValue());
        assertEquals(ContentType.NEWS_STORY, first.getType());
        // Image links must start with the running server's url followed by images/.
        assertTrue(first.primaryImage.getLink().startsWith(server.url() + "images/"));
        assertTrue(results.get(3) instanceof Advertisement);
        assertTrue(results.get(6) instanceof Empty);
        assertEquals(PaidStatus.PREMIUM, ((NewsStory) results.get(5)).getPaidStatus());
    }

    @Test
    public void articleLoadsByIdWithParagraphsAndRelatedContent() throws Exception {
        Reply<NewsStory> reply = new Reply<>();
        TcogApiClient.loadArticle(context, "p", "story-1", reply);
        NewsStory story = await(reply).body();

        assertEquals("Harbour bridge to close for a week of repairs", story.getTitle());
        assertTrue(story.getParagraphs().get(0) instanceof HTMLText);
        assertTrue(((HTMLText) story.getParagraphs().get(0)).getHtml().contains("deck joints"));
        assertEquals(ContentType.IMAGE, story.getParagraphs().get(1).getType());
        assertEquals(3, story.getRelated().size());
    }

    @Test
    public void aServerErrorReachesTheCallerAfterTheCachedRetry() throws Exception {
        Reply<TcogResponse> reply = new Reply<>();
        TcogApiClient.loadSection(context, "nowhere", "p", false, false, reply);
        Response<TcogResponse> response = await(reply);

        assertFalse(response.isSuccessful());
        // A missing section reaches the caller as an unsuccessful response, not through onFailure,
        // because await asserts that failure is null.
        assertEquals(404, response.code());
        // The request inside the raw response must carry the max-stale Cache-Control header. This
        // shows the error came back from the retried request, which accepts a stale cached reply.
        assertEquals("max-stale=604800", response.raw().request().header("Cache-Control"));
    }

    @Test
    public void anArticleTheServerDoesNotHaveReachesTheCallerAsAFailure() throws Exception {
        Reply<NewsStory> reply = new Reply<>();
        TcogApiClient.loadArticle(context, "p", "no-such-story", reply);
        // Polls inline rather than calling await, because await would fail the test on the very
        // failure this test expects.
        for (int i = 0; i < 500 && reply.response == null && reply.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(reply.failure);
    }
}

/*
 * Checks that a GsonRequest given a JSONObject body returns that object's JSON text, unchanged, as
 * its UTF-8 request body.
 */
package com.sylavel.api.network;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GsonRequestTest {

    @Test
    public void aJsonObjectBodyIsPostedAsThatJson() throws Exception {
        GsonRequest<Object> request = new GsonRequest<>("http://localhost/", Object.class,
                new JSONObject("{\"comment\":\"hello\"}"), response -> { }, error -> { });
        assertEquals("{\"comment\":\"hello\"}", new String(request.getBody(), "utf-8"));
    }
}

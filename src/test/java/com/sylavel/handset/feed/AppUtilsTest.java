/*
 * Checks that AppUtils.timeAgo labels an ISO-style GMT timestamp from six days earlier as "6d
 * ago".
 */
package com.sylavel.handset.feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void anItemSixDaysOldIsLabelledInDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Six days plus five hours keeps the age well inside the sixth day, so the few seconds the
        // test takes cannot move the label.
        String sixDaysAgo = format.format(new Date(System.currentTimeMillis() - (6 * 24 + 5) * 3600 * 1000L));
        assertEquals("6d ago", AppUtils.timeAgo(sixDaysAgo, format));
    }
}

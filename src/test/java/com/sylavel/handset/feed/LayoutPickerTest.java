/*
 * Checks LayoutPicker.pickLayouts by summing the story counts of the blocks it returns. Every
 * result must hold exactly the requested number of stories and contain no null block, for short
 * sections, long patterned ones, empty or null patterns, and each flag combination used. Each
 * count is repeated twenty times, so any variation between calls must still add up.
 */
package com.sylavel.handset.feed;

import com.sylavel.handset.feed.LayoutPicker.LayoutType;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LayoutPickerTest {

    /**
     * Each block's getSize is the number of stories it holds, so the sum must equal the requested
     * count; a null block fails at once.
     */
    private static int stories(List<LayoutType> layouts) {
        int count = 0;
        for (LayoutType layout : layouts) {
            assertNotNull(layout);
            count += layout.getSize();
        }
        return count;
    }

    @Test
    public void shortSectionsGetABlockForEveryStory() {
        for (int count = 1; count < 8; count++) {
            for (int run = 0; run < 20; run++) {
                List<LayoutType> layouts = LayoutPicker.pickLayouts(count,
                        new ArrayList<>(Arrays.asList(LayoutType.TWO_CONTAINERS)), false, false, false);
                assertEquals(count, stories(layouts));
            }
        }
    }

    @Test
    public void longSectionsFollowThePatternAndGetAnAdSlotUnlessCompact() {
        List<LayoutType> layouts = LayoutPicker.pickLayouts(20,
                new ArrayList<>(Arrays.asList(LayoutType.TWO_CONTAINERS)), false, false, false);
        // With twenty stories the first block follows the given pattern, and the uncompacted
        // result includes an ad slot.
        assertEquals(LayoutType.TWO_CONTAINERS, layouts.get(0));
        assertTrue(layouts.contains(LayoutType.ADVIEW));
        assertEquals(20, stories(layouts));

        List<LayoutType> compact = LayoutPicker.pickLayouts(20,
                new ArrayList<>(Arrays.asList(LayoutType.TWO_CONTAINERS)), false, true, false);
        // Setting the second flag drops the ad slot but still places all twenty stories.
        assertFalse(compact.contains(LayoutType.ADVIEW));
        assertEquals(20, stories(compact));

        List<LayoutType> defcon = LayoutPicker.pickLayouts(20,
                new ArrayList<>(Arrays.asList(LayoutType.TWO_CONTAINERS)), true, true, false);
        // Setting the first flag as well makes the result open with DEFCON_PORT_V2 followed by
        // THREE_HERO.
        assertEquals(Arrays.asList(LayoutType.DEFCON_PORT_V2, LayoutType.THREE_HERO), defcon.subList(0, 2));
    }

    @Test
    public void defconAndPatternlessSectionsOfAnyLengthGetABlockForEveryStory() {
        for (int count = 1; count < 12; count++) {
            for (int run = 0; run < 20; run++) {
                assertEquals(count, stories(LayoutPicker.pickLayouts(count, new ArrayList<LayoutType>(), true, true, false)));
                assertEquals(count, stories(LayoutPicker.pickLayouts(count, new ArrayList<LayoutType>(), true, true, true)));
                // A null pattern with only the second flag set must still give every story a
                // block.
                assertEquals(count, stories(LayoutPicker.pickLayouts(count, null, false, true, false)));
            }
        }
    }
}

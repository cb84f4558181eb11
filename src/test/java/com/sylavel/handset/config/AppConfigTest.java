/*
 * Reads the AppConfig that the app registers in its ServiceLocator, and checks its section lookups
 * by slug, its mynews lock and its widget items against the configuration data.
 */
package com.sylavel.handset.config;

import com.sylavel.api.config.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void theAppRegistersItsConfigurationAndFindsSectionsBySlug() {
        AppConfig config = ServiceLocator.getInstance(RuntimeEnvironment.getApplication()).get(AppConfig.class);

        assertEquals("Sport", config.findSection("sport").title);
        NavItem cricket = config.findSection("sport/cricket");
        assertEquals("Cricket", cricket.title);
        assertTrue(cricket.isSection());
        // An unknown slug returns null rather than throwing.
        assertNull(config.findSection("nowhere"));
        assertTrue(config.findMynewsItem("news").locked);
        assertEquals("widget_weather", config.getWidgetItems("news").get(0).getType());
        assertTrue(config.getWidgetItems("business").isEmpty());
        WidgetItem weather = config.getWidgetItems("news").get(0);
        assertEquals(3, weather.getPosition(false));
        // The flag passed to getPosition selects between two stored positions for the same widget:
        // 3 when false and 2 when true.
        assertEquals(2, weather.getPosition(true));
        // The fifth entry of the section list is a title heading rather than a section.
        assertFalse(config.getSections().get(4).isSection());
        assertTrue(config.getSections().get(4).isTitle());
    }
}

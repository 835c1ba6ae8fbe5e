/*
 * Reads the app properties shipped with the library under Robolectric and checks the lookups:
 * agent name by agent id, direction names for 0 and 1, the database file name, the default
 * location printed as "lat,lon", and that agent display is on.
 */
package com.selsalin.nextbus.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPropertiesTest {
    @Test
    public void shippedPropertiesGiveNamesDatabaseAndLocation() {
        AppProperties props = AppProperties.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("Sample Transit", props.getAgentName(1));
        assertEquals("Outbound", props.getDirection(0));
        assertEquals("Inbound", props.getDirection(1));
        assertEquals("sample_transit.db", props.getDBName());
        assertEquals("49.2827,-123.1207", props.getDefaultLocation().toString());
        assertTrue(props.displayAgent());
    }
}

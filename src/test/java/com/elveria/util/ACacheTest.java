/*
 * Runs under Robolectric with the application context. The test puts two lists under one key of
 * the cache named "cities", then reads that key back through a fresh get for the same name. It
 * also reads the same key under another cache name and an unknown key of the first cache.
 */
package com.elveria.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Values are kept per cache name and key, and a second put replaces the first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ACacheTest {

    @Test
    public void keepsValuesPerCacheNameAndKey() {
        Context context = RuntimeEnvironment.getApplication();
        ACache cities = ACache.get(context, "cities");
        cities.put("recent/visit", new ArrayList<String>(Arrays.asList("Minsk", "Brest")));
        // A second put on the same key should replace the first list.
        cities.put("recent/visit", new ArrayList<String>(Arrays.asList("Grodno")));

        // This comparison uses List.equals, so the object read back need only equal the last list
        // put.
        assertEquals(Arrays.asList("Grodno"), ACache.get(context, "cities").getAsObject("recent/visit"));
        // The same key under another cache name is not found.
        assertNull(ACache.get(context, "users").getAsObject("recent/visit"));
        assertNull(cities.getAsObject("other"));
    }
}

/*
 * Robolectric tests in which values are written through each preference helper and read back
 * through the other, and also straight from SharedPreferences named
 * Constant.SHARED_PREFERENCES_NAME. Removing a key, and reading one that was never set, return the
 * caller's default. The plain Application config avoids the app's own start-up.
 */
package com.evrovik.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.evrovik.doctor.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * PUtil and PreferenceUtil are one store, the app's preferences file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PUtilTest {

    @Test
    public void valuesSavedThroughOneNameAreReadThroughTheOther() {
        Context context = RuntimeEnvironment.getApplication();
        PUtil.getInstance(context).saveString("position", "主任医师");
        // The int goes in through PreferenceUtil, so the reads below cross from one helper to the
        // other.
        PreferenceUtil.getInstance(context).saveInt("authentication", 2);

        assertEquals("主任医师", PreferenceUtil.getInstance(context).getString("position", ""));
        assertEquals(2, PUtil.getInstance(context).getInt("authentication", -1));
        // Reading the raw SharedPreferences file in private mode shows where the helpers actually
        // store their values.
        assertEquals(2, context.getSharedPreferences(Constant.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getInt("authentication", -1));
    }

    @Test
    public void removedKeyFallsBackToTheDefault() {
        PUtil putil = PUtil.getInstance(RuntimeEnvironment.getApplication());
        putil.saveString("userId", "42");
        // After remove, the key is absent, so getString returns the given default, here null.
        putil.remove("userId");
        assertNull(putil.getString("userId", null));
        // This key was never written in this test, so the default true comes back.
        assertEquals(true, putil.getBoolean("isNeedShowWelcomePagers", true));
    }
}

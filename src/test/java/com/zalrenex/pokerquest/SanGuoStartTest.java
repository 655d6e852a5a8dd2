/*
 * Checks that launching SanGuo under Robolectric makes it the singleton, stores landscape mode as
 * mark_landscape in the iapppay_config preferences, sets DeviceInfo's channel to APP_ID and leaves
 * Facebook app events activated.
 */
package com.zalrenex.pokerquest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;
import com.melsavan.DeviceInfo;
import com.melsavan.sdk.main.MelsaVan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SanGuoStartTest {
    @Test
    public void gameStartsAndInitialisesTheSdk() {
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // any check runs.
        SanGuo game = Robolectric.buildActivity(SanGuo.class).setup().get();
        assertSame(game, SanGuo.getInstance());
        assertEquals(MelsaVan.LANDSCAPE, game.getSharedPreferences("iapppay_config", Context.MODE_PRIVATE).getInt("mark_landscape", -1));
        assertEquals(SanGuo.APP_ID, DeviceInfo.getInstance().channel);
        assertTrue(AppEventsLogger.isActivated());
    }
}

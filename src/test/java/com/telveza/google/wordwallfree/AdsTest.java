/*
 * Checks when the between-levels interstitial appears by walking the same taps that HintTest uses
 * to reach level 1's start screen. The ad stays away on the first two plays, shows on the third,
 * and never shows once adsDisabled is stored. While the ad is up it takes every tap until back
 * closes it.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void interstitialOnTheThirdPlayTakesBackFirst() {
        Screen s = Screen.menu();
        s.tap(400, 202);
        s.tap(174, 163);
        // The stored numPlays reads 0 and then 1 on these two openings, and no ad shows; the tap
        // at 30,30 returns to the level list each time.
        for (int play = 0; play < 2; play++) {
            s.tap(173, 118);
            assertEquals(play, s.prefs().getInt("numPlays", -1));
            assertNull(Screen.ad());
            s.tap(30, 30);
            assertTrue(s.scene() instanceof GameLevelScene);
        }
        s.tap(173, 118);
        // This third opening brings the ad up over the start screen.
        assertEquals("BETWEEN LEVELS", Screen.ad());
        assertFalse(s.tap("START")); // the ad's screen takes the tap
        s.back();
        assertNull(Screen.ad());
        assertTrue(s.texts().contains("START"));
        s.back();
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void noInterstitialWhileAdsAreOff() {
        Screen s = Screen.menu();
        s.tap(400, 202);
        s.tap(174, 163);
        for (boolean off : new boolean[] { false, true }) {
            // Setting numPlays to 3 makes the first pass show the ad, so adsDisabled is the only
            // thing that changes between the two passes.
            s.prefs().edit().putInt("numPlays", 3).putBoolean("adsDisabled", off).commit();
            s.tap(173, 118);
            assertEquals(off ? null : "BETWEEN LEVELS", Screen.ad());
            // The ad has to be closed with back before the tap at 30,30 can reach the level list.
            if (Screen.ad() != null) s.back();
            s.tap(30, 30);
        }
    }
}

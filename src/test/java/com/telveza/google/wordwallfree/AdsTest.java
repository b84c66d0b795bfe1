package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;


import com.chartboost.sdk.Chartboost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Screen s;

    @Before
    public void fresh() { Screen.fresh(); }

    @Test
    public void interstitialOnTheThirdPlayTakesBackFirst() {
        s = Screen.launch();
        s.tap(400, 202);
        s.tap(174, 163);
        for (int play = 0; play < 2; play++) {
            s.tap(173, 118);
            assertEquals(play, s.prefs().getInt("numPlays", -1));
            assertFalse(ad());
            s.tap(30, 30);
            assertTrue(s.scene() instanceof GameLevelScene);
        }
        s.tap(173, 118);
        assertTrue(ad());
        s.activity().onBackPressed();
        s.idle(0.2);
        assertFalse(ad());
        assertTrue(s.texts().contains("START"));
        s.activity().onBackPressed();
        s.idle(0.2);
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void onlyEvenPlaysAndOnlyWhileAdsAreOn() {
        s = Screen.launch();
        s.tap(400, 202);
        s.tap(174, 163);
        Object[][] cases = { { 2, false, false }, { 3, false, true }, { 3, true, false }, { 4, false, false } };
        for (Object[] c : cases) {
            s.prefs().edit().putInt("numPlays", (Integer) c[0]).putBoolean("adsDisabled", (Boolean) c[1]).commit();
            s.tap(173, 118);
            assertEquals(c[0] + " " + c[1], c[2], ad());
            if (ad()) s.activity().onBackPressed();
            s.tap(30, 30);
        }
    }

    private boolean ad() {
        return Chartboost.sharedChartboost().isShowing();
    }
}

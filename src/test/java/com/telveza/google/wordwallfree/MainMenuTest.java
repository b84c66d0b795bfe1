/*
 * Checks the main menu. Each button leads to its scene. The sound button swaps its icon, the
 * stored flag and the engine volumes. The newsletter banner appears from the second open, queues a
 * view intent and records the signup when tapped, and stays away on later opens.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * Text of the newsletter banner.
     */
    private static final String BANNER = "Get more free games! Sign up for our newsletter!";


    /**
     * Destroys the current activity and launches again, so each call counts as one more open.
     */
    private static Screen nextOpen(Screen s) {
        s.controller.pause().stop().destroy();
        return Screen.launch();
    }

    /**
     * Returns the frame name of the first shown node whose frame starts with sound, or null if
     * none is shown.
     */
    private static String soundIcon(Screen s) {
        for (CCNode n : s.shown()) if (Screen.frame(n) != null && Screen.frame(n).startsWith("sound")) return Screen.frame(n);
        return null;
    }

    @Test
    public void buttonsLeadToTheirScenes() {
        Screen s = Screen.menu();
        // The hints button's label carries the stored count, 20 on a first run.
        assertTrue(s.texts().contains("20 HINTS"));

        s.tap("PLAY");
        assertTrue(s.scene() instanceof GameMenuScene);
        s.back();
        s.tap("20 HINTS");
        assertTrue(s.scene() instanceof HintsScene);
        s.back();
        s.tap(220, 384); // help
        assertTrue(s.scene().getChildren().get(0) instanceof HelpScene);
        // Opening help from the menu also marks the tutorial as done.
        assertTrue(s.prefs().getBoolean("didTutorial", false));
        s.back();
        s.tap(400, 384); // options
        assertTrue(s.scene() instanceof OptionsScene);
    }

    @Test
    public void soundButtonTogglesIconStoredFlagAndVolumes() {
        Screen s = Screen.menu();
        assertEquals("soundon.png", soundIcon(s));
        // The tap at 580,384 toggles sound. Off sets both volumes to 0; on restores 1.0 for
        // effects and 0.75 for music.
        s.tap(580, 384);
        assertEquals("soundoff.png", soundIcon(s));
        assertFalse(s.prefs().getBoolean("sound", true));
        assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
        assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);

        s.tap(580, 384);
        assertEquals("soundon.png", soundIcon(s));
        assertTrue(s.prefs().getBoolean("sound", false));
        assertEquals(1.0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
        assertEquals(0.75f, SoundEngine.sharedEngine().getSoundVolume(), 0);
    }

    @Test
    public void newsletterBannerFromSecondOpenUntilSignedUp() {
        Screen s = Screen.launch();
        // 1.1 s gives the banner time to slide in on any open where it shows.
        s.idle(1.1);
        assertFalse(s.texts().contains(BANNER));

        s = nextOpen(s);
        s.idle(1.1);
        assertTrue(s.texts().contains(BANNER));
        s.tap(400, 456); // the banner, slid in
        // Storing didSignup here is what keeps the banner off the next open.
        assertTrue(s.prefs().getBoolean("didSignup", false));
        Intent intent = shadowOf(s.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.gamestudio.example/newsletter/ww-google", intent.getDataString());

        // After signing up, the third open shows no banner and starts no activity.
        s = nextOpen(s);
        s.idle(1.1);
        assertFalse(s.texts().contains(BANNER));
        assertNull(shadowOf(s.activity()).getNextStartedActivity());
    }
}

/*
 * Checks what a launch stores and starts. On the first run it writes the defaults and starts the
 * background music. A later open counts itself and keeps the saved hints and sound setting. At
 * startup the store inventory sets prices, restores owned packs and consumes hint purchases. The
 * first open then leads from a welcome dialog through help to a bonus hints dialog that appears
 * only once.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Product id prefix shared by every store item used here.
     */
    private static final String SKU = "com.telveza.google.wordwallfree";

    @Test
    public void firstRunStoresDefaultsAndStartsSound() {
        Screen s = Screen.launch();
        SharedPreferences p = s.prefs();
        assertEquals(1, p.getInt("numOpens", -1));
        assertEquals(20, p.getInt("hints", -1));
        assertTrue(p.getBoolean("sound", false));
        // With sound on, effects play at full volume and music at 0.75.
        assertEquals(1.0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
        assertEquals(0.75f, SoundEngine.sharedEngine().getSoundVolume(), 0);
        assertTrue(shadowOf(SoundEngine.sharedEngine().getSoundPool()).wasResourcePlayed(R.raw.background1));
    }

    @Test
    public void laterRunKeepsPreferencesAndCountsOpens() {
        Screen s = Screen.launch();
        s.prefs().edit().putInt("hints", 7).putBoolean("sound", false).commit();
        // Destroying the first activity before building a second one makes the next launch count
        // as a second open.
        s.controller.pause().stop().destroy();

        // An executor that drops each queued AsyncTask means no background task runs during this
        // second open.
        ShadowPausedAsyncTask.overrideExecutor(r -> { });
        // After setup, idles one millisecond at a time until a scene first runs, so the
        // LoadingScene is caught before it gives way.
        s = new Screen(Robolectric.buildActivity(WordWallActivity.class).setup());
        while (s.scene() == null) s.idle(0.001);
        assertTrue(s.scene() instanceof LoadingScene);
        // A tenth of a second is enough for the loading scene to be replaced by the menu.
        s.idle(0.1);
        assertTrue(s.scene() instanceof MainMenuScene);
        assertEquals(2, s.prefs().getInt("numOpens", -1));
        assertFalse(Settings.getSettings().getSound());
        assertEquals(0f, SoundEngine.sharedEngine().getEffectsVolume(), 0);
        assertEquals(0f, SoundEngine.sharedEngine().getSoundVolume(), 0);
        assertTrue(s.texts().contains("7 HINTS"));
    }

    @Test
    public void storeInventoryAtLaunchSetsPricesRestoresPacksAndConsumesHints() {
        // Screen.offer and Screen.own set up the store inventory before the launch reads it.
        Screen.offer(SKU + ".pack03", "$0.99");
        Screen.own(SKU + ".pack05");
        Screen.own(SKU + ".50hints");
        Screen s = Screen.launch();

        assertEquals("$0.99", Settings.iapdict.get(SKU + ".pack03"));
        assertTrue(s.prefs().getBoolean(SKU + ".pack05", false));
        // Owning pack05 counts as one unlocked pack, and the purchases also set adsDisabled.
        assertEquals(1, Settings.getSettings().getPacksUnlocked());
        assertTrue(s.prefs().getBoolean("adsDisabled", false));
        // The 50-hint purchase is consumed into the stored count: 20 default hints + 50 = 70,
        // which the menu's hints label shows too.
        assertEquals(70, s.prefs().getInt("hints", -1));
        assertTrue(s.texts().contains("70 HINTS"));
    }

    @Test
    public void firstOpenWelcomeLeadsToHelpThenBonusHintsOnce() {
        Screen s = Screen.launch();
        assertEquals("Welcome to Word Wall. Please check out the instructions before you start playing.",
            shadowOf(Screen.dialog()).getMessage().toString());
        s.button("Ok");
        assertTrue(s.scene().getChildren().get(0) instanceof HelpScene);
        assertTrue(s.prefs().getBoolean("didTutorial", false));

        // Back from this first help shows Bonus Hints, and dismissing it stores didInitialBonus.
        s.back();
        assertEquals("Bonus Hints", shadowOf(Screen.dialog()).getTitle().toString());
        s.button("Dismiss");
        assertNull(Screen.dialog());
        assertTrue(s.prefs().getBoolean("didInitialBonus", false));

        s.tap(400, 384); // options
        // Returning to the menu a second time shows no dialog, so the bonus is given only once.
        s.back();
        assertTrue(s.scene() instanceof MainMenuScene);
        assertNull(Screen.dialog());
    }
}

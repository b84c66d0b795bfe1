/*
 * Checks the help pages and the options scene. Help is reached through the welcome popup on first
 * launch and turns one page per tap; the tap after the last page returns to the main menu. Reset
 * data needs two confirmations, then removes only the stored stars and times and keeps hints, open
 * count and sound. Answering No at either step keeps everything. The newsletter button records the
 * signup and queues a view intent.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpOptionsTest {

    /**
     * Reads the title of the dialog currently reported by Screen.dialog().
     */
    private static String title(Screen s) {
        return shadowOf(Screen.dialog()).getTitle().toString();
    }

    private static Screen options() {
        Screen s = Screen.menu();
        s.tap(400, 384);
        assertTrue(s.scene() instanceof OptionsScene);
        return s;
    }

    /**
     * Seeds keys of three shapes, with two numbers, one number or none after player1, so the reset
     * is checked on each shape.
     */
    private static void seedProgress(Screen s) {
        s.prefs().edit().putInt("player1-1-1-stars", 3).putInt("player1-1-1-time", 95).putInt("player1-25-40-time", 400)
            .putInt("player1-1-stars", 3).putInt("player1-stars", 3).commit();
    }

    /**
     * Checks four of the five seeded keys; player1-1-stars is not among them.
     */
    private static void assertProgressKept(Screen s) {
        assertEquals(3, s.prefs().getInt("player1-1-1-stars", 0));
        assertEquals(95, s.prefs().getInt("player1-1-1-time", 0));
        assertEquals(400, s.prefs().getInt("player1-25-40-time", 0));
        assertEquals(3, s.prefs().getInt("player1-stars", 0));
    }

    @Test
    public void helpTurnsAPagePerTapThenReturnsToMenu() {
        Screen s = Screen.launch();
        s.button("Ok"); // the welcome popup opens the help
        assertTrue(s.scene().getChildren().get(0) instanceof HelpScene);
        assertTrue(s.texts().contains("MATCH AND ASSOCIATE ALL THE WORDS"));
        List<String> page = s.texts();
        // Each of eleven taps must change the visible text, so help has twelve pages, counting the
        // first, and the last one reads HAVE FUN!.
        for (int tap = 1; tap <= 11; tap++) {
            s.tap(600, 100);
            assertTrue(s.scene().getChildren().get(0) instanceof HelpScene);
            assertNotEquals("page after tap " + tap, page, s.texts());
            page = s.texts();
        }
        assertTrue(s.texts().contains("HAVE FUN!"));
        s.tap(600, 100);
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void resetDataAsksTwiceAndWipesOnlyProgress() {
        Screen s = options();
        seedProgress(s);
        s.tap("RESET DATA");
        assertEquals("Reset Game Data", title(s));
        s.button("Yes");
        assertEquals("Are you sure?", title(s));
        s.button("Yes");
        assertEquals("Data Reset", title(s));
        s.button("Dismiss");

        // Every seeded key must be gone entirely, not just set to zero.
        for (String key : new String[] { "player1-1-1-stars", "player1-1-1-time", "player1-25-40-time", "player1-1-stars", "player1-stars" }) {
            assertFalse(key, s.prefs().contains(key));
        }
        // These are the first-launch values seen in LaunchTest, which shows the reset left them
        // alone.
        assertEquals(20, s.prefs().getInt("hints", 0));
        assertEquals(1, s.prefs().getInt("numOpens", 0));
        assertTrue(s.prefs().getBoolean("sound", false));
    }

    @Test
    public void resetDataNoAtEitherStepKeepsEverything() {
        Screen s = options();
        seedProgress(s);
        s.tap("RESET DATA");
        s.button("No");
        assertProgressKept(s);

        s.tap("RESET DATA");
        s.button("Yes");
        assertEquals("Are you sure?", title(s));
        s.button("No");
        // No on the second question closes it without opening another dialog.
        assertNull(Screen.dialog());
        assertProgressKept(s);
    }

    @Test
    public void optionsNewsletterAndBack() {
        Screen s = options();
        s.tap("NEWSLETTER");
        // The tap both stores didSignup and queues an ACTION_VIEW intent, which Robolectric
        // records instead of starting.
        assertTrue(s.prefs().getBoolean("didSignup", false));
        Intent intent = shadowOf(s.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.newsletter-host.example/newsletter/ww-google", intent.getDataString());

        s.tap(30, 30);
        assertTrue(s.scene() instanceof MainMenuScene);
    }
}

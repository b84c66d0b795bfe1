/*
 * Checks the pack menu. Packs appear on pages with arrows, and unowned packs bring up buy prompts.
 * Owned packs open their level list, and bonus packs 18 to 25 open only once enough paid packs are
 * owned. Ownership is set either through Screen.own before launch, or by writing product flags
 * into preferences and recounting with calculatePacksUnlocked.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackMenuTest {
    /**
     * Product id prefix; adding a PAID entry gives both the store id and the preference key.
     */
    static final String P = "com.telveza.google.wordwallfree.pack";
    /**
     * The suffixes that own() writes, in order; the keys 01, 12 and 18 set in
     * packCountAndBonusThresholds are not among them.
     */
    static final String[] PAID = { "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "012", "13", "14", "15", "16", "17" };

    static String title() { return String.valueOf(shadowOf(Screen.dialog()).getTitle()); }

    @Test
    public void pagesArrowsAndUnpaidPacks() {
        Screen s = Screen.menu();
        s.tap("PLAY");
        GameMenuScene menu = (GameMenuScene) s.scene();
        assertFalse(menu.leftitem.getVisible());
        assertTrue(menu.rightitem.getVisible());
        // With nothing bought, only pack 1's 0/120 progress is on the first page, and unowned
        // packs show BUY PACK.
        assertEquals(1, Collections.frequency(s.texts(), "0/120"));
        assertTrue(s.texts().contains("BUY PACK"));
        float[] first = Screen.centre(s.label("GREAT"));

        // An unowned paid pack raises the purchasing dialog, and after Dismiss the pack menu is
        // still showing.
        s.tap("ROCK");
        assertEquals("In-App Purchasing", title());
        s.button("Dismiss");
        assertTrue(s.scene() instanceof GameMenuScene);

        // The tap at 645,432 slides one page on; PAINT then stands where GREAT stood.
        s.tap(645, 432);
        s.idle(0.5);
        assertTrue(menu.leftitem.getVisible());
        assertEquals(first[0], Screen.centre(s.label("PAINT"))[0], 0.5);
        s.tap(645, 432);
        s.tap(645, 432); // again while the first slide runs
        s.idle(0.5);
        assertEquals(first[0], Screen.centre(s.label("FLOWER"))[0], 0.5);
        s.tap("FLOWER");
        // FLOWER is refused as a bonus pack while no paid packs are owned.
        assertEquals("Bonus Pack Unavailable", title());
        s.button("Dismiss");
        s.tap(645, 432);
        s.idle(0.5);
        assertFalse(menu.rightitem.getVisible());

        // MORE PACKS on the last page offers the newsletter; Signup Now stores didSignup and
        // queues a view intent.
        s.tap("MORE PACKS");
        assertEquals("Thanks for playing!", title());
        s.button("Signup Now");
        assertTrue(s.prefs().getBoolean("didSignup", false));
        assertEquals(Intent.ACTION_VIEW, shadowOf(s.activity()).getNextStartedActivity().getAction());

        s.tap(155, 432);
        s.idle(0.5);
        assertTrue(menu.rightitem.getVisible());
        s.tap(30, 30);
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void ownedPacksOpenAndBonusFollowsOwnedCount() {
        Screen.own(P + "02");
        Screen.own(P + "03");
        Screen.offer(P + "04", "$0.99");
        Screen s = Screen.menu();
        s.tap("PLAY");
        assertEquals(3, Collections.frequency(s.texts(), "0/120")); // packs 1, 2 and 3 on the first page
        // The price offered for pack 4 appears on screen.
        assertTrue(s.texts().contains("$0.99"));

        s.tap("GREAT");
        assertTrue(s.scene() instanceof GameLevelScene);
        assertEquals(1, Settings.getSettings().getPack());
        s.tap(30, 30);
        s.tap("ROCK");
        assertTrue(s.scene() instanceof GameLevelScene);
        assertEquals(2, Settings.getSettings().getPack());
        s.tap(30, 30);

        // Two slides reach the page that holds bonus pack 18.
        s.tap(645, 432);
        s.idle(0.5);
        s.tap(645, 432);
        s.idle(0.5);
        assertEquals(1, Collections.frequency(s.texts(), "0/120")); // bonus 18, opened by owning two packs
        s.tap("HIT");
        assertTrue(s.scene() instanceof GameLevelScene);
        assertEquals(18, Settings.getSettings().getPack());
    }

    /**
     * Marks the first n PAID packs owned and the rest not, then recounts, so each call replaces
     * the previous ownership; n = 3 sets 02, 03 and 04 to true.
     */
    private static void own(Screen s, int n) {
        SharedPreferences.Editor e = s.prefs().edit();
        for (int i = 0; i < PAID.length; i++) e.putBoolean(P + PAID[i], i < n);
        e.commit();
        Settings.getSettings().calculatePacksUnlocked();
    }

    @Test
    public void packCountAndBonusThresholds() throws Exception {
        Screen s = Screen.menu();
        s.tap("PLAY");
        GameMenuScene menu = (GameMenuScene) s.scene();

        // These flags are outside PAID, and the counts show they are ignored: owning none of PAID
        // gives 0, and owning all sixteen gives 16.
        s.prefs().edit().putBoolean(P + "01", true).putBoolean(P + "12", true).putBoolean(P + "18", true).commit();
        own(s, 0);
        assertEquals(0, Settings.getSettings().getPacksUnlocked());
        own(s, 16);
        assertEquals(16, Settings.getSettings().getPacksUnlocked());

        for (int pack = 19; pack <= 25; pack++) { // pack 18: ownedPacksOpenAndBonusFollowsOwnedCount
            // Pack p needs 2 × (p − 17) owned packs, so pack 19 needs 4 and pack 25 needs 16; one
            // fewer must be refused.
            int needed = 2 * (pack - 17);
            own(s, needed - 1);
            // Calls the pack's callback by reflection instead of paging to it; the callback takes
            // one Object argument, passed here as null.
            GameMenuScene.class.getMethod("pack" + pack + "Callback", Object.class).invoke(menu, (Object) null);
            // A tenth of a second lets the dialog or the scene change take effect.
            s.idle(0.1);
            assertEquals("pack " + pack, "Bonus Pack Unavailable", title());
            s.button("Dismiss");
            own(s, needed);
            GameMenuScene.class.getMethod("pack" + pack + "Callback", Object.class).invoke(menu, (Object) null);
            s.idle(0.1);
            assertTrue(s.scene() instanceof GameLevelScene);
            assertEquals(pack, Settings.getSettings().getPack());
        }
    }
}

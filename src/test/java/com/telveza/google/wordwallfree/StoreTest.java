package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.telveza.google.wordwallfree.util.IabHelper;
import com.telveza.google.wordwallfree.util.IabResult;

import java.util.Collections;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Product ids are this prefix plus a name such as 300hints or pack04.
     */
    static final String SKU = "com.telveza.google.wordwallfree.";

    static String title() { return String.valueOf(shadowOf(Screen.dialog()).getTitle()); }

    /** The package whose green marker shows: the row holding a shown, childless WWRect. */
    private static String selected(Screen s) {
        for (CCNode node : s.shown()) {
            if (node instanceof WWRect && node.getChildren().isEmpty()) {
                for (CCNode sibling : node.getParent().getChildren()) {
                    // The row is named by its sibling label that ends in HINTS.
                    if (sibling instanceof CCLabel && ((CCLabel) sibling).getString().endsWith("HINTS")) return ((CCLabel) sibling).getString();
                }
            }
        }
        return null;
    }

    @Test
    public void hintsStoreSelectsAndSaysNotAvailableWhenUnpaid() {
        Screen s = Screen.menu();
        s.tap("GET");
        assertTrue(s.scene() instanceof HintsScene);
        // 300 HINTS is selected when the store opens, and each tap moves the marker to the tapped
        // row.
        assertEquals("300 HINTS", selected(s));
        for (String pkg : new String[] { "50 HINTS", "1000 HINTS", "4000 HINTS" }) {
            s.tap(pkg);
            assertEquals(pkg, selected(s));
        }
        s.tap("BUY");
        // With nothing offered, BUY shows the In-App Purchasing dialog and the 20 starting hints
        // stay unchanged.
        assertEquals("In-App Purchasing", title());
        assertEquals(20, Settings.getSettings().getHints());
        s.button("Dismiss");
        // The tap at 30, 30 is expected to leave the store for MainMenuScene.
        s.tap(30, 30);
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void boughtHintsAreConsumedAndAdded() {
        Screen.offer(SKU + "300hints", "$2.99");
        Screen.offer(SKU + "1000hints", "$9.99");
        Screen s = Screen.menu();
        s.tap("GET");
        // The offered price appears as a label in the store.
        assertTrue(s.texts().contains("$9.99"));
        s.tap("BUY");
        // BUY with the default 300 row selected adds 300 to the 20 hints.
        assertEquals(320, Settings.getSettings().getHints());
        s.button("Dismiss");
        s.tap("1000 HINTS");
        s.tap("BUY");
        assertEquals(1320, Settings.getSettings().getHints());
        assertEquals(1320, s.prefs().getInt("hints", 0));
        assertFalse(IabHelper.owned.contains(SKU + "1000hints"));
        assertEquals("You've Got Hints!", title());
        assertEquals("1000 hints have been purchased!", String.valueOf(shadowOf(Screen.dialog()).getMessage()));
        // The purchase also sets adsDisabled.
        assertTrue(s.prefs().getBoolean("adsDisabled", false));
    }

    @Test
    public void boughtPackIsStoredAndDismissOpensPackMenu() {
        Screen.offer(SKU + "pack04", "$0.99");
        Screen s = Screen.menu();
        s.tap("PLAY");
        // Tapping the offered STREET pack buys it at once: its id is stored as true and 10 hints
        // come with it, taking the count from 20 to 30.
        s.tap("STREET");
        assertTrue(s.prefs().getBoolean(SKU + "pack04", false));
        assertTrue(s.prefs().getBoolean("adsDisabled", false));
        assertEquals(1, Settings.getSettings().getPacksUnlocked());
        assertEquals(30, Settings.getSettings().getHints());
        assertEquals("You've Got Hints!", title());
        Object before = s.scene();
        s.button("Dismiss");
        // Dismiss builds a new GameMenuScene instead of keeping the old one, and two 0/120 labels
        // show.
        assertTrue(s.scene() instanceof GameMenuScene);
        assertTrue(s.scene() != before);
        assertEquals(2, Collections.frequency(s.texts(), "0/120"));
    }

    @Test
    public void failedPurchaseShowsErrorUnlessCancelled() {
        Screen.offer(SKU + "50hints", "$0.99");
        Screen s = Screen.menu();
        // The offer is removed after the menu has loaded, so BUY fails with Purchase Error and the
        // hints stay at 20.
        IabHelper.offered.remove(SKU + "50hints");
        s.tap("GET");
        s.tap("50 HINTS");
        s.tap("BUY");
        assertEquals("Purchase Error", title());
        assertEquals(20, Settings.getSettings().getHints());
        s.button("Dismiss");

        // Calling the store listener directly with the result this test labels cancelled must show
        // no dialog.
        MBStore.getMBStore().mPurchaseFinishedListener.onIabPurchaseFinished(new IabResult(-1005, "cancelled"), null);
        s.idle(0.2);
        assertNull(Screen.dialog());
    }
}

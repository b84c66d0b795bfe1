/*
 * Plays hint mode in level 1. The hint button enters the mode, and the next tapped tile is
 * completed together with its sibling. One hint is spent in Settings and in preferences, and after
 * a short idle the prompt is gone. Tapping an already completed tile ends hint mode without
 * spending anything. With no hints left, the button opens the store instead: its rows can be
 * selected, buying reports that purchasing is unavailable, and the level clock stands still while
 * the store is open.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;


import java.util.*;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintTest {
    /**
     * Each test sets this before open() and selected() use it.
     */
    private Screen s;

    @Test
    public void hintPairsTheNextTappedTile() {
        s = Screen.menu();
        open();
        // The tap at 700,27 enters hint mode, shown by the CHOOSE A WORD prompt and the count of
        // hints left.
        s.tap(700, 27);
        assertTrue(s.texts().containsAll(Arrays.asList("CHOOSE A WORD", "20 HINTS LEFT")));
        Tile t = s.tile("knife");
        s.tap(t);
        assertTrue(t.isCompleted() && t.sibling.isCompleted());
        assertEquals(19, Settings.getSettings().getHints());
        assertEquals(19, s.prefs().getInt("hints", 0));
        assertEquals(1, s.prefs().getInt("totalHintsUsed", 0));
        // After 0.3 s the hint prompt has gone, so the next tile tap only selects the tile.
        s.idle(0.3);
        assertFalse(s.texts().contains("20 HINTS LEFT"));
        Tile u = s.tile("up");
        s.tap(u);
        assertEquals(Tile.TileState.TileSelected, u.state);
    }

    @Test
    public void hintOnAMatchedTileAndOnACompletedOne() {
        s = Screen.menu();
        open();
        Tile hot = s.tile("hot"), cold = s.tile("cold"), pepper = s.tile("pepper");
        s.tap(hot);
        s.tap(pepper);
        s.tap(700, 27);
        // hot was paired with pepper; the hint completes hot with cold and clears pepper's
        // sibling.
        s.tap(hot); // the old partner is dropped
        assertTrue(hot.isCompleted() && cold.isCompleted());
        assertNull(pepper.sibling);
        assertEquals(19, Settings.getSettings().getHints());
        s.idle(0.3);
        s.tap(700, 27);
        assertTrue(s.texts().contains("19 HINTS LEFT"));
        s.tap(cold); // completed: hint mode ends, nothing spent
        assertEquals(19, Settings.getSettings().getHints());
        assertTrue(hot.isCompleted());
        s.idle(0.3);
        assertFalse(s.texts().contains("19 HINTS LEFT"));
    }

    @Test
    public void noHintsLeftOpensTheStore() {
        // Every hint is spent through Settings, so the stored count is 0 before the level opens.
        s = Screen.menu();
        while (Settings.getSettings().getHints() > 0) Settings.getSettings().useHint();
        open();
        s.idle(1);
        // The three idle seconds while the store is open must not move the clock, and the two
        // after closing it must. The final value is therefore clock + 2, not clock + 5.
        int clock = s.clock();
        s.tap(700, 27);
        assertTrue(s.texts().containsAll(Arrays.asList("50 HINTS", "300 HINTS", "1000 HINTS", "4000 HINTS", "BUY")));
        assertEquals(1, selected());
        s.idle(3);
        // Rows sit 77 apart starting at y 110, so row 2 is tapped at 110 + 77 × 2 = 264. Each tap
        // must move the selection to that row.
        for (int row : new int[] { 0, 2, 3, 1 }) {
            s.tap(384, 110 + 77 * row);
            assertEquals(row, selected());
        }
        s.tap("BUY");
        assertEquals("Sorry, In-App Purchasing is not available.", shadowOf(Screen.dialog()).getMessage());
        s.button("Dismiss");
        s.tap(30, 30);
        assertFalse(s.texts().contains("BUY"));
        s.idle(2);
        assertEquals(clock + 2, s.clock());
        // Leaving the store bought nothing, so the stored hints stay at 0.
        assertEquals(0, s.prefs().getInt("hints", -1));
    }

    /** Level 1, started. */
    private void open() {
        s.tap(400, 202);
        s.tap(174, 163);
        s.tap(173, 118);
        s.tap("START");
    }

    /** The store row (0 for 50 … 3 for 4000) whose green marker shows over its grey one. */
    private int selected() {
        int[] n = new int[4];
        // Only 53-wide WWRect markers are counted, each assigned to a row by (y − 110) / 77,
        // rounded; a centre y of 187 gives row 1. The row holding two such markers is the selected
        // one.
        for (CCNode x : s.shown())
            if (x instanceof WWRect && Math.round(x.getContentSize().width) == 53) n[Math.round((Screen.centre(x)[1] - 110) / 77)]++;
        for (int i = 0; i < 4; i++) if (n[i] == 2) return i;
        return -1;
    }
}

/*
 * Checks pack 1's level list. Stars are read from stored per-level keys, and twenty levels fit on
 * each page. The arrows slide between the two pages. The back tap returns to the pack menu, and
 * tapping a level opens the wall for that level.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelListTest {
    /**
     * Counts starsmall sprites among the siblings of the label showing level n, that is, inside
     * the same entry.
     */
    private static int stars(Screen s, int n) {
        int count = 0;
        for (CCNode child : s.label("" + n).getParent().getChildren()) {
            if ("starsmall.png".equals(Screen.frame(child))) count++;
        }
        return count;
    }

    @Test
    public void levelsStarsPagesBackAndWall() {
        Screen s = Screen.menu();
        // Level 1 gets three stars, level 2 one, and level 40 on the second page two.
        s.prefs().edit()
                .putInt("player1-1-1-stars", 3).putInt("player1-1-2-stars", 1).putInt("player1-1-40-stars", 2).commit();
        s.tap("PLAY");
        s.tap("GREAT");
        GameLevelScene list = (GameLevelScene) s.scene();
        assertEquals(3, stars(s, 1));
        assertEquals(1, stars(s, 2));
        assertEquals(0, stars(s, 3));
        // Looking up level 20 shows that it sits on the first page.
        s.label("20");
        assertFalse(list.leftitem.getVisible());
        assertTrue(list.rightitem.getVisible());
        float[] first = Screen.centre(s.label("1"));

        // The tap at 645,432 slides to the next page; afterwards level 21 stands where level 1
        // was, within half a unit.
        s.tap(645, 432);
        s.idle(0.5);
        assertEquals(first[0], Screen.centre(s.label("21"))[0], 0.5);
        assertEquals(2, stars(s, 40));
        assertTrue(list.leftitem.getVisible());
        assertFalse(list.rightitem.getVisible());
        s.tap(155, 432);
        // A second arrow tap made during the slide still ends on the second page.
        s.tap(645, 432); // back again while the first slide runs
        s.idle(0.5);
        assertEquals(first[0], Screen.centre(s.label("21"))[0], 0.5);
        s.tap(155, 432);
        s.idle(0.5);
        s.label("1");

        s.tap(30, 30);
        assertTrue(s.scene() instanceof GameMenuScene);
        s.tap("GREAT");
        // Tapping level 5 opens its wall and stores level 5 in Settings.
        s.tap("5");
        assertTrue(s.scene().getChildren().get(0) instanceof GameWallScene);
        assertEquals(5, Settings.getSettings().getLevel());
    }
}

/*
 * Plays level 1 of pack 1 through Screen: the start screen, the clock and pause, selecting tiles,
 * wrong and right pairs, pairs that are allowed but are not the answer, and the popup shown when
 * no pair is left open. Another test reads every pack 1 level file from assets and checks that it
 * decodes into 32 consistent pairs. open taps fixed pixels to reach the level, and finish pairs
 * the tiles that remain, optionally leaving those whose answer is already taken.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.*;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class WallTest {
    private Screen s;

    @Test
    public void playAWall() {
        s = Screen.menu();
        open();
        // Before START the screen shows the level, no top time, 20 hints, and grey stars because
        // no best exists yet.
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "TOP TIME", "NONE", "HINTS LEFT", "20", "START")));
        assertEquals(3, s.frames("starmediumgrey.png"));
        assertTrue(s.tiles().isEmpty()); // the start screen covers the wall
        s.tap("START");
        // START lays out all 32 tiles and starts the clock, which reads 3 after 3 s.
        assertEquals(32, s.tiles().size());
        s.idle(3);
        assertEquals(3, s.clock());

        int paused = s.clock();
        // The tap at 100, 27 pauses the wall; the 3 s spent paused must not move the clock, and
        // after RESUME it gains 2 in 2 s.
        s.tap(100, 27);
        assertTrue(s.texts().containsAll(Arrays.asList("PAUSED", "MENU", "RESTART", "RESUME")));
        s.idle(3);
        s.tap("RESUME");
        assertEquals(paused, s.clock());
        s.idle(2);
        assertEquals(paused + 2, s.clock());

        s.tap(100, 27);
        s.tap("RESTART");
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "START")));
        s.tap("START");

        ShadowSoundPool pool = shadowOf(SoundEngine.sharedEngine().getSoundPool());
        // Tiles are found by the word they show; knife and fork pair, and up is not knife's pair.
        Tile a = s.tile("knife"), b = s.tile("fork"), c = s.tile("up");
        s.tap(a);
        assertEquals(Tile.TileState.TileSelected, a.state);
        assertTrue(pool.wasResourcePlayed(R.raw.select));
        // A second tap on a selected tile deselects it.
        s.tap(a);
        assertEquals(Tile.TileState.TileNormal, a.state);
        assertTrue(pool.wasResourcePlayed(R.raw.deselect));
        s.tap(a);
        s.tap(c);
        // A wrong pair plays the wrong sound, leaves both tiles unmatched and normal, and shows a
        // red layer that is gone 0.5 s later.
        assertTrue(pool.wasResourcePlayed(R.raw.wrong));
        assertFalse(a.isMatched() || c.isMatched());
        assertEquals(Tile.TileState.TileNormal, a.state);
        assertTrue(red());
        s.idle(0.5);
        assertFalse(red());
        s.tap(a);
        s.tap(b);
        // The right pair plays correct1 and completes both tiles.
        assertTrue(pool.wasResourcePlayed(R.raw.correct1));
        assertTrue(a.isCompleted() && b.isCompleted());

        s.tap(100, 27);
        s.tap("MENU");
        // MENU from the pause screen returns to GameLevelScene.
        assertTrue(s.scene() instanceof GameLevelScene);
    }

    @Test
    public void pairingRulesAndTheStuckPopup() {
        s = Screen.menu();
        open();
        s.tap("START");
        Tile hot = s.tile("hot"), cold = s.tile("cold"), pepper = s.tile("pepper"), salt = s.tile("salt");
        // canMatch follows each tile's allowed list: hot may take pepper or cold, but cold may not
        // take pepper and salt may not take hot.
        assertTrue(hot.canMatch(pepper) && hot.canMatch(cold) && !cold.canMatch(pepper) && !salt.canMatch(hot));
        s.tap(cold);
        s.tap(pepper); // cold's list lacks pepper: the wrong-pair path
        assertFalse(cold.isMatched() || pepper.isMatched());
        s.tap(hot);
        s.tap(pepper); // allowed, not the answer
        // hot and pepper are matched and linked by sibling, but not completed, since pepper is not
        // hot's answer.
        assertTrue(hot.isMatched() && pepper.sibling == hot);
        assertFalse(hot.isCompleted() || pepper.isCompleted());
        s.tap(s.tile("bread"));
        s.tap(s.tile("white"));
        finish(true); // 28 matched, cold/salt/butter/black left with no pair
        // With no pair left open the stuck popup appears, and Ok closes it.
        assertEquals("Almost there!", shadowOf(Screen.dialog()).getTitle());
        s.button("Ok");
        s.tap(hot);
        s.tap(cold); // re-pairing drops pepper
        // hot's true answer completes both tiles, and pepper goes back to a normal tile with no
        // sibling.
        assertTrue(hot.isCompleted() && cold.isCompleted());
        assertNull(pepper.sibling);
        assertEquals(Tile.TileState.TileNormal, pepper.state);
        assertFalse(s.texts().contains("NEXT LEVEL"));
        finish(false);
        // Once every tile is completed, the result screen offers NEXT LEVEL.
        assertTrue(s.texts().contains("NEXT LEVEL"));
    }

    @Test
    public void everyPack1LevelDecodesToPairs() throws Exception {
        for (int level = 1; level <= 40; level++) {
            // Each level is read from Pack1/1-<level>.txt, and each line decrypts to
            // head;answer;allowed words, with commas between the allowed words.
            BufferedReader r = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("Pack1/1-" + level + ".txt")));
            Map<String, String[]> lines = new HashMap<String, String[]>();
            int n = 0;
            for (String line; (line = r.readLine()) != null; n++) {
                String[] f = Utilities.decrypt(line).split(";");
                assertEquals(line, 3, f.length);
                // put returns the earlier entry for a repeated head, so null means each head is
                // new.
                assertNull("duplicate head " + f[0], lines.put(f[0], f));
                // The answer must be one of the head's allowed words.
                assertTrue(Arrays.asList(f[2].split(",")).contains(f[1]));
            }
            assertEquals(32, n);
            // Every answer must itself be a head in the same level, so each tile's pair exists on
            // the wall.
            for (String[] f : lines.values()) assertTrue(level + ": " + f[1], lines.containsKey(f[1]));
        }
    }

    private void open() { // PLAY, pack 1, level 1
        s.tap(400, 202);
        s.tap(174, 163);
        s.tap(173, 118);
    }

    /** Pairs each tile with its answer; keepWrong leaves tiles whose pair is taken alone. */
    private void finish(boolean keepWrong) {
        // s.tiles() is read once for the outer loop, while the inner lookup reads it again for
        // each tile.
        for (Tile t : s.tiles()) {
            if (t.isCompleted()) continue;
            Tile o = null;
            for (Tile x : s.tiles()) if (t.isSibling(x)) o = x;
            // With keepWrong, a tile is skipped when it or its answer is already matched
            // elsewhere.
            if (keepWrong && (t.isMatched() || o.isMatched())) continue;
            // While pairs can still form, the stuck popup must not be showing.
            if (keepWrong) assertNull("stuck popup while tiles can pair", Screen.dialog());
            else if (Screen.dialog() != null) { // a re-pairing left no pair open: the stuck popup's Ok
                Screen.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
                s.idle(0.2);
            }
            s.tap(t);
            s.tap(o);
        }
        s.idle(3);
    }

    private boolean red() { // a tile's red layer shows
        for (CCNode x : s.shown()) if (x instanceof CCColorLayer && x.getColor().r == 220 && x.getColor().g == 32) return true;
        return false;
    }
}

package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.*;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class WallTest {
    private Screen s;

    @Before
    public void firstPage() { Settings.getSettings().setLevel(1); } // static: the level list opens on its page

    @Test
    public void playAWall() {
        s = Screen.launch();
        open();
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "TOP TIME", "NONE", "HINTS LEFT", "20", "START")));
        assertEquals(3, frames("starmediumgrey.png"));
        assertEquals(32, tiles().size());
        s.tap("START");
        s.idle(3);
        assertEquals(3, clock());

        s.tap(100, 27);
        assertTrue(s.texts().containsAll(Arrays.asList("PAUSED", "MENU", "RESTART", "RESUME")));
        int paused = clock();
        s.idle(3);
        assertEquals(paused, clock());
        s.tap("RESUME");
        s.idle(2);
        assertEquals(paused + 2, clock());

        s.tap(100, 27);
        s.tap("RESTART");
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "START")));
        s.tap("START");

        ShadowSoundPool pool = shadowOf(SoundEngine.sharedEngine().getSoundPool());
        Tile a = tile("knife"), b = tile("fork"), c = tile("up");
        tap(a);
        assertEquals(Tile.TileState.TileSelected, a.state);
        assertTrue(pool.wasResourcePlayed(R.raw.select));
        tap(a);
        assertEquals(Tile.TileState.TileNormal, a.state);
        assertTrue(pool.wasResourcePlayed(R.raw.deselect));
        tap(a);
        tap(c);
        assertTrue(pool.wasResourcePlayed(R.raw.wrong));
        assertFalse(a.isMatched() || c.isMatched());
        assertEquals(Tile.TileState.TileNormal, a.state);
        assertTrue(red());
        s.idle(0.5);
        assertFalse(red());
        tap(a);
        tap(b);
        assertTrue(pool.wasResourcePlayed(R.raw.correct1));
        assertTrue(a.isCompleted() && b.isCompleted());

        finish(false);
        assertTrue(s.texts().containsAll(Arrays.asList("MENU", "RESTART", "NEXT LEVEL")));
        s.tap("RESTART");
        assertTrue(s.texts().contains("START"));
        s.tap("START");
        s.tap(100, 27);
        s.tap("MENU");
        assertTrue(s.scene() instanceof GameLevelScene);
    }

    @Test
    public void pairingRulesAndTheStuckPopup() {
        s = Screen.launch();
        open();
        s.tap("START");
        Tile hot = tile("hot"), cold = tile("cold"), pepper = tile("pepper"), salt = tile("salt");
        assertTrue(hot.canMatch(pepper) && hot.canMatch(cold) && !cold.canMatch(pepper) && !salt.canMatch(hot));
        tap(cold);
        tap(pepper); // cold's list lacks pepper: the wrong-pair path
        assertFalse(cold.isMatched() || pepper.isMatched());
        tap(hot);
        tap(pepper); // allowed, not the answer
        assertTrue(hot.isMatched() && pepper.sibling == hot);
        assertFalse(hot.isCompleted() || pepper.isCompleted());
        tap(tile("bread"));
        tap(tile("white"));
        finish(true); // 28 matched, cold/salt/butter/black left with no pair
        assertEquals("Almost there!", shadowOf(Screen.dialog()).getTitle());
        s.button("Ok");
        tap(hot);
        tap(cold); // re-pairing drops pepper
        assertTrue(hot.isCompleted() && cold.isCompleted());
        assertNull(pepper.sibling);
        assertEquals(Tile.TileState.TileNormal, pepper.state);
        assertFalse(s.texts().contains("NEXT LEVEL"));
        finish(false);
        assertTrue(s.texts().contains("NEXT LEVEL"));
    }

    @Test
    public void everyPack1LevelDecodesToPairs() throws Exception {
        for (int level = 1; level <= 40; level++) {
            BufferedReader r = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("Pack1/1-" + level + ".txt")));
            Map<String, String[]> lines = new HashMap<String, String[]>();
            int n = 0;
            for (String line; (line = r.readLine()) != null; n++) {
                String[] f = Utilities.decrypt(line).split(";");
                assertEquals(line, 3, f.length);
                assertNull("duplicate head " + f[0], lines.put(f[0], f));
                assertTrue(Arrays.asList(f[2].split(",")).contains(f[1]));
            }
            assertEquals(32, n);
            for (String[] f : lines.values()) assertTrue(level + ": " + f[1], lines.containsKey(f[1]));
        }
    }

    private void open() { // PLAY, pack 1, level 1
        s.tap(400, 202);
        s.tap(174, 163);
        s.tap(173, 118);
    }

    private List<Tile> tiles() {
        List<Tile> out = new ArrayList<Tile>();
        for (CCNode n : s.shown()) if (n instanceof Tile) out.add((Tile) n);
        return out;
    }

    private Tile tile(String head) {
        for (CCLabel l : s.labels())
            if (l.getString().equals(head))
                for (Tile t : tiles())
                    if (t.getPosition().x == l.getPosition().x && t.getPosition().y == l.getPosition().y) return t;
        throw new AssertionError(head);
    }

    private void tap(Tile t) { s.tap(Screen.centre(t)[0], Screen.centre(t)[1]); }

    /** Pairs each tile with its answer; keepWrong leaves tiles whose pair is taken alone. */
    private void finish(boolean keepWrong) {
        for (Tile t : tiles()) {
            if (t.isCompleted()) continue;
            Tile o = null;
            for (Tile x : tiles()) if (t.isSibling(x)) o = x;
            if (keepWrong && (t.isMatched() || o.isMatched())) continue;
            tap(t);
            tap(o);
        }
        s.idle(3);
    }

    private int clock() { // the timer label, top centre
        for (CCLabel l : s.labels()) if (Math.abs(Screen.centre(l)[0] - 400) < 2 && Screen.centre(l)[1] < 40) return Integer.parseInt(l.getString().trim());
        return -1;
    }

    private int frames(String name) {
        int n = 0;
        for (CCNode x : s.shown()) if (x instanceof CCSprite && ((CCSprite) x).getDisplayFrame() != null && name.equals(((CCSprite) x).getDisplayFrame().name)) n++;
        return n;
    }

    private boolean red() { // a tile's red layer shows
        for (CCNode x : s.shown()) if (x instanceof CCColorLayer && x.getColor().r == 220 && x.getColor().g == 32) return true;
        return false;
    }
}

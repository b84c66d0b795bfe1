/*
 * Plays walls to their end through Screen and checks the result screen, its sounds, and what is
 * written to SharedPreferences: stars, best times, win counts and pack totals. open walks the
 * menus to a level by screen pixels. finishAt pairs every tile and holds the last pair until the
 * wall's clock reaches a chosen second, so each test picks its finishing time. Settings is a
 * shared singleton whose static state Screen's entry points reset before each test uses it.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import java.util.*;

import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {
    private Screen s;

    @Test
    public void finishingAWallShowsAndStoresTheResult() {
        s = Screen.menu();
        open(1);
        // The pool is fetched after the level opens and records each sound played; clearPlayed
        // later lets the second finish be checked on its own.
        ShadowSoundPool pool = shadowOf(SoundEngine.sharedEngine().getSoundPool());
        finishAt(10);
        // 10s is the time finishAt(10) waited for, and NEXT LEVEL shows because level 1 has a
        // successor.
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "10s", "MENU", "RESTART", "NEXT LEVEL")));
        // Three big stars at 10 s, as at 179 s in the next test, and the top-time badge because no
        // earlier time was stored.
        assertEquals(3, s.frames("starbig.png"));
        assertEquals(1, s.frames("toptime.png"));
        assertTrue(pool.wasResourcePlayed(R.raw.toptime));
        assertTrue(pool.wasResourcePlayed(R.raw.win));
        SharedPreferences p = s.prefs();
        // The same 3 is stored under three keys: the level (player1-1-1), the pack (player1-1) and
        // the player total; the time is stored in seconds.
        assertEquals(3, p.getInt("player1-1-1-stars", 0));
        assertEquals(3, p.getInt("player1-1-stars", 0));
        assertEquals(3, p.getInt("player1-stars", 0));
        assertEquals(10, p.getInt("player1-1-1-time", 0));
        assertEquals(1, p.getInt("numWins", 0));

        // RESTART returns to the start screen, which now shows the stored best as three medium
        // stars and 10s.
        s.tap("RESTART");
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-1", "10s", "START")));
        assertEquals(3, s.frames("starmedium.png"));
        pool.clearPlayed();
        // 12 s is slower than the stored 10, so there is no badge and no toptime sound, and the
        // stored time stays 10, while numWins still counts this second win.
        finishAt(12);
        assertTrue(s.texts().contains("12s"));
        assertEquals(0, s.frames("toptime.png"));
        assertFalse(pool.wasResourcePlayed(R.raw.toptime));
        assertEquals(10, s.prefs().getInt("player1-1-1-time", 0));
        assertEquals(2, s.prefs().getInt("numWins", 0));

        // NEXT LEVEL moves Settings to level 2 and shows that level's start screen.
        s.tap("NEXT LEVEL");
        assertTrue(s.texts().contains("GREAT-2"));
        assertEquals(2, Settings.getSettings().getLevel());
    }

    @Test
    public void starsByTimeAndBestStarsKept() {
        s = Screen.menu();
        open(1);
        // Each case is {finishing seconds, big stars shown, best stars stored}: 360 gives one, 359
        // and 180 give two, 179 gives three, and 200 shows two while the stored 3 from 179 is
        // kept.
        int[][] cases = { { 360, 1, 1 }, { 359, 2, 2 }, { 180, 2, 2 }, { 179, 3, 3 }, { 200, 2, 3 } };
        for (int[] c : cases) {
            finishAt(c[0]);
            assertTrue(s.texts().contains(c[0] + "s"));
            assertEquals(c[0] + "s", c[1], s.frames("starbig.png"));
            assertEquals(c[2], s.prefs().getInt("player1-1-1-stars", 0));
            // Only this level has stars, so the player total equals the level's best.
            assertEquals(c[2], s.prefs().getInt("player1-stars", 0));
            s.tap("RESTART");
        }
    }

    @Test
    public void lastLevelHasNoNextLevel() {
        s = Screen.menu();
        open(40);
        finishAt(5);
        assertTrue(s.texts().containsAll(Arrays.asList("GREAT-40", "MENU", "RESTART")));
        // Level 40 offers no NEXT LEVEL, and its MENU leads to GameLevelScene.
        assertFalse(s.texts().contains("NEXT LEVEL"));
        s.tap("MENU");
        assertTrue(s.scene() instanceof GameLevelScene);
    }

    @Test
    public void ratePromptAtFifthFifteenthTwentyFifthAndFortiethWin() {
        s = Screen.menu();
        open(1);
        // numWins before each finish; the finish adds one, so prompts are expected at wins 5, 15,
        // 25 and 40, and not at 6.
        int[] before = { 4, 5, 14, 24, 39 };
        // How each prompt is answered, null where none is expected; Dismiss leaves didReview
        // false, and the other two answers set it true.
        String[] answer = { "Dismiss", null, "Rate It Now", "Dismiss", "Don't Ask Again" };
        for (int i = 0; i < before.length; i++) {
            // didReview is reset each round so an earlier answer cannot hide a later prompt;
            // finishAt(0) taps the last pair without waiting.
            s.prefs().edit().putInt("numWins", before[i]).putBoolean("didReview", false).commit();
            finishAt(0);
            String message = Screen.dialog() == null ? "" : String.valueOf(shadowOf(Screen.dialog()).getMessage());
            // The message reads (before + 1) + " wins", so 4 gives "5 wins", because the int sum
            // is taken before the string is joined.
            assertEquals(before[i] + 1 + " wins", answer[i] != null, message.contains("5 star rating"));
            if (answer[i] == null) { s.tap("RESTART"); continue; }
            s.button(answer[i]);
            assertEquals(!answer[i].equals("Dismiss"), s.prefs().getBoolean("didReview", false));
            s.tap("RESTART");
        }
        // The started activity is expected to be the app's store listing, opened by the Rate It
        // Now answer.
        Intent market = shadowOf(s.activity()).getNextStartedActivity();
        assertEquals("market://details?id=com.telveza.google.wordwallfree", market.getDataString());
    }

    @Test
    public void packStarTotalsAndEqualOrFasterBestTime() {
        // launch without the menu, because preferences are written directly and Settings is called
        // with no taps.
        s = Screen.launch();
        Settings settings = Settings.getSettings();
        // Pack 3 gets level 1 = 3, level 40 = 2, and level 41 = 3, which must not count; packs 1,
        // 25 and 26 get totals of 7, 4 and 100.
        s.prefs().edit().putInt("player1-3-1-stars", 3).putInt("player1-3-40-stars", 2).putInt("player1-3-41-stars", 3)
                .putInt("player1-1-stars", 7).putInt("player1-25-stars", 4).putInt("player1-26-stars", 100).commit();
        settings.updatePackStars(3);
        // 5 is 3 + 2, so level 41 is left out; 16 is 7 + 4 + that 5, so pack 26's 100 is not
        // summed.
        assertEquals(5, settings.getPackStars(3));
        assertEquals(16, settings.getTotalStars(1));

        settings.setLevelTime(3, 1, 100);
        // An equal time returns false and a faster one returns true, replacing the stored 100 with
        // 90.
        assertFalse(settings.setLevelTime(3, 1, 100));
        assertTrue(settings.setLevelTime(3, 1, 90));
        assertEquals(90, settings.getLevelTime(3, 1));
    }

    /**
     * Levels lie in pages of 20, five per row: level 27 gives i 6, column 1, row 1, and a tap at
     * 286.25, 199.2, made after the extra tap and 0.4 s wait that levels above 20 need.
     */
    private void open(int level) {
        s.tap(400, 202);
        s.tap(174, 163);
        int i = (level - 1) % 20;
        if (level > 20) { s.tap(645, 432); s.idle(0.4); }
        s.tap(172.5f + 113.75f * (i % 5), 117.6f + 81.6f * (i / 5));
    }

    /** START, then pairs every tile with its answer, the last pair once the clock reads at seconds. */
    private void finishAt(int at) {
        if (Screen.ad() != null) s.back(); // the interstitial between walls
        s.tap("START");
        List<Tile> tiles = s.tiles();
        for (Tile t : tiles) {
            if (t.isCompleted()) continue;
            Tile o = null;
            // open counts every unfinished tile, t and o included, so it is 2 only for the last
            // pair.
            int open = 0;
            for (Tile x : tiles) {
                if (t.isSibling(x)) o = x;
                if (!x.isCompleted()) open++;
            }
            s.tap(t);
            while (open == 2 && s.clock() < at) s.idle(s.clock() < at - 2 ? at - s.clock() - 1.5 : 0.05);
            // o is tapped after the wait above, which idles in large steps while the clock is more
            // than 2 s short (from 0 toward 10 the first step is 8.5 s) and then 0.05 s at a time
            // until the clock reads at; with at 0 there is no wait.
            s.tap(o);
        }
        // The 3 s idle gives the result screen time to appear before callers read it.
        s.idle(3);
    }
}

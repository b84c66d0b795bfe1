/*
 * Runs the single play test through JUnit from main, so that a Robolectric environment is in
 * place. The test maps each input command onto Screen or the activity controller, then prints a
 * text dump of the screen. The dump lists the scene, its labels, its buttons with their sprite
 * frames, any loose sprites, tiles not in the normal state, the open dialog, queued intents and
 * whether the activity is finishing. When an ad shows, the dump gives only the ad's text.
 */
package com.telveza.google.wordwallfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game under Robolectric and plays it from standard input, one command a line:
 * tap X Y, back, wait SECONDS, button TEXT, pause, resume, stop, start, recreate, restart.
 * After each command it prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    public static void main(String[] args) {
        // Going through JUnitCore lets the Robolectric runner build the Android environment that a
        // plain main lacks; the exit code is 0 only when no failure was reported.
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        Screen s = Screen.launch();
        print(s);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;) {
            // Splits the line into the command and the rest, so button text may contain spaces.
            String[] w = line.trim().split("\\s+", 2);
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                case "tap":
                    String[] xy = w[1].split("\\s+");
                    // tap returns false when something over the scene takes the tap. The message
                    // names the dialog if one is open and the ad otherwise.
                    if (!s.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]))) System.out.println("  the " + (Screen.dialog() != null ? "dialog" : "ad") + " takes the tap");
                    break;
                case "back": s.back(); break;
                case "wait": s.idle(Double.parseDouble(w[1])); break;
                case "button": s.button(w[1]); break;
                case "pause": s.controller.pause(); break;
                // A short idle after resume lets the director run again before the dump.
                case "resume": s.controller.resume(); s.idle(0.1); break;
                case "stop": s.controller.stop(); break;
                case "start": s.controller.restart(); s.network(); break;
                // Uses the same steps as BackLifecycleTest's recreate check.
                case "recreate": s.controller.recreate(); s.idle(0.2); s.network(); break;
                // Tears the activity down and launches a new one, replacing s for all later
                // commands.
                case "restart": s.controller.pause().stop().destroy(); s = Screen.launch(); break;
                // Blank lines and unknown commands skip the dump.
                case "": continue;
                default: System.out.println("unknown command"); continue;
                }
            } catch (RuntimeException e) {
                // A runtime error, such as a missing argument or a bad number, is printed and the
                // loop goes on, still dumping the screen.
                System.out.println("error: " + e);
            }
            print(s);
        }
    }

    private static void print(Screen s) {
        System.out.println("scene: " + (s.scene() == null ? "none" : s.scene().getClass().getSimpleName()));
        // The ad check comes before everything else in the dump.
        if (Screen.ad() != null) {
            System.out.println("  ad: " + Screen.ad());
            return;
        }
        List<CCNode> shown = s.shown();
        for (CCLabel label : s.labels()) System.out.println("  label \"" + label.getString() + "\" at " + at(Screen.centre(label)));
        for (CCMenuItemSprite item : s.items()) {
            String frames = "";
            // Collects the frames of shown sprites whose nearest menu-item ancestor is this item.
            for (CCNode n : shown) if (Screen.frame(n) != null && button(n) == item) frames += " " + Screen.frame(n);
            System.out.println("  button" + frames + " at " + at(Screen.centre(item)));
        }
        // Sprites with a frame but outside any button are printed on their own.
        for (CCNode n : shown) if (Screen.frame(n) != null && button(n) == null) System.out.println("  sprite " + Screen.frame(n) + " at " + at(Screen.centre(n)));
        for (Tile t : s.tiles()) {
            // Tiles in the normal state are left out of the dump.
            if (t.state == Tile.TileState.TileNormal) continue;
            // Drops the first four characters of the state name and splits it at capitals, so
            // TileSelected prints as selected.
            String state = t.state.name().substring(4).replaceAll("(?<=.)([A-Z])", " $1").toLowerCase();
            // Adds the partner's word, with matched inserted only when the state word does not
            // already start with it.
            if (t.sibling != null) state += (state.startsWith("matched") ? "" : ", matched") + " with \"" + Screen.word(t.sibling) + "\"";
            System.out.println("  tile \"" + Screen.word(t) + "\" " + state);
        }
        AlertDialog d = Screen.dialog();
        if (d != null) {
            System.out.print("  dialog: " + shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage() + " | buttons:");
            // Only buttons with non-empty text are listed, since a button can be present with an
            // empty caption.
            for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
                if (d.getButton(b) != null && d.getButton(b).getText().length() > 0) System.out.print(" [" + d.getButton(b).getText() + "]");
            }
            System.out.println();
        }
        // Drains every intent queued since the last dump, so each one is printed once.
        for (Intent i; (i = shadowOf(s.activity()).getNextStartedActivity()) != null;) {
            System.out.println("  started activity: " + i.getAction() + " " + i.getData());
        }
        if (s.activity().isFinishing()) System.out.println("  the game has finished");
    }

    /** The button a node is part of, or null. */
    private static CCNode button(CCNode n) {
        while (n != null && !(n instanceof CCMenuItemSprite)) n = n.getParent();
        return n;
    }

    /**
     * Rounds both coordinates to whole numbers for printing.
     */
    private static String at(float[] p) { return Math.round(p[0]) + " " + Math.round(p[1]); }
}

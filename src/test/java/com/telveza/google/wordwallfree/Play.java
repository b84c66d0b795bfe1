package com.telveza.google.wordwallfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCLabel;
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
            String[] w = line.trim().split("\\s+", 2);
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                case "tap": String[] xy = w[1].split("\\s+"); s.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1])); break;
                case "back": s.activity().onBackPressed(); s.idle(0.2); break;
                case "wait": s.idle(Double.parseDouble(w[1])); break;
                case "button": s.button(w[1]); break;
                case "pause": s.controller.pause(); break;
                case "resume": s.controller.resume(); s.idle(0.1); break;
                case "stop": s.controller.stop(); break;
                case "start": s.controller.restart(); s.network(); break;
                case "recreate": s.controller.recreate(); s.idle(0.2); s.network(); break;
                case "restart": s.controller.pause().stop().destroy(); s = Screen.launch(); break;
                case "": continue;
                default: System.out.println("unknown command"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            print(s);
        }
    }

    private static void print(Screen s) {
        System.out.println("scene: " + (s.scene() == null ? "none" : s.scene().getClass().getSimpleName()));
        for (CCLabel label : s.labels()) System.out.println("  label \"" + label.getString() + "\" at " + at(Screen.centre(label)));
        for (CCMenuItemSprite item : s.items()) System.out.println("  button at " + at(Screen.centre(item)));
        AlertDialog d = Screen.dialog();
        if (d != null) {
            System.out.print("  dialog: " + shadowOf(d).getTitle() + " | " + shadowOf(d).getMessage() + " | buttons:");
            for (int b : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
                if (d.getButton(b) != null && d.getButton(b).getText().length() > 0) System.out.print(" [" + d.getButton(b).getText() + "]");
            }
            System.out.println();
        }
        for (Intent i; (i = shadowOf(s.activity()).getNextStartedActivity()) != null;) {
            System.out.println("  started activity: " + i.getAction() + " " + i.getData());
        }
    }

    private static String at(float[] p) { return Math.round(p[0]) + " " + Math.round(p[1]); }
}

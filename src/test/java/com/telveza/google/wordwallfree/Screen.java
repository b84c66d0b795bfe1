package com.telveza.google.wordwallfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telveza.google.wordwallfree.util.IabHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the game as a person would: taps in screen pixels, the clock, and what the screen shows. */
public class Screen {
    public final ActivityController<WordWallActivity> controller;

    public Screen(ActivityController<WordWallActivity> controller) { this.controller = controller; }

    private static final List<Runnable> network = new ArrayList<Runnable>();

    /** Clears the static state a new process starts without: the store stand-in, prices, pack and level. */
    public static void fresh() {
        IabHelper.reset();
        Settings.iapdict.clear();
        Settings.getSettings().setPack(0);
        Settings.getSettings().setLevel(0);
    }

    /** Builds the activity as the launcher does and lets the loading scene lead on. */
    public static Screen launch() {
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        Screen screen = new Screen(Robolectric.buildActivity(WordWallActivity.class).setup());
        screen.idle(0.2);
        screen.network();
        return screen;
    }

    /** Runs the background work (the news fetch) that started, as its answer arrives after the menu is built. */
    public void network() {
        while (!network.isEmpty()) network.remove(0).run();
        idle(0.1);
    }

    public WordWallActivity activity() { return controller.get(); }

    public void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public CCScene scene() { return CCDirector.sharedDirector().getRunningScene(); }

    /** A press and release at a screen pixel, origin top-left. */
    public void tap(float x, float y) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity().getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0.1);
    }

    /** Taps the centre of the shown label with this text. */
    public void tap(String text) {
        for (CCLabel label : labels()) {
            if (label.getString().equals(text)) {
                float[] p = centre(label);
                tap(p[0], p[1]);
                return;
            }
        }
        throw new AssertionError("no label " + text + " on " + scene().getClass().getSimpleName() + ": " + texts());
    }

    /** A node's centre in screen pixels, origin top-left. */
    public static float[] centre(CCNode node) {
        CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
        return new float[] { p.x, CCDirector.sharedDirector().displaySize().height - p.y };
    }

    public List<CCNode> shown() {
        List<CCNode> out = new ArrayList<CCNode>();
        if (scene() != null) collect(scene(), out);
        return out;
    }

    private static void collect(CCNode node, List<CCNode> out) {
        if (!node.getVisible()) return;
        out.add(node);
        for (CCNode child : node.getChildren()) collect(child, out);
    }

    /** The shown labels, leaving out the unpressed images of menu items. */
    public List<CCLabel> labels() {
        List<CCLabel> out = new ArrayList<CCLabel>();
        for (CCNode node : shown()) if (node instanceof CCLabel) out.add((CCLabel) node);
        return out;
    }

    public List<String> texts() {
        List<String> out = new ArrayList<String>();
        for (CCLabel label : labels()) out.add(label.getString());
        return out;
    }

    public List<CCMenuItemSprite> items() {
        List<CCMenuItemSprite> out = new ArrayList<CCMenuItemSprite>();
        for (CCNode node : shown()) if (node instanceof CCMenuItemSprite && node.getParent() instanceof CCMenu) out.add((CCMenuItemSprite) node);
        return out;
    }

    public SharedPreferences prefs() { return activity().getSharedPreferences("com.telveza.google.wordwallfree", 0); }

    /** The wall's tiles. */
    public List<Tile> tiles() {
        List<Tile> out = new ArrayList<Tile>();
        for (CCNode node : shown()) if (node instanceof Tile) out.add((Tile) node);
        return out;
    }

    /** The tile whose label shows this word. */
    public Tile tile(String head) {
        for (CCLabel label : labels())
            if (label.getString().equals(head))
                for (Tile t : tiles())
                    if (t.getPosition().x == label.getPosition().x && t.getPosition().y == label.getPosition().y) return t;
        throw new AssertionError("no tile " + head);
    }

    public void tap(Tile t) { tap(centre(t)[0], centre(t)[1]); }

    /** The wall's clock: the timer label at the top centre. */
    public int clock() {
        for (CCLabel l : labels()) if (Math.abs(centre(l)[0] - 400) < 2 && centre(l)[1] < 40) return Integer.parseInt(l.getString().trim());
        return -1;
    }

    /** How many shown sprites show this frame. */
    public int frames(String name) {
        int n = 0;
        for (CCNode x : shown()) if (x instanceof CCSprite && ((CCSprite) x).getDisplayFrame() != null && name.equals(((CCSprite) x).getDisplayFrame().name)) n++;
        return n;
    }

    public static AlertDialog dialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Clicks the dialog's button with this text. */
    public void button(String text) {
        AlertDialog dialog = dialog();
        for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
            if (dialog.getButton(which) != null && text.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                idle(0.2);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}

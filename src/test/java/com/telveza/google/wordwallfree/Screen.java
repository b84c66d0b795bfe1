package com.telveza.google.wordwallfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.chartboost.sdk.Chartboost;
import com.telveza.google.wordwallfree.util.IabHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the game as a person would: taps in screen pixels, the clock, and what the screen shows. */
public class Screen {
    public final ActivityController<WordWallActivity> controller;

    public Screen(ActivityController<WordWallActivity> controller) { this.controller = controller; }

    private static final List<Runnable> network = new ArrayList<Runnable>();

    private static Application installed;

    /**
     * Once a test (Robolectric gives each its own application): clears the static state that a new
     * install's process starts without, so no test sees what an earlier one left.
     */
    private static void install() {
        if (RuntimeEnvironment.getApplication() == installed) return;
        installed = RuntimeEnvironment.getApplication();
        IabHelper.reset();
        Settings.iapdict.clear();
        Settings.getSettings().setPack(0);
        Settings.getSettings().setLevel(0);
        Settings.loaded = null;
        Settings.getSettings().deleteObservers();
        SoundEngine.purgeSharedEngine();
        network.clear();
    }

    /** The store stand-in offers this product at this price (test code only). */
    public static void offer(String sku, String price) {
        install();
        IabHelper.offered.put(sku, price);
    }

    /** The store stand-in says the player owns this product (test code only). */
    public static void own(String sku) {
        install();
        IabHelper.owned.add(sku);
    }

    /** Builds the activity as the launcher does and lets the loading scene lead on; dialogs of an earlier one are gone. */
    public static Screen launch() {
        Screen screen = open();
        screen.network();
        return screen;
    }

    /** As launch, with the news answer held until network(). */
    public static Screen open() {
        install();
        ShadowDialog.reset();
        ShadowPausedAsyncTask.overrideExecutor(network::add);
        Screen screen = new Screen(Robolectric.buildActivity(WordWallActivity.class).setup());
        screen.idle(0.2);
        return screen;
    }

    /** The first open up to the main menu: the welcome popup's Ok opens the help, back leaves it, then the bonus hints popup. */
    public static Screen menu() {
        Screen s = launch();
        s.button("Ok");
        s.back();
        s.button("Dismiss");
        return s;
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

    /** A press and release at a screen pixel, origin top-left; false when a shown dialog or ad takes it instead. */
    public boolean tap(float x, float y) {
        if (dialog() != null || ad() != null) return false;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            activity().getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        idle(0.1);
        return true;
    }

    /** The back button: a shown dialog takes it (the game's are not cancelable), else the activity. */
    public void back() {
        if (dialog() != null) dialog().onBackPressed();
        else activity().onBackPressed();
        idle(0.2);
    }

    /** The location of the interstitial the ad stand-in shows, or null. */
    public static String ad() { return Chartboost.sharedChartboost().showing(); }

    /** Taps the centre of the shown label with this text. */
    public boolean tap(String text) {
        float[] p = centre(label(text));
        return tap(p[0], p[1]);
    }

    /** The shown label with this text. */
    public CCLabel label(String text) {
        for (CCLabel label : labels()) if (label.getString().equals(text)) return label;
        throw new AssertionError("no label " + text + " on " + scene().getClass().getSimpleName() + ": " + texts());
    }

    /** A node's centre in screen pixels, origin top-left. */
    public static float[] centre(CCNode node) {
        CGPoint p = node.convertToWorldSpace(node.getContentSize().width / 2, node.getContentSize().height / 2);
        return new float[] { p.x, CCDirector.sharedDirector().displaySize().height - p.y };
    }

    /**
     * The nodes the screen shows, in drawing order: visible, not fully transparent, partly on the display
     * (each node judged by its own area, its children on their own), and not under an opaque full-screen layer drawn later.
     */
    public List<CCNode> shown() {
        List<CCNode> out = new ArrayList<CCNode>();
        if (scene() != null) collect(scene(), out);
        return out;
    }

    private static void collect(CCNode node, List<CCNode> out) {
        if (!node.getVisible()) return;
        CGSize display = CCDirector.sharedDirector().displaySize();
        CGPoint min = node.convertToWorldSpace(0, 0);
        CGPoint max = node.convertToWorldSpace(node.getContentSize().width, node.getContentSize().height);
        if (node instanceof CCColorLayer && node.getOpacity() == 255 && min.x <= 0 && min.y <= 0 && max.x >= display.width && max.y >= display.height) out.clear();
        if (node.getOpacity() > 0 && min.x < display.width && min.y < display.height && max.x > 0 && max.y > 0) out.add(node);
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

    /** The shown tile whose label shows this word. */
    public Tile tile(String head) {
        for (Tile t : tiles()) if (head.equals(word(t))) return t;
        throw new AssertionError("no tile " + head);
    }

    /** The word a tile shows: its label, placed at the tile's centre and shaken sideways (up to 20 px) when a pair does not form. */
    public static String word(Tile t) {
        for (CCNode n : t.getParent().getChildren())
            if (n instanceof CCLabel && Math.abs(n.getPosition().x - t.getPosition().x) < t.xsize / 2 && Math.abs(n.getPosition().y - t.getPosition().y) < t.ysize / 2) return ((CCLabel) n).getString();
        return null;
    }

    public boolean tap(Tile t) { return tap(centre(t)[0], centre(t)[1]); }

    /** The wall's clock: the timer label at the top centre. */
    public int clock() {
        for (CCLabel l : labels()) if (Math.abs(centre(l)[0] - 400) < 2 && centre(l)[1] < 40) return Integer.parseInt(l.getString().trim());
        return -1;
    }

    /** The name of the sprite frame a node shows, or null. */
    public static String frame(CCNode node) {
        return node instanceof CCSprite && ((CCSprite) node).getDisplayFrame() != null ? ((CCSprite) node).getDisplayFrame().name : null;
    }

    /** How many shown sprites show this frame. */
    public int frames(String name) {
        int n = 0;
        for (CCNode x : shown()) if (name.equals(frame(x))) n++;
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

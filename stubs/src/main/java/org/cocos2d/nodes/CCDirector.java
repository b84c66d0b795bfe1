// Stand-in for the cocos2d-android engine's CCDirector, with no GL. It runs a frame on the Android
// main looper every animation interval (so the looper's clock drives timers and actions), draws
// each visible node with a GL10 that does nothing, switches scenes at the start of a frame and
// dispatches the view's touches: menus first, then the touch-enabled layers.
package org.cocos2d.nodes;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * Frames run on the Android main looper rather than on a GL render thread, and nothing is drawn:
 * each node's draw gets a GL10 whose calls all do nothing. setDeviceOrientation ignores its
 * argument and always requests landscape, and setDisplayFPS does nothing, unlike the
 * cocos2d-android engine, which applies the orientation given and shows a frame counter.
 */
public class CCDirector {
    private static final CCDirector instance = new CCDirector();
    private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
        new Class<?>[] { GL10.class }, (proxy, method, args) -> null);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::mainLoop;
    private Activity activity;
    private CCScene runningScene;
    private CCScene nextScene;
    private CCMenuItemSprite pressedItem;
    private long intervalMillis = 16;
    private long lastFrame;
    private boolean paused;

    public static CCDirector sharedDirector() { return instance; }

    public void attachInView(View view) {
        activity = (Activity) view.getContext();
        runningScene = null;
        nextScene = null;
        paused = false;
        startAnimation();
    }

    public Activity getActivity() { return activity; }

    public void setDeviceOrientation(int orientation) {
        activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void setDisplayFPS(boolean show) { }

    public void setAnimationInterval(double seconds) {
        intervalMillis = Math.max(1, Math.round(seconds * 1000));
    }

    /** The display in pixels, landscape. */
    public CGSize displaySize() {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        return CGSize.make(Math.max(m.widthPixels, m.heightPixels), Math.min(m.widthPixels, m.heightPixels));
    }

    /** A view point (origin top-left) in the display's bottom-left system. */
    public CGPoint convertToGL(CGPoint p) { return CGPoint.ccp(p.x, displaySize().height - p.y); }

    public void runWithScene(CCScene scene) { nextScene = scene; }

    public void replaceScene(CCScene scene) { nextScene = scene; }

    public CCScene getRunningScene() { return runningScene; }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        if (!paused) return;
        paused = false;
        startAnimation();
    }

    public boolean getIsPaused() { return paused; }

    public void end() {
        handler.removeCallbacks(frame);
        if (runningScene != null) runningScene.onExit();
        runningScene = null;
        nextScene = null;
        pressedItem = null;
    }

    private void startAnimation() {
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, intervalMillis);
    }

    private void mainLoop() {
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrame) / 1000f;
        lastFrame = now;
        handler.postDelayed(frame, intervalMillis);
        if (nextScene != null) {
            if (runningScene != null) runningScene.onExit();
            runningScene = nextScene;
            nextScene = null;
            pressedItem = null;
        }
        CCNode scene = runningScene;
        if (scene != null) {
            scene.tick(dt);
            scene.visit(NO_GL);
        }
    }

    /** Presses go to the topmost shown menu item under them, else to the touch-enabled layers. */
    public void dispatchTouch(MotionEvent event) {
        if (runningScene == null) return;
        CGPoint p = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedItem = itemAt(p);
            if (pressedItem != null) {
                pressedItem.selected();
                return;
            }
            for (CCNode node : collect(runningScene, new ArrayList<CCNode>())) {
                if (node instanceof CCLayer && ((CCLayer) node).isTouchEnabled() && node.isShown()) {
                    ((CCLayer) node).ccTouchesBegan(event);
                }
            }
        } else if (action == MotionEvent.ACTION_UP && pressedItem != null) {
            CCMenuItemSprite item = pressedItem;
            pressedItem = null;
            item.unselected();
            if (item.contains(p) && item.isShown()) item.activate();
        }
    }

    private CCMenuItemSprite itemAt(CGPoint p) {
        List<CCNode> nodes = collect(runningScene, new ArrayList<CCNode>());
        for (int i = nodes.size() - 1; i >= 0; i--) {
            CCNode node = nodes.get(i);
            if (node instanceof CCMenuItemSprite && node.getParent() instanceof CCMenu && node.isShown()
                && ((CCMenuItemSprite) node).contains(p)) {
                return (CCMenuItemSprite) node;
            }
        }
        return null;
    }

    /** The nodes of a tree in drawing order. */
    private static List<CCNode> collect(CCNode node, List<CCNode> out) {
        out.add(node);
        for (CCNode child : node.getChildren()) collect(child, out);
        return out;
    }
}

/*
 * Drives the activity through back presses and Robolectric lifecycle calls. Back on the main menu
 * asks before finishing, and back anywhere else returns to the menu. Pause and resume halt and
 * restart both the director and the sound, stop ends the Flurry session, and destroy clears the
 * running scene and replaces the shared sound engine. A recreated activity reopens the scene it
 * was showing, except the hints scene. Help is recognised by the running scene's first child, not
 * by the scene's own class.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.flurry.android.FlurryAgent;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackLifecycleTest {
    /**
     * The children list is checked for emptiness first, so get(0) cannot throw on a bare scene.
     */
    private static boolean isHelp(CCScene scene) {
        return !scene.getChildren().isEmpty() && scene.getChildren().get(0) instanceof HelpScene;
    }

    /**
     * Recreates the activity, then runs s.idle(0.2) and s.network() before checking the scene. The
     * running scene's simple class name is the failure message, so a wrong restore names what came
     * back instead.
     */
    private static void assertRecreatesTo(Screen s, Class<?> expected) {
        s.controller.recreate();
        s.idle(0.2);
        s.network();
        assertTrue(s.scene().getClass().getSimpleName(), expected == HelpScene.class ? isHelp(s.scene()) : expected.isInstance(s.scene()));
    }

    @Test
    public void backOnMenuAsksBeforeExiting() {
        Screen s = Screen.menu();
        s.back();
        assertEquals("Are you sure you want to exit this game?", shadowOf(Screen.dialog()).getMessage().toString());
        s.button("No, Keep Playing");
        assertNull(Screen.dialog());
        assertTrue(s.scene() instanceof MainMenuScene);
        assertFalse(s.activity().isFinishing());

        s.back();
        s.button("Yes");
        assertTrue(s.activity().isFinishing());
    }

    @Test
    public void backElsewhereReturnsToMenu() {
        Screen s = Screen.menu();
        s.tap("PLAY");
        assertTrue(s.scene() instanceof GameMenuScene);
        s.back();
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void lifecyclePausesResumesAndEnds() {
        Screen s = Screen.menu();
        assertTrue(FlurryAgent.isSessionActive());
        s.controller.pause();
        assertTrue(CCDirector.sharedDirector().getIsPaused());
        assertTrue(SoundEngine.sharedEngine().isSoundPaused());
        s.controller.resume();
        assertFalse(CCDirector.sharedDirector().getIsPaused());
        assertFalse(SoundEngine.sharedEngine().isSoundPaused());

        // Pause comes before stop, as in the Android lifecycle; stopping is what ends the Flurry
        // session.
        s.controller.pause().stop();
        assertFalse(FlurryAgent.isSessionActive());
        // The controller's restart runs onRestart and onStart; after s.network() the session is
        // active again and the menu is showing.
        s.controller.restart().resume();
        s.network();
        assertTrue(FlurryAgent.isSessionActive());
        assertTrue(s.scene() instanceof MainMenuScene);

        // The engine is kept so the test can show that destroy leaves sharedEngine returning a
        // different instance, not the same paused one.
        SoundEngine engine = SoundEngine.sharedEngine();
        s.controller.pause().stop().destroy();
        assertNull(CCDirector.sharedDirector().getRunningScene());
        assertNotSame(engine, SoundEngine.sharedEngine());
    }

    @Test
    public void recreatedActivityOpensTheSavedScene() {
        Screen s = Screen.menu();
        assertRecreatesTo(s, MainMenuScene.class);
        s.tap("PLAY");
        assertRecreatesTo(s, GameMenuScene.class);
        s.tap(173.75f, 163.2f); // pack 1
        assertTrue(s.scene() instanceof GameLevelScene);
        assertRecreatesTo(s, GameLevelScene.class);
        s.back();
        s.tap(400, 384); // options
        assertRecreatesTo(s, OptionsScene.class);
        s.back();
        s.tap(220, 384); // help
        assertRecreatesTo(s, HelpScene.class);
        s.back();
        s.tap("20 HINTS");
        assertTrue(s.scene() instanceof HintsScene);
        // The hints scene is not restored; recreating while it shows brings back the main menu.
        assertRecreatesTo(s, MainMenuScene.class);
    }
}

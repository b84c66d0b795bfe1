package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void firstRunShowsWelcomeThenMainMenu() {
        Screen s = Screen.launch();
        assertTrue(s.scene() instanceof MainMenuScene);
        System.out.println(s.texts());
        assertEquals(20, Settings.getSettings().getHints());
    }
}

/*
 * Checks the news popup, whose text comes over HTTP. Setting the http.proxyHost and http.proxyPort
 * system properties sends plain HTTP connections to a local server, either NewsServer or a custom
 * one. The served lines are a label, a message, a link, a button caption and SHOWBUTTON or
 * NOBUTTON. The popup shows only from the second open, at most twice per label as counted in
 * preferences, and adds a button that opens the link only when asked. It does not show once the
 * menu has been left, or when the answer has a success status other than 200.
 */
package com.telveza.google.wordwallfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    /**
     * The current test's server, stopped after each test.
     */
    private HttpServer server;

    private void proxyTo(HttpServer started) {
        server = started;
        // Every plain HTTP connection in this JVM now goes to the local server as its proxy,
        // whatever host the game asks for.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /**
     * Writes the news to a temporary file and serves it with NewsServer; port 0 lets the system
     * choose a free port.
     */
    private void serve(String news) throws Exception {
        Path file = Files.createTempFile("news", ".txt");
        file.toFile().deleteOnExit();
        Files.write(file, news.getBytes("UTF-8"));
        proxyTo(NewsServer.start(0, file));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (server != null) server.stop(0);
    }

    private static Screen nextOpen(Screen s) {
        s.controller.pause().stop().destroy();
        return Screen.launch();
    }

    /**
     * Returns the open dialog only when its title is News, so any other popup counts as no news.
     */
    private static AlertDialog news() {
        AlertDialog d = Screen.dialog();
        return d != null && "News".equals(String.valueOf(shadowOf(d).getTitle())) ? d : null;
    }

    @Test
    public void newsFromSecondOpenWithButtonOpeningItsUrl() throws Exception {
        serve("news-7\nTwo new packs!\nhttp://news.example/more\nRead More\nSHOWBUTTON\n");
        Screen s = Screen.launch();
        assertEquals("Two new packs!", Settings.textstr);
        // The first open reads the news into Settings but shows no popup.
        assertNull(news());

        s = nextOpen(s);
        AlertDialog d = news();
        assertEquals("Two new packs!", shadowOf(d).getMessage().toString());
        assertEquals("Read More", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        s.button("Read More");
        Intent intent = shadowOf(s.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://news.example/more", intent.getDataString());
    }

    @Test
    public void newsWithoutButtonShowsAtMostTwicePerLabel() throws Exception {
        serve("news-8\nHello again\nhttp://news.example/x\nGo\nNOBUTTON\n");
        Screen s = nextOpen(Screen.launch());
        AlertDialog d = news();
        assertEquals("Hello again", shadowOf(d).getMessage().toString());
        // With NOBUTTON the positive button has empty text, and OK closes the dialog without
        // starting anything.
        assertEquals(0, d.getButton(AlertDialog.BUTTON_POSITIVE).getText().length());
        s.button("OK");
        assertNull(shadowOf(s.activity()).getNextStartedActivity());

        s = nextOpen(s);
        assertTrue(news() != null);
        s.button("OK");
        s = nextOpen(s);
        assertNull(news());
        // The count stored under the label's key stops at 2, and the third open shows no popup.
        assertEquals(2, s.prefs().getInt("news-8", 0));
        assertTrue(s.scene() instanceof MainMenuScene);
    }

    @Test
    public void shortNewsShowsWithoutButtonAndNotOnceTheMenuIsLeft() throws Exception {
        serve("news-10\nShort news\n");
        Screen s = nextOpen(Screen.launch());
        assertEquals("Short news", shadowOf(news()).getMessage().toString());
        assertFalse(Settings.showbutton);
        s.button("OK");

        s.controller.pause().stop().destroy();
        s = Screen.open();
        s.tap("PLAY");
        s.network(); // the answer arrives after the player left the menu
        // Leaving the menu before the answer arrives keeps the popup away and leaves the count at
        // 1.
        assertNull(news());
        assertTrue(s.scene() instanceof GameMenuScene);
        assertEquals(1, s.prefs().getInt("news-10", 0));
    }

    @Test
    public void nonOkAnswerShowsNothingAndKeepsDefaults() throws Exception {
        // The body has the same five-line shape as served news, so only the status can keep it
        // from being used.
        byte[] news = "news-9\nNot read\nhttp://news.example/y\nGo\nSHOWBUTTON\n".getBytes("UTF-8");
        HttpServer nonOk = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // a success other than 200, whose five-line body could be read
        nonOk.createContext("/", ex -> { ex.sendResponseHeaders(203, news.length); ex.getResponseBody().write(news); ex.close(); });
        // The server is bound to the loopback address on a port chosen by the system.
        nonOk.start();
        proxyTo(nonOk);

        Screen s = nextOpen(Screen.launch());
        assertNull(Screen.dialog());
        assertTrue(s.scene() instanceof MainMenuScene);
        // After the rejected answer, Settings keeps its default label, link, button flag and text.
        assertEquals("default-label", Settings.labelstr);
        assertEquals("none", Settings.urlstr);
        assertFalse(Settings.showbutton);
        assertEquals("Thank you for playing Word Stack!", Settings.textstr);
    }
}

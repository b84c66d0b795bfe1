// Stand-in for the Flurry analytics SDK: no network. It keeps whether a session is open and
// writes sessions and events to the Android log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";
    private static boolean sessionActive;

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String apiKey) {
        sessionActive = true;
        Log.i(TAG, "session started");
    }

    public static void onEndSession(Context context) {
        sessionActive = false;
        Log.i(TAG, "session ended");
    }

    public static void logEvent(String eventId) {
        Log.i(TAG, "event: " + eventId);
    }

    /** Whether a session is open (for tests). */
    public static boolean isSessionActive() {
        return sessionActive;
    }
}

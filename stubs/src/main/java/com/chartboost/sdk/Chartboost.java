// Stand-in for the Chartboost ad SDK: no network, no ad view. An interstitial is "cached" at once
// for its location; showInterstitial shows it only when one is cached there, using it up, and it
// stays showing until a back press closes it.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    /** Callbacks from the SDK; the game passes null. */
    public interface ChartboostDelegate {
    }

    private static final Chartboost instance = new Chartboost();

    private final Set<String> cached = new HashSet<String>();
    private String showing; // location of the interstitial on screen, or null

    private Chartboost() {
    }

    public static Chartboost sharedChartboost() {
        return instance;
    }

    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        cached.clear();
        showing = null;
    }

    public void startSession() {
    }

    public void cacheInterstitial(String location) {
        cached.add(location);
    }

    public void showInterstitial(String location) {
        if (showing == null && cached.remove(location)) {
            showing = location;
        }
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    /** Takes the back press while an interstitial shows (and closes it); otherwise declines. */
    public boolean onBackPressed() {
        if (showing != null) {
            showing = null;
            return true;
        }
        return false;
    }

    /** The location of the interstitial on screen, or null (for tests). */
    public String showing() {
        return showing;
    }
}

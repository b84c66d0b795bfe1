// Stand-in for the cocos2d-android engine's ccMacros: CCLOG writes to the Android log.
package org.cocos2d.config;

import android.util.Log;

public class ccMacros {
    public static void CCLOG(String tag, String message) { Log.d(tag, String.valueOf(message)); }
}

// Stand-in for the cocos2d-android engine's CCLayer: a display-sized node that, once touch is
// enabled, gets the presses that no menu takes through ccTouchesBegan.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
    private boolean touchEnabled;

    public CCLayer() { setContentSize(CCDirector.sharedDirector().displaySize()); }

    public static CCLayer node() { return new CCLayer(); }

    public void setIsTouchEnabled(boolean enabled) { touchEnabled = enabled; }

    public boolean isTouchEnabled() { return touchEnabled; }

    public boolean ccTouchesBegan(MotionEvent event) { return false; }
}

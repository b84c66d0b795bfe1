// Stand-in for the cocos2d-android engine's CCDelayTime: waits.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCDelayTime extends CCAction {
    private CCDelayTime(float duration) { super(duration); }

    public static CCDelayTime action(float duration) { return new CCDelayTime(duration); }

    @Override
    protected void update(float t) { }
}

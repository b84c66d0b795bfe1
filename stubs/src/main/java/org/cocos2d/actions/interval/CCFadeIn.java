// Stand-in for the cocos2d-android engine's CCFadeIn: opacity from 0 to 255.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCFadeIn extends CCAction {
    private CCFadeIn(float duration) { super(duration); }

    public static CCFadeIn action(float duration) { return new CCFadeIn(duration); }

    @Override
    protected void update(float t) { target.setOpacity((int) (255 * t)); }
}

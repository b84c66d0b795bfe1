// Stand-in for the cocos2d-android engine's CCFadeOut: opacity from 255 to 0.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCFadeOut extends CCAction {
    private CCFadeOut(float duration) { super(duration); }

    public static CCFadeOut action(float duration) { return new CCFadeOut(duration); }

    @Override
    protected void update(float t) { target.setOpacity((int) (255 * (1 - t))); }
}

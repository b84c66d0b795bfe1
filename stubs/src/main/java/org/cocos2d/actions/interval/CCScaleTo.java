// Stand-in for the cocos2d-android engine's CCScaleTo: scales its target to a factor.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;

public class CCScaleTo extends CCAction {
    private final float end;
    private float start;

    private CCScaleTo(float duration, float scale) {
        super(duration);
        end = scale;
    }

    public static CCScaleTo action(float duration, float scale) { return new CCScaleTo(duration, scale); }

    @Override
    protected void begin() { start = target.getScale(); }

    @Override
    protected void update(float t) { target.setScale(t >= 1 ? end : start + (end - start) * t); }
}

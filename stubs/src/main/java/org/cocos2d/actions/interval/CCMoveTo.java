// Stand-in for the cocos2d-android engine's CCMoveTo: moves its target to a position.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    protected CGPoint start;
    protected CGPoint end;

    protected CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint position) { return new CCMoveTo(duration, position); }

    @Override
    protected void begin() { start = target.getPosition(); }

    @Override
    protected void update(float t) {
        target.setPosition(t >= 1 ? end : CGPoint.ccp(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t));
    }
}

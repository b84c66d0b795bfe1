// Stand-in for the cocos2d-android engine's CCMoveBy: moves its target by an offset.
package org.cocos2d.actions.interval;

import org.cocos2d.types.CGPoint;

public class CCMoveBy extends CCMoveTo {
    private final CGPoint delta;

    private CCMoveBy(float duration, CGPoint delta) {
        super(duration, null);
        this.delta = delta;
    }

    public static CCMoveBy action(float duration, CGPoint delta) { return new CCMoveBy(duration, delta); }

    @Override
    protected void begin() {
        super.begin();
        end = CGPoint.ccp(start.x + delta.x, start.y + delta.y);
    }
}

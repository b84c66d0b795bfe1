// Stand-in for the cocos2d-android engine's CCTintTo: colours its target to a colour.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.ccColor3B;

public class CCTintTo extends CCAction {
    private final ccColor3B end;
    private ccColor3B start;

    private CCTintTo(float duration, ccColor3B color) {
        super(duration);
        end = color;
    }

    public static CCTintTo action(float duration, ccColor3B color) { return new CCTintTo(duration, color); }

    @Override
    protected void begin() { start = target.getColor(); }

    @Override
    protected void update(float t) {
        target.setColor(ccColor3B.ccc3((int) (start.r + (end.r - start.r) * t), (int) (start.g + (end.g - start.g) * t),
                                       (int) (start.b + (end.b - start.b) * t)));
    }
}

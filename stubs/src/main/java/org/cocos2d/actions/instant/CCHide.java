// Stand-in for the cocos2d-android engine's CCHide: hides its target at once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.CCAction;

public class CCHide extends CCAction {
    private CCHide() { super(0); }

    public static CCHide action() { return new CCHide(); }

    @Override
    protected void update(float t) { target.setVisible(false); }
}

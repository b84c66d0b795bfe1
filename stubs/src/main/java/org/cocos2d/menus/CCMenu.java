// Stand-in for the cocos2d-android engine's CCMenu: a layer of menu items, centred on the display
// until placed, whose items take presses before any layer does.
package org.cocos2d.menus;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private CCMenu(CCMenuItemSprite[] items) {
        CGSize size = CCDirector.sharedDirector().displaySize();
        setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
        for (CCMenuItemSprite item : items) addChild(item);
    }

    /**
     * Takes only CCMenuItemSprite here, unlike cocos2d's CCMenu, which takes any CCMenuItem.
     */
    public static CCMenu menu(CCMenuItemSprite... items) { return new CCMenu(items); }

    public void alignItemsVertically(float padding) {
        float height = -padding;
        for (CCNode item : getChildren()) height += item.getContentSize().height * item.getScale() + padding;
        float y = height / 2;
        for (CCNode item : getChildren()) {
            float h = item.getContentSize().height * item.getScale();
            item.setPosition(CGPoint.ccp(0, y - h / 2));
            y -= h + padding;
        }
    }

    public void alignItemsHorizontally(float padding) {
        float width = -padding;
        for (CCNode item : getChildren()) width += item.getContentSize().width * item.getScale() + padding;
        float x = -width / 2;
        for (CCNode item : getChildren()) {
            float w = item.getContentSize().width * item.getScale();
            item.setPosition(CGPoint.ccp(x + w / 2, 0));
            x += w + padding;
        }
    }
}

// Stand-in for the cocos2d-android engine's CCMenuItemSprite: shows its normal image, or its
// selected image while pressed, and calls the target's public method selector(Object) when
// a press is released on it.
package org.cocos2d.menus;

import java.lang.reflect.InvocationTargetException;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMenuItemSprite extends CCNode {
    private final Object target;
    private final String selector;
    private CCNode normalImage;
    private final CCNode selectedImage;

    private CCMenuItemSprite(CCNode normal, CCNode selected, Object target, String selector) {
        super(0.5f);
        this.target = target;
        this.selector = selector;
        selectedImage = selected;
        addImage(selected);
        setNormalImage(normal);
        unselected();
    }

    public static CCMenuItemSprite item(CCNode normal, CCNode selected, Object target, String selector) {
        return new CCMenuItemSprite(normal, selected, target, selector);
    }

    public void setNormalImage(CCNode image) {
        boolean shown = normalImage == null || normalImage.getVisible();
        if (normalImage != null) removeChild(normalImage, true);
        normalImage = image;
        addImage(image);
        image.setVisible(shown);
        setContentSize(image.getContentSize());
    }

    private void addImage(CCNode image) {
        image.setAnchorPoint(CGPoint.ccp(0, 0));
        image.setPosition(CGPoint.ccp(0, 0));
        addChild(image);
    }

    public void selected() {
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    public void unselected() {
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }

    public boolean contains(CGPoint p) {
        CGPoint min = convertToWorldSpace(0, 0);
        CGPoint max = convertToWorldSpace(getContentSize().width, getContentSize().height);
        return p.x >= min.x && p.x <= max.x && p.y >= min.y && p.y <= max.y;
    }

    public void activate() {
        try {
            target.getClass().getMethod(selector, Object.class).invoke(target, this);
        } catch (NoSuchMethodException | IllegalAccessException e) {
            throw new IllegalStateException("no method " + selector + "(Object) on " + target.getClass().getName(), e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}

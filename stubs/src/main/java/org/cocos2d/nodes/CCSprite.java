// Stand-in for the cocos2d-android engine's CCSprite: a node placed by its centre, sized by its
// sprite frame or texture rectangle. Nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
    private CCSpriteFrame frame;

    public CCSprite() { super(0.5f); }

    public static CCSprite sprite(CCSpriteFrame frame) {
        CCSprite sprite = new CCSprite();
        sprite.frame = frame;
        sprite.setContentSize(frame.rect.size);
        return sprite;
    }

    /** The frame this sprite shows, or null for a sprite sized by setTextureRect. */
    public CCSpriteFrame getDisplayFrame() { return frame; }

    public void setTextureRect(CGRect rect) { setContentSize(rect.size); }

    /** Nothing is drawn, so flipping changes nothing here. */
    public void setFlipX(boolean flip) { }
}

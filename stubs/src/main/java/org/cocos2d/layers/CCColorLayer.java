// Stand-in for the cocos2d-android engine's CCColorLayer: a layer of one colour (not drawn here).
package org.cocos2d.layers;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
    public CCColorLayer(ccColor4B color) {
        setColor(ccColor3B.ccc3(color.r, color.g, color.b));
        setOpacity(color.a);
    }

    public static CCColorLayer node(ccColor4B color, float width, float height) {
        CCColorLayer layer = new CCColorLayer(color);
        layer.setContentSize(CGSize.make(width, height));
        return layer;
    }
}

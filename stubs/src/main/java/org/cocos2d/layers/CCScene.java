// Stand-in for the cocos2d-android engine's CCScene: the root of a node tree, display-sized.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class CCScene extends CCNode {
    public CCScene() { setContentSize(CCDirector.sharedDirector().displaySize()); }

    public static CCScene node() { return new CCScene(); }
}

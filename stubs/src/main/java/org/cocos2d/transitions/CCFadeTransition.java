// Stand-in for the cocos2d-android engine's CCFadeTransition: a scene that, once its duration has
// passed, makes its inner scene the running one (with no fade drawn).
package org.cocos2d.transitions;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.ccColor3B;

public class CCFadeTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;
    private float elapsed;

    public CCFadeTransition(float duration, CCScene scene, ccColor3B color) {
        this.duration = duration;
        inScene = scene;
        scheduleUpdate();
    }

    @Override
    public void update(float dt) {
        elapsed += dt;
        if (elapsed >= duration) {
            unscheduleAllSelectors();
            CCDirector.sharedDirector().replaceScene(inScene);
        }
    }
}

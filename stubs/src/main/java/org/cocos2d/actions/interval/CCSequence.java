// Stand-in for the cocos2d-android engine's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        // Duration is 0 here, unlike cocos2d, where a sequence lasts the sum of its actions'
        // durations.
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) { return new CCSequence(actions); }

    @Override
    public void startWithTarget(CCNode node) {
        super.startWithTarget(node);
        current = 0;
        if (actions.length > 0) actions[0].startWithTarget(node);
    }

    @Override
    public float step(float dt) {
        float left = dt;
        while (current < actions.length) {
            left = actions[current].step(left);
            if (!actions[current].isDone()) return 0;
            if (++current < actions.length) actions[current].startWithTarget(target);
        }
        return left;
    }

    @Override
    public boolean isDone() { return current >= actions.length; }

    @Override
    protected void update(float t) { }
}

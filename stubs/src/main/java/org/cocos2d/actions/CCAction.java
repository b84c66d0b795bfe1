// Stand-in for the cocos2d-android engine's actions: an action changes its target over a duration,
// advanced by the director's frames, and ends exactly on its end value.
package org.cocos2d.actions;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected final float duration;
    protected CCNode target;
    private float elapsed;
    private boolean started;

    protected CCAction(float duration) { this.duration = duration; }

    public void startWithTarget(CCNode node) {
        target = node;
        elapsed = 0;
        started = false;
    }

    /** Advances by dt seconds; returns the time left over once the action is done. */
    public float step(float dt) {
        if (!started) {
            started = true;
            begin();
        }
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        return Math.max(0, elapsed - duration);
    }

    public boolean isDone() { return started && elapsed >= duration; }

    /** Reads the target's start values when the action first runs. */
    protected void begin() { }

    /** Sets the target at t, from 0 to 1. */
    protected abstract void update(float t);
}

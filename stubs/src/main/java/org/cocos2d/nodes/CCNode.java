// Stand-in for the cocos2d-android engine's CCNode: a plain node tree with no GL. It keeps children
// by z order and tag, position, anchor point, size, scale, visibility, colour and opacity, and the
// timers and actions that the director advances each frame while the node is in the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private CCNode parent;
    private int zOrder;
    private int tag = -1;
    private final CGPoint position = CGPoint.ccp(0, 0);
    private final CGPoint anchorPoint;
    private final CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1;
    private boolean visible = true;
    private int opacity = 255;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private final Map<String, float[]> timers = new LinkedHashMap<String, float[]>();

    public CCNode() { this(0); }

    /** Sprites, labels and menu items are placed by their centre; other nodes by their bottom-left corner. */
    protected CCNode(float anchor) { anchorPoint = CGPoint.ccp(anchor, anchor); }

    public static CCNode node() { return new CCNode(); }

    public void addChild(CCNode child) { addChild(child, 0, -1); }

    public void addChild(CCNode child, int z) { addChild(child, z, -1); }

    /** Adding a child again to the same parent keeps it once; adding it to another parent is an error. */
    public void addChild(CCNode child, int z, int tag) {
        if (child.parent == this) return;
        if (child.parent != null) throw new IllegalStateException("child already added");
        child.parent = this;
        child.zOrder = z;
        child.tag = tag;
        int i = 0;
        while (i < children.size() && children.get(i).zOrder <= z) i++;
        children.add(i, child);
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (children.remove(child)) {
            child.parent = null;
            if (cleanup) child.cleanup();
        }
    }

    public void removeChildByTag(int tag, boolean cleanup) {
        CCNode child = getChildByTag(tag);
        if (child != null) removeChild(child, cleanup);
    }

    public CCNode getChildByTag(int tag) {
        for (CCNode child : children) if (child.tag == tag) return child;
        return null;
    }

    public List<CCNode> getChildren() { return new ArrayList<CCNode>(children); }

    public CCNode getParent() { return parent; }

    /** Called when the node's scene stops running: it is replaced, or the director ends. */
    public void onExit() { for (CCNode child : children) child.onExit(); }

    public void cleanup() {
        actions.clear();
        timers.clear();
        for (CCNode child : children) child.cleanup();
    }

    public void setPosition(CGPoint p) { position.x = p.x; position.y = p.y; }

    public CGPoint getPosition() { return CGPoint.ccp(position.x, position.y); }

    public void setAnchorPoint(CGPoint p) { anchorPoint.x = p.x; anchorPoint.y = p.y; }

    public void setContentSize(CGSize size) { contentSize.width = size.width; contentSize.height = size.height; }

    public CGSize getContentSize() { return CGSize.make(contentSize.width, contentSize.height); }

    public void setScale(float s) { scaleX = s; scaleY = s; }

    public float getScale() { return scaleX; }

    public void setVisible(boolean v) { visible = v; }

    public boolean getVisible() { return visible; }

    public void setOpacity(int o) { opacity = o; }

    public int getOpacity() { return opacity; }

    public void setColor(ccColor3B c) { color = ccColor3B.ccc3(c.r, c.g, c.b); }

    public ccColor3B getColor() { return ccColor3B.ccc3(color.r, color.g, color.b); }

    /** A point in this node's space, in the display's bottom-left system. */
    public CGPoint convertToWorldSpace(float x, float y) {
        CGPoint p = CGPoint.ccp(position.x + scaleX * (x - anchorPoint.x * contentSize.width),
                                position.y + scaleY * (y - anchorPoint.y * contentSize.height));
        return parent == null ? p : parent.convertToWorldSpace(p.x, p.y);
    }

    /** True when this node and all its parents are visible. */
    public boolean isShown() { return visible && (parent == null || parent.isShown()); }

    public void draw(GL10 gl) { }

    public void runAction(CCAction action) {
        action.startWithTarget(this);
        actions.add(action);
    }

    /** Calls the public method {@code name(float)} of this node every {@code interval} seconds. */
    public void schedule(String name, float interval) {
        selector(name);
        timers.put(name, new float[] { interval, 0 });
    }

    public void unschedule(String name) { timers.remove(name); }

    public void scheduleUpdate() { schedule("update", 0); }

    public void unscheduleAllSelectors() { timers.clear(); }

    public void update(float dt) { }

    private Method selector(String name) {
        try {
            return getClass().getMethod(name, float.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("no method " + name + "(float) on " + getClass().getName(), e);
        }
    }

    /** One frame: this node's timers and actions, then its children's. */
    void tick(float dt) {
        for (Map.Entry<String, float[]> timer : new ArrayList<Map.Entry<String, float[]>>(timers.entrySet())) {
            float[] t = timer.getValue();
            if (timers.get(timer.getKey()) != t) continue;
            t[1] += dt;
            if (t[1] >= t[0]) {
                float elapsed = t[1];
                t[1] = 0;
                try {
                    selector(timer.getKey()).invoke(this, elapsed);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
        for (CCAction action : new ArrayList<CCAction>(actions)) {
            if (!actions.contains(action)) continue;
            action.step(dt);
            if (action.isDone()) actions.remove(action);
        }
        for (CCNode child : getChildren()) if (child.parent == this) child.tick(dt);
    }

    /** Draws this node, then its visible children in z order. */
    void visit(GL10 gl) {
        if (!visible) return;
        draw(gl);
        for (CCNode child : getChildren()) child.visit(gl);
    }
}

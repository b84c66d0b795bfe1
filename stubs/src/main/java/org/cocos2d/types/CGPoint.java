// Stand-in for the cocos2d-android engine's CGPoint: a plain point.
package org.cocos2d.types;

public class CGPoint {
    public float x, y;

    public CGPoint(float x, float y) { this.x = x; this.y = y; }

    public static CGPoint ccp(float x, float y) { return new CGPoint(x, y); }

    public static CGPoint make(float x, float y) { return new CGPoint(x, y); }
}

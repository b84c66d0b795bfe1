// Stand-in for the cocos2d-android engine's CGRect: an origin and a size.
package org.cocos2d.types;

public class CGRect {
    public final CGPoint origin;
    public final CGSize size;

    public CGRect(float x, float y, float w, float h) { origin = new CGPoint(x, y); size = new CGSize(w, h); }

    public static CGRect make(float x, float y, float w, float h) { return new CGRect(x, y, w, h); }
}

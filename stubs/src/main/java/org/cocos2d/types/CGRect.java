// Stand-in for the cocos2d-android engine's CGRect: only its size is read.
package org.cocos2d.types;

public class CGRect {
    public final CGSize size;

    public CGRect(float x, float y, float w, float h) { size = new CGSize(w, h); }

    public static CGRect make(float x, float y, float w, float h) { return new CGRect(x, y, w, h); }
}

// Stand-in for the cocos2d-android engine's texture: only the name of the image it was opened from.
package org.cocos2d.opengl;

public class CCTexture2D {
    public final String name;

    public CCTexture2D(String name) { this.name = name; }
}

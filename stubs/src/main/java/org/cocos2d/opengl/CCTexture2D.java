// Stand-in for the cocos2d-android engine's texture: nothing is loaded or drawn.
package org.cocos2d.opengl;

public class CCTexture2D {
}

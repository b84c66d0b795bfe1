// Stand-in for the cocos2d-android engine's texture cache: checks that the image is in the assets.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
    private static final CCTextureCache instance = new CCTextureCache();

    public static CCTextureCache sharedTextureCache() { return instance; }

    public CCTexture2D addImage(String path) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
            return new CCTexture2D();
        } catch (IOException e) {
            throw new IllegalStateException("cannot open " + path, e);
        }
    }
}

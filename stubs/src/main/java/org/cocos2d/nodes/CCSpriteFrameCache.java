// Stand-in for the cocos2d-android engine's sprite frame cache: reads the frame names and
// rectangles of a sprite sheet's plist in the assets. A frame name it does not hold is an error.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSpriteFrameCache {
    private static final CCSpriteFrameCache instance = new CCSpriteFrameCache();
    private static final Pattern FRAME = Pattern.compile(
        "<key>([^<]+)</key>\\s*<dict>\\s*<key>frame</key>\\s*<string>\\{\\{(\\d+),(\\d+)\\},\\{(\\d+),(\\d+)\\}\\}</string>");
    private final Map<String, CCSpriteFrame> frames = new HashMap<String, CCSpriteFrame>();

    public static CCSpriteFrameCache sharedSpriteFrameCache() { return instance; }

    /**
     * This stub ignores the texture argument and reads only each frame's name and rectangle, while
     * the engine's cache binds the frames to that texture and also reads their offsets and
     * rotation.
     */
    public void addSpriteFrames(String plist, CCTexture2D texture) {
        try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(plist)) {
            Matcher m = FRAME.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (m.find()) {
                frames.put(m.group(1), new CCSpriteFrame(m.group(1), CGRect.make(Integer.parseInt(m.group(2)),
                    Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)))));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + plist, e);
        }
    }

    public CCSpriteFrame getSpriteFrame(String name) {
        CCSpriteFrame frame = frames.get(name);
        if (frame == null) throw new IllegalArgumentException("no sprite frame " + name);
        return frame;
    }
}

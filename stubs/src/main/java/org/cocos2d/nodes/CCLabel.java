// Stand-in for the cocos2d-android engine's CCLabel: keeps its text; no font is read and no text
// is drawn. Its size is the given dimensions, or an estimate from the text and font size.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCSprite {
    public enum TextAlignment { LEFT, CENTER, RIGHT }

    private String text;
    private final float fontSize;
    private final boolean fixedSize;

    private CCLabel(String text, CGSize dimensions, float fontSize) {
        this.fontSize = fontSize;
        fixedSize = dimensions != null;
        if (fixedSize) setContentSize(dimensions);
        setString(text);
    }

    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, null, fontSize);
    }

    public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
        return new CCLabel(text, dimensions, fontSize);
    }

    public void setString(String text) {
        this.text = text;
        if (!fixedSize) setContentSize(CGSize.make(0.6f * fontSize * text.length(), fontSize));
    }

    public String getString() { return text; }
}

/*
 * Draws a plain rectangle sprite of a given size in one of eight preset colour schemes, optionally
 * darkened and optionally given a bevelled border. The create factory forwards its arguments to
 * the constructor, which stores them and sizes the sprite. On every frame, draw reads those
 * fields, picks a background, light and dark colour from the scheme, scales them when highlighted,
 * and renders the rectangle and its border lines through OpenGL.
 */
package com.telveza.google.wordwallfree;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class WWRect extends CCSprite {

	/**
	 * Each constant selects three colours in draw: a background, a light edge and a dark edge.
	 */
	public enum WWColor
	{
		WWGrey,
		WWGreen,
		WWBlue,
		WWRed,
		WWGreySelect,
		WWGreyDark,
		WWRedBadge,
		WWWhite
	}
	
	public static WWRect create(float tmpheight, float tmpwidth, boolean tmpborder, boolean tmphighlight, WWColor tmpcolor)
	{
		return new WWRect(tmpheight, tmpwidth, tmpborder, tmphighlight, tmpcolor);
	}
	
	protected WWRect(float tmpheight, float tmpwidth, boolean tmpborder, boolean tmphighlight, WWColor tmpcolor)
	{
		height = tmpheight;
		width = tmpwidth;
		border = tmpborder;
		highlight = tmphighlight;
		wwcolor = tmpcolor;
		// CGRect.make takes width before height, so the constructor's height-first order is
		// reversed here to give the sprite a rectangle the size of the drawn shape.
		setTextureRect(CGRect.make(0, 0, tmpwidth, tmpheight));
	}
	
	@Override
	public void draw(GL10 gl)
	{
		
		// The path runs from the bottom-left corner up, across and down, and the fifth point
		// repeats the first so the shape closes.
		CGPoint coordinate[] =
		{
		CGPoint.ccp(0.0f, 0.0f),
		CGPoint.ccp(0.0f, height),
		CGPoint.ccp(width, height),
		CGPoint.ccp(width, 0.0f),
		CGPoint.ccp(0.0f, 0.0f),
		};
		
		ccColor3B bgcolor = ccColor3B.ccc3(0, 0, 0);
		ccColor3B ltcolor = ccColor3B.ccc3(0, 0, 0);
		ccColor3B dkcolor = ccColor3B.ccc3(0, 0, 0);
		
		// The default branch repeats WWGrey's values, and WWRedBadge uses black for both edge
		// colours.
		switch (wwcolor)
		{
		case WWGrey:
			bgcolor.r = 245;
			bgcolor.g = 245;
			bgcolor.b = 245;
			ltcolor.r = 255;
			ltcolor.g = 255;
			ltcolor.b = 255;
			dkcolor.r = 175;
			dkcolor.g = 175;
			dkcolor.b = 175;
			break;
		case WWGreen:
			bgcolor.r = 0;
			bgcolor.g = 200;
			bgcolor.b = 10;
			ltcolor.r = 50;
			ltcolor.g = 255;
			ltcolor.b = 50;
			dkcolor.r = 40;
			dkcolor.g = 130;
			dkcolor.b = 50;
			break;
		case WWBlue:
			bgcolor.r = 60;
			bgcolor.g = 90;
			bgcolor.b = 255;
			ltcolor.r = 160;
			ltcolor.g = 170;
			ltcolor.b = 255;
			dkcolor.r = 50;
			dkcolor.g = 60;
			dkcolor.b = 180;
			break;
		case WWRed:
			bgcolor.r = 255;
			bgcolor.g = 60;
			bgcolor.b = 90;
			ltcolor.r = 255;
			ltcolor.g = 170;
			ltcolor.b = 180;
			dkcolor.r = 190;
			dkcolor.g = 60;
			dkcolor.b = 70;
			break;
		case WWGreySelect:
			bgcolor.r = 200;
			bgcolor.g = 200;
			bgcolor.b = 200;
			ltcolor.r = 255;
			ltcolor.g = 255;
			ltcolor.b = 255;
			dkcolor.r = 175;
			dkcolor.g = 175;
			dkcolor.b = 175;
			break;		
		case WWGreyDark:
			bgcolor.r = 80;
			bgcolor.g = 80;
			bgcolor.b = 80;
			ltcolor.r = 140;
			ltcolor.g = 140;
			ltcolor.b = 140;
			dkcolor.r = 30;
			dkcolor.g = 30;
			dkcolor.b = 30;
			break;	
		case WWRedBadge:
			bgcolor.r = 190;
			bgcolor.g = 190;
			bgcolor.b = 190;
			ltcolor.r = 0;
			ltcolor.g = 0;
			ltcolor.b = 0;
			dkcolor.r = 0;
			dkcolor.g = 0;
			dkcolor.b = 0;
			break;	
		case WWWhite:
			bgcolor.r = 250;
			bgcolor.g = 250;
			bgcolor.b = 250;
			ltcolor.r = 255;
			ltcolor.g = 255;
			ltcolor.b = 255;
			dkcolor.r = 190;
			dkcolor.g = 190;
			dkcolor.b = 190;
			break;	
		default:
			bgcolor.r = 245;
			bgcolor.g = 245;
			bgcolor.b = 245;
			ltcolor.r = 255;
			ltcolor.g = 255;
			ltcolor.b = 255;
			dkcolor.r = 175;
			dkcolor.g = 175;
			dkcolor.b = 175;
			break;
			
		}
		
		// Every channel is scaled by 0.8 and truncated back to an int, so WWGrey's background 245
		// becomes 196 and its light edge 255 becomes 204.
		float highlightval = 0.8f;
		
		if (highlight)
		{
			bgcolor.r *= highlightval;
			bgcolor.g *= highlightval;
			bgcolor.b *= highlightval;
			ltcolor.r *= highlightval;
			ltcolor.g *= highlightval;
			ltcolor.b *= highlightval;
			dkcolor.r *= highlightval;
			dkcolor.g *= highlightval;
			dkcolor.b *= highlightval;			
		}
		
		// Channels are 0–255 integers, so each is divided by 255 to reach OpenGL's 0–1 range, with
		// alpha kept opaque.
		gl.glColor4f (bgcolor.r/255.0f, bgcolor.g/255.0f, bgcolor.b/255.0f, 1.0f);
		CCDrawingPrimitives.ccDrawPoly( gl, coordinate, 5, true );
	
		// The light colour goes on the top and left edges and the dark colour on the bottom and
		// right, with y = height as the top because cocos2d's y axis points up.
		if (border)
		{
			gl.glLineWidth(1.0f);
			gl.glColor4f (ltcolor.r/255.0f, ltcolor.g/255.0f, ltcolor.b/255.0f, 1.0f);
			CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(0.0f, height), CGPoint.ccp(width, height));
			CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(0.0f, height), CGPoint.ccp(0.0f, 0.0f));
		
			gl.glColor4f (dkcolor.r/255.0f, dkcolor.g/255.0f, dkcolor.b/255.0f, 1.0f);
			CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(0.0f, 0.0f), CGPoint.ccp(width, 0.0f));
			CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(width, height), CGPoint.ccp(width, 0.0f));
		}
	}
	
	private float height;
	private float width;
	private boolean border;
	private boolean highlight;
	/**
	 * Unlike the other fields, this one is package-private, so other classes in the package can
	 * reach the scheme.
	 */
	WWColor wwcolor;
}

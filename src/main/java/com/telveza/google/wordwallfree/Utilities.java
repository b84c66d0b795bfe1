/*
 * Builds the tiles shown on pack and level selection screens, and reverses token-encoded strings.
 * Both sprite builders create a grey WWRect sized from the display height against a 640 baseline.
 * They then attach labels and star icons from the shared sprite frame cache, darkening text and
 * lightening stars when the tile is selected. decrypt does not depend on the builders: it reverses
 * a string and replaces fixed eight-character tokens with single characters.
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class Utilities {
	/**
	 * On a 640-high display the WWRect dimensions are 180 and 275, and the title font is 80 times
	 * the settings scale. Unlocked packs show a star count, while locked packs show two
	 * description lines instead.
	 */
	public static WWRect createPackSprite(String text, boolean selected, boolean unlocked, int stars, String topStr, String bottomStr)
	{
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 80.0f;
    	fontSize *= scale;
		WWRect rect = WWRect.create(winSize.height*180/640.0f, winSize.height*275/640.0f, true, selected, WWRect.WWColor.WWGrey);
		CCLabel label = CCLabel.makeLabel(text, "DroidSans", 1.0f * fontSize);
		if (selected)
			label.setColor(ccColor3B.ccc3(30,30,30));
		else
			label.setColor(ccColor3B.ccc3(50,50,50));
		// Positions are fractions of the rect's content size, so the layout follows whatever size
		// WWRect reports.
		label.setPosition(CGPoint.ccp(rect.getContentSize().width*0.5f, rect.getContentSize().height*0.575f));
		rect.addChild(label, 30);
		if (unlocked)
		{
			CCSprite star = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
			star.setPosition(CGPoint.ccp(rect.getContentSize().width*0.76f, rect.getContentSize().height*0.26f));
			star.setScale(0.75f*scale);
			rect.addChild(star, 30);
			// The denominator 120 is fixed text, and stars is printed as given, without clamping.
			String starcount = stars + "/120";
			// The label is right-aligned in a box 80% of the rect wide, centred at 27.5% of the
			// width, so the text ends at 67.5%, just left of the star at 76%.
			CCLabel total = CCLabel.makeLabel(starcount, CGSize.make(rect.getContentSize().width*0.8f, 0.85f*fontSize), CCLabel.TextAlignment.RIGHT, "DroidSans", 0.85f * fontSize);
			total.setColor(ccColor3B.ccc3(50, 50, 50));
			total.setPosition(CGPoint.ccp(rect.getContentSize().width*0.275f, rect.getContentSize().height*0.25f));
			rect.addChild(total, 30);
			// Selected packs use darker text and a light grey tint on the star.
			if (selected)
			{
				star.setColor(ccColor3B.ccc3(200, 200, 200));
				total.setColor(ccColor3B.ccc3(30, 30, 30));
			}
		}
		else
		{	
			// Locked packs show topStr and bottomStr at 32% and 18% of the height, in a font 0.55
			// times the title size.
			CCLabel topdesc = CCLabel.makeLabel(topStr, "DroidSans", 0.55f * fontSize);
			topdesc.setColor(ccColor3B.ccc3(50, 50, 50));
			topdesc.setPosition(CGPoint.ccp(rect.getContentSize().width*0.5f, rect.getContentSize().height*0.32f));
			rect.addChild(topdesc, 30);
			CCLabel bottomdesc = CCLabel.makeLabel(bottomStr, "DroidSans", 0.55f * fontSize);
			bottomdesc.setColor(ccColor3B.ccc3(50, 50, 50));
			bottomdesc.setPosition(CGPoint.ccp(rect.getContentSize().width*0.5f, rect.getContentSize().height*0.18f));
			rect.addChild(bottomdesc, 30);
			if (selected)
			{
				topdesc.setColor(ccColor3B.ccc3(30, 30, 30));
				bottomdesc.setColor(ccColor3B.ccc3(30, 30, 30));
			}
		}
		return rect;
	}
	
	/**
	 * On a 640-high display the rect dimensions are 90 and 125, and the level number is drawn at
	 * 0.85 times the 80-scaled font.
	 */
	public static CCSprite createLevelSprite(int level, boolean selected, int stars)
	{
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 80.0f;
    	fontSize *= scale;
    	WWRect levelsprite = WWRect.create(winSize.height*90/640.0f, winSize.height*125/640.0f, true, selected, WWRect.WWColor.WWGrey);
		CCLabel label = CCLabel.makeLabel(level+"", "DroidSans", 0.85f * fontSize);
		if (selected)
			label.setColor(ccColor3B.ccc3(30,30,30));
		else
			label.setColor(ccColor3B.ccc3(50,50,50));
		label.setPosition(CGPoint.ccp(levelsprite.getContentSize().width*0.5f, levelsprite.getContentSize().height*0.575f));
		levelsprite.addChild(label, 30);

		CCSprite star1, star2, star3;
		// Only the values 1, 2 and 3 give gold stars, filled from the left. Zero and any other
		// value, negative or above 3, show three grey stars.
		if (stars==1)
		{
			star1 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
			star2 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
			star3 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
		}
		else if (stars==2)
		{
			star1 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
			star2 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
			star3 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
		}
		else if (stars==3)
		{
			star1 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
			star2 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
			star3 = CCSprite.sprite(frameCache.getSpriteFrame("starsmall.png"));
		}
		else // 0 stars 
		{
			star1 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
			star2 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
			star3 = CCSprite.sprite(frameCache.getSpriteFrame("starsmallgrey.png"));
		}
		levelsprite.addChild(star1, 30);
		levelsprite.addChild(star2, 30);
		levelsprite.addChild(star3, 30);
		// Stars sit evenly at 25, 50 and 75% of the width and at 24% of the height, scaled by the
		// settings scale.
		star1.setPosition(CGPoint.ccp(levelsprite.getContentSize().width*0.25f, levelsprite.getContentSize().height*0.24f));
		star2.setPosition(CGPoint.ccp(levelsprite.getContentSize().width*0.5f, levelsprite.getContentSize().height*0.24f));
		star3.setPosition(CGPoint.ccp(levelsprite.getContentSize().width*0.75f, levelsprite.getContentSize().height*0.24f));
		star1.setScale(scale);
		star2.setScale(scale);
		star3.setScale(scale);
		if (selected)
		{
			star1.setColor(ccColor3B.ccc3(200, 200, 200));
			star2.setColor(ccColor3B.ccc3(200, 200, 200));
			star3.setColor(ccColor3B.ccc3(200, 200, 200));
		}
	
		// The WWRect is returned as a CCSprite, so callers only see the base type.
		return levelsprite;
	}

	
	/**
	 * Reverses the whole string first, then replaces each eight-character token with a single
	 * character in the order listed. replaceAll takes a regex, but the tokens hold only letters
	 * and digits, so they match literally. Since matching happens after reversal, the input must
	 * carry each token reversed. A string with none of the tokens, such as "cba", simply comes
	 * back reversed as "abc".
	 */
	public static String decrypt(String text)
	{
//		;8dak30y2
//		,39aja320
//		y36thpm2h
//		u qw9sd9wq
//		o rfg89qwb
//		i 6kwpjz3b
//		e lp6k4vbj
//		a y8w9rft8
		return new StringBuffer(text).reverse().toString()
									 .replaceAll("8dak30y2", ";")
									 .replaceAll("39aja320", ",")
									 .replaceAll("36thpm2h", "y")
									 .replaceAll("qw9sd9wq", "u")
									 .replaceAll("rfg89qwb", "o")
									 .replaceAll("6kwpjz3b", "i")
									 .replaceAll("lp6k4vbj", "e")
									 .replaceAll("y8w9rft8", "a");
	}
}

/*
 * Builds a level-selection screen for the current pack: a back button, a title word chosen from
 * the pack number, left and right arrows, and forty level buttons split over two sliding pages of
 * twenty. The constructor reads the pack, the stored level and each level's star count from
 * Settings, builds every node once, and places the page nodes so the page holding the stored level
 * is on screen. The arrow callbacks share the page field with the constructor and slide both page
 * nodes by one screen width, showing only the arrow that leads to the other page. Each level
 * callback stores its level number in Settings and hands over to a LoadingScene aimed at the wall
 * scene. The back callback resets the level to 1 and heads for the game menu scene.
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class GameLevelScene extends CCScene {

	/**
	 * Kept as fields because the arrow callbacks change their visibility after construction; on
	 * page 1 only rightitem shows, and on page 2 only leftitem.
	 */
	CCMenuItemSprite leftitem, rightitem;
	/**
	 * Two container nodes, each holding four rows of level buttons. Sliding a node moves all its
	 * rows together, and the page not shown rests one screen width off to the side.
	 */
	private CCNode page1, page2;
	/**
	 * The page now aimed at, 1 or 2. The constructor sets it from the stored level, and the arrow
	 * callbacks step it and clamp it back into that range.
	 */
	private int page;

	/**
	 * Builds the whole screen in one pass; later callbacks only move nodes and toggle arrow
	 * visibility, so anything a callback touches must be kept in a field here. Sizes are fractions
	 * of the display, with heights written in units of a 640-high screen, e.g. height * 60 / 640.
	 */
	protected GameLevelScene() {
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

		// Initialize the display size.
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// The settings scale multiplies every arrow sprite and the base font size, so fontSize is
		// 60 at scale 1, and the title uses 1.75 times that, 105.
		float scale = Settings.getSettings().getScale();
		float fontSize = 60f * scale;
		

		// Add light grey background.
		CCColorLayer bg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255),
				winSize.width, winSize.height);
		// A full-screen colour layer at the background depth, so everything added later draws over
		// it.
		this.addChild(bg, Constants.BACKGROUND_Z);

		
		// BACK button
		WWRect backup = WWRect.create(winSize.height * 60f / 640f, winSize.height * 60f / 640f, true, false,
				WWRect.WWColor.WWGrey);
		// The back button is a square whose side is height * 60 / 640, which is 60 on a 640-high
		// display. The normal and pressed rects differ only in their fourth create argument, and
		// each gets its own arrow sprite because a node can have only one parent.
		CCSprite backspriteup = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		// Centring uses the rect's content size, so the arrow stays centred whatever size the rect
		// ends up.
		backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width * .5f, backup.getContentSize().height * .5f));
		backspriteup.setScale(scale);
		backup.addChild(backspriteup);

		WWRect backdn = WWRect.create(winSize.height * 60f / 640f, winSize.height * 60f / 640f, true, true,
				WWRect.WWColor.WWGrey);
		CCSprite backspritedn = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		// The pressed copy is tinted to 200 grey so the arrow dims while the finger is down.
		backspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width * .5f, backdn.getContentSize().height * .5f));
		backspritedn.setScale(scale);
		backdn.addChild(backspritedn);
		
		// cocos2d calls the callback on this target by its method name, so renaming backCallback
		// without changing this string breaks the button at run time rather than at compile time.
		CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "backCallback");

		CCMenu backmenu = CCMenu.menu(backitem);
		// Places the menu 40/640 of the height in from the left and from the top. On a 640-high
		// display that is (40, 600), which puts the 60-unit button in the top-left corner.
		backmenu.setPosition(CGPoint.ccp(winSize.height * 40f / 640f, winSize.height - (winSize.height * 40f / 640f)));
		this.addChild(backmenu, Constants.MENU_Z);
		
		// Title
		CCLabel titleSprite = null;
		// Pack numbers 1 to 25 each pick a title word. Any other pack matches no case and leaves
		// titleSprite null.
		switch (Settings.getSettings().getPack()) {
			case 1:
				titleSprite = CCLabel.makeLabel("GREAT", "DroidSans", fontSize * 1.75f);
				break;
			case 2:
				titleSprite = CCLabel.makeLabel("ROCK", "DroidSans", fontSize * 1.75f);
				break;
			case 3:
				titleSprite = CCLabel.makeLabel("CALENDAR", "DroidSans", fontSize * 1.75f);
				break;
			case 4:
				titleSprite = CCLabel.makeLabel("STREET", "DroidSans", fontSize * 1.75f);
				break;
			case 5:
				titleSprite = CCLabel.makeLabel("MEMBRANE", "DroidSans", fontSize * 1.75f);
				break;
			case 6:
				titleSprite = CCLabel.makeLabel("BRICK", "DroidSans", fontSize * 1.75f);
				break;
			case 7:
				titleSprite = CCLabel.makeLabel("PAINT", "DroidSans", fontSize * 1.75f);
				break;
			case 8:
				titleSprite = CCLabel.makeLabel("WRITING", "DroidSans", fontSize * 1.75f);
				break;
			case 9:
				titleSprite = CCLabel.makeLabel("CLIMB", "DroidSans", fontSize * 1.75f);
				break;
			case 10:
				titleSprite = CCLabel.makeLabel("PARTITION", "DroidSans", fontSize * 1.75f);
				break;
			case 11:
				titleSprite = CCLabel.makeLabel("PLUG", "DroidSans", fontSize * 1.75f);
				break;
			case 12:
				titleSprite = CCLabel.makeLabel("SIDE", "DroidSans", fontSize * 1.75f);
				break;
			case 13:
				titleSprite = CCLabel.makeLabel("PAPER", "DroidSans", fontSize * 1.75f);
				break;
			case 14:
				titleSprite = CCLabel.makeLabel("FENCE", "DroidSans", fontSize * 1.75f);
				break;
			case 15:
				titleSprite = CCLabel.makeLabel("ART", "DroidSans", fontSize * 1.75f);
				break;
			case 16:
				titleSprite = CCLabel.makeLabel("BARRICADE", "DroidSans", fontSize * 1.75f);
				break;
			case 17:
				titleSprite = CCLabel.makeLabel("WHITE", "DroidSans", fontSize * 1.75f);
				break;
			case 18:
				titleSprite = CCLabel.makeLabel("HIT", "DroidSans", fontSize * 1.75f);
				break;
			case 19:
				titleSprite = CCLabel.makeLabel("FLOWER", "DroidSans", fontSize * 1.75f);
				break;
			case 20:
				titleSprite = CCLabel.makeLabel("DRY", "DroidSans", fontSize * 1.75f);
				break;
			case 21:
				titleSprite = CCLabel.makeLabel("VERTICAL", "DroidSans", fontSize * 1.75f);
				break;
			case 22:
				titleSprite = CCLabel.makeLabel("NOSE", "DroidSans", fontSize * 1.75f);
				break;
			case 23:
				titleSprite = CCLabel.makeLabel("CHART", "DroidSans", fontSize * 1.75f);
				break;
			case 24:
				titleSprite = CCLabel.makeLabel("DIVIDER", "DroidSans", fontSize * 1.75f);
				break;
			case 25:
				titleSprite = CCLabel.makeLabel("FIRE", "DroidSans", fontSize * 1.75f);
				break;
			}
		// Only a matched pack gets a title. It is centred across the screen at 90% of the height.
		if (titleSprite != null) {
			titleSprite.setColor(Constants.wwDKGREY);
			titleSprite.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height * .9f));
			this.addChild(titleSprite, 30);
		}

		
		// Left and right arrows
		WWRect leftup = WWRect.create(winSize.height * 75f / 640f, winSize.height * 120f / 640f, true, false,
				WWRect.WWColor.WWGrey);
		// The side arrows are rects 75 wide and 120 tall in 640-height units. One arrow frame
		// serves both directions: the left copies are mirrored with setFlipX, and the right copies
		// are not.
		CCSprite leftspriteup = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		leftspriteup.setPosition(CGPoint.ccp(leftup.getContentSize().width * .5f, leftup.getContentSize().height * .5f));
		leftspriteup.setScale(scale);
		leftspriteup.setFlipX(true);
		leftup.addChild(leftspriteup);

		WWRect leftdn = WWRect.create(winSize.height * 75f / 640f, winSize.height * 120f / 640f, true, true,
				WWRect.WWColor.WWGrey);
		CCSprite leftspritedn = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		// Same dimming tint as the back button's pressed sprite.
		leftspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		leftspritedn.setPosition(CGPoint.ccp(leftdn.getContentSize().width * .5f, leftdn.getContentSize().height * .5f));
		leftspritedn.setScale(scale);
		leftspritedn.setFlipX(true);
		leftdn.addChild(leftspritedn);
		
		// Hooked up by method name like the back button, so the "leftCallback" string must match
		// the method below.
		leftitem = CCMenuItemSprite.item(leftup, leftdn, this, "leftCallback");

		WWRect rightup = WWRect.create(winSize.height * 75f / 640f, winSize.height * 120f / 640f, true, false,
				WWRect.WWColor.WWGrey);
		CCSprite rightspriteup = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		rightspriteup.setPosition(CGPoint.ccp(rightup.getContentSize().width * .5f, rightup.getContentSize().height * .5f));
		rightspriteup.setScale(scale);
		rightup.addChild(rightspriteup);                                                    

		WWRect rightdn = WWRect.create(winSize.height * 75f / 640f, winSize.height * 120f / 640f, true, true,
				WWRect.WWColor.WWGrey);
		CCSprite rightspritedn = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		rightspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		rightspritedn.setPosition(CGPoint.ccp(rightdn.getContentSize().width * .5f, rightdn.getContentSize().height * .5f));
		rightspritedn.setScale(scale);
		rightdn.addChild(rightspritedn);

		rightitem = CCMenuItemSprite.item(rightup, rightdn, this, "rightCallback");

		CCMenu navmenu = CCMenu.menu(leftitem, rightitem);
		// The menu is centred at half width and 10% height, and alignItemsHorizontally puts half
		// the screen width of padding between the two arrows. At 1280x640 the row is 75 + 640 + 75
		// = 790 wide, so the arrow centres land 357.5 either side of the middle, at x 282.5 and
		// 997.5.
		navmenu.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height * .1f));
		navmenu.alignItemsHorizontally(winSize.width * .5f);
		this.addChild(navmenu, Constants.MENU_Z);

		// The prompt shares the arrows' centre point, so it sits in the wide gap the padding
		// leaves between them.
		CCLabel moreSprite = CCLabel.makeLabel("CLICK FOR MORE LEVELS", "DroidSans", fontSize * 1f);
		moreSprite.setColor(Constants.wwDKGREY);
		moreSprite.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height * .1f));
		this.addChild(moreSprite, 30);

		
		// Add level buttons
		page1 = CCNode.node();
		page2 = CCNode.node();
		// Both page nodes sit at the same depth. They do not cover each other at rest because
		// their resting places are a full width apart.
		this.addChild(page1, 30);
		this.addChild(page2, 30);

		// Opens on the page that holds the stored level. Levels 1..20 are on page 1 and 21..40 on
		// page 2, so a stored level of 21 or more starts on page 2. The page field and the two
		// node positions must agree, because the arrows place the nodes from the page field.
		if (Settings.getSettings().getLevel() > 20) {
			page = 2;
			// Page 1 rests at -w/2, one width left of centre and fully off screen, and page 2 is
			// centred. These match what the arrow callbacks compute for page 2: w/2 + w*(1-2) and
			// w/2 + w*(2-2).
			page1.setPosition(CGPoint.ccp(winSize.width * .5f - winSize.width, winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height * .5f));
		} else { 
			page = 1;
			// Page 1 is centred and page 2 waits at 1.5w, one width to the right, which matches
			// the callbacks' formula for page 1.
			page1.setPosition(CGPoint.ccp(winSize.width * .5f, winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width * .5f + winSize.width, winSize.height * .5f));
		}
		
		// Shows only the arrow that leads to the other page: page 1 hides the left arrow and page
		// 2 hides the right one. The same switch is repeated in both arrow callbacks, so a change
		// to the page count must update all three.
		switch (page) {
			case 1:
				leftitem.setVisible(false);
				rightitem.setVisible(true);
				break;
			case 2:
				leftitem.setVisible(true);
				rightitem.setVisible(false);
				break;
			default:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
		}
		
		// Index 0 is left unused so that level[n] holds the star count for level n. The 41 slots
		// cover levels 1 to 40, each read for the current pack.
		int[] level = new int[41];
		for (int i = 1; i <= 40; ++i) {
			level[i] = Settings.getSettings().getLevelStars(Settings.getSettings().getPack(), i);
		}
		
		// j runs from 1 to 40 through the item blocks below. Each block reads j for the normal
		// sprite, then post-increments it for the selected one.
		int j;
		
		j = 1;
		// Trace for j = 1: the normal sprite uses level[1]. The next line passes j++ (still 1) as
		// the level number, and because j is already 2 when its third argument is evaluated,
		// level[j-1] again picks level[1]. Both sprites therefore describe the same level, and j
		// enters the next block as 2.
		CCSprite level01sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level01sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		// The callback string is written into each block while the level number comes from j.
		// Reordering or removing a block would make a button show one level and open another.
		CCMenuItemSprite level01item = CCMenuItemSprite.item(level01sprite, level01sprite_selected, this, "level01Callback");

		CCSprite level02sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level02sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level02item = CCMenuItemSprite.item(level02sprite, level02sprite_selected, this, "level02Callback");

		CCSprite level03sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level03sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level03item = CCMenuItemSprite.item(level03sprite, level03sprite_selected, this, "level03Callback");

		CCSprite level04sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level04sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level04item = CCMenuItemSprite.item(level04sprite, level04sprite_selected, this, "level04Callback");

		CCSprite level05sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level05sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level05item = CCMenuItemSprite.item(level05sprite, level05sprite_selected, this, "level05Callback");

		CCSprite level06sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level06sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level06item = CCMenuItemSprite.item(level06sprite, level06sprite_selected, this, "level06Callback");

		CCSprite level07sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level07sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level07item = CCMenuItemSprite.item(level07sprite, level07sprite_selected, this, "level07Callback");

		CCSprite level08sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level08sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level08item = CCMenuItemSprite.item(level08sprite, level08sprite_selected, this, "level08Callback");

		CCSprite level09sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level09sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level09item = CCMenuItemSprite.item(level09sprite, level09sprite_selected, this, "level09Callback");

		CCSprite level10sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level10sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level10item = CCMenuItemSprite.item(level10sprite, level10sprite_selected, this, "level10Callback");

		CCSprite level11sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level11sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level11item = CCMenuItemSprite.item(level11sprite, level11sprite_selected, this, "level11Callback");

		CCSprite level12sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level12sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level12item = CCMenuItemSprite.item(level12sprite, level12sprite_selected, this, "level12Callback");

		CCSprite level13sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level13sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level13item = CCMenuItemSprite.item(level13sprite, level13sprite_selected, this, "level13Callback");

		CCSprite level14sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level14sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level14item = CCMenuItemSprite.item(level14sprite, level14sprite_selected, this, "level14Callback");

		CCSprite level15sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level15sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level15item = CCMenuItemSprite.item(level15sprite, level15sprite_selected, this, "level15Callback");

		CCSprite level16sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level16sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level16item = CCMenuItemSprite.item(level16sprite, level16sprite_selected, this, "level16Callback");

		CCSprite level17sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level17sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level17item = CCMenuItemSprite.item(level17sprite, level17sprite_selected, this, "level17Callback");

		CCSprite level18sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level18sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level18item = CCMenuItemSprite.item(level18sprite, level18sprite_selected, this, "level18Callback");

		CCSprite level19sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level19sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level19item = CCMenuItemSprite.item(level19sprite, level19sprite_selected, this, "level19Callback");

		CCSprite level20sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level20sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level20item = CCMenuItemSprite.item(level20sprite, level20sprite_selected, this, "level20Callback");

		// Level 21 is the first item on page 2 (row5 below). This is the same 20/21 boundary that
		// the constructor's stored-level test uses.
		CCSprite level21sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level21sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level21item = CCMenuItemSprite.item(level21sprite, level21sprite_selected, this, "level21Callback");

		CCSprite level22sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level22sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level22item = CCMenuItemSprite.item(level22sprite, level22sprite_selected, this, "level22Callback");

		CCSprite level23sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level23sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level23item = CCMenuItemSprite.item(level23sprite, level23sprite_selected, this, "level23Callback");

		CCSprite level24sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level24sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level24item = CCMenuItemSprite.item(level24sprite, level24sprite_selected, this, "level24Callback");

		CCSprite level25sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level25sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level25item = CCMenuItemSprite.item(level25sprite, level25sprite_selected, this, "level25Callback");

		CCSprite level26sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level26sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level26item = CCMenuItemSprite.item(level26sprite, level26sprite_selected, this, "level26Callback");

		CCSprite level27sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level27sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level27item = CCMenuItemSprite.item(level27sprite, level27sprite_selected, this, "level27Callback");

		CCSprite level28sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level28sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level28item = CCMenuItemSprite.item(level28sprite, level28sprite_selected, this, "level28Callback");

		CCSprite level29sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level29sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level29item = CCMenuItemSprite.item(level29sprite, level29sprite_selected, this, "level29Callback");

		CCSprite level30sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level30sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level30item = CCMenuItemSprite.item(level30sprite, level30sprite_selected, this, "level30Callback");

		CCSprite level31sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level31sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level31item = CCMenuItemSprite.item(level31sprite, level31sprite_selected, this, "level31Callback");

		CCSprite level32sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level32sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level32item = CCMenuItemSprite.item(level32sprite, level32sprite_selected, this, "level32Callback");

		CCSprite level33sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level33sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level33item = CCMenuItemSprite.item(level33sprite, level33sprite_selected, this, "level33Callback");

		CCSprite level34sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level34sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level34item = CCMenuItemSprite.item(level34sprite, level34sprite_selected, this, "level34Callback");

		CCSprite level35sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level35sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level35item = CCMenuItemSprite.item(level35sprite, level35sprite_selected, this, "level35Callback");

		CCSprite level36sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level36sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level36item = CCMenuItemSprite.item(level36sprite, level36sprite_selected, this, "level36Callback");

		CCSprite level37sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level37sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level37item = CCMenuItemSprite.item(level37sprite, level37sprite_selected, this, "level37Callback");

		CCSprite level38sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level38sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level38item = CCMenuItemSprite.item(level38sprite, level38sprite_selected, this, "level38Callback");

		CCSprite level39sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level39sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level39item = CCMenuItemSprite.item(level39sprite, level39sprite_selected, this, "level39Callback");

		// Last block. It reads level[40] and leaves j at 41, which nothing reads afterwards.
		CCSprite level40sprite = Utilities.createLevelSprite(j, false, level[j]);
		CCSprite level40sprite_selected = Utilities.createLevelSprite(j++, true, level[j-1]);
		CCMenuItemSprite level40item = CCMenuItemSprite.item(level40sprite, level40sprite_selected, this, "level40Callback");

		// row1..row8 each hold one horizontal row of five levels. Rows 1..4 make up page 1 and rows
		// 5..8 make up page 2.
		CCMenu row1 = CCMenu.menu(level01item, level02item, level03item, level04item, level05item);
		// Rows are positioned relative to their page node, whose origin is at the screen centre,
		// so x 0 centres each row. At height 640 the y offsets 163.2, 54.4, -54.4 and -163.2 put
		// the rows at 483.2, 374.4, 265.6 and 156.8 on screen, 0.17 of the height apart.
		row1.setPosition(CGPoint.ccp(0,winSize.height * .255f));
		// The padding between the five buttons is 2.5% of the width, which is 32 at a width of
		// 1280.
		row1.alignItemsHorizontally(winSize.width * .025f);
		page1.addChild(row1, Constants.MENU_Z);

		CCMenu row2 = CCMenu.menu(level06item, level07item, level08item, level09item, level10item);
		row2.setPosition(CGPoint.ccp(0,winSize.height * .085f));
		row2.alignItemsHorizontally(winSize.width * .025f);
		page1.addChild(row2, Constants.MENU_Z);

		CCMenu row3 = CCMenu.menu(level11item, level12item, level13item, level14item, level15item);
		row3.setPosition(CGPoint.ccp(0,winSize.height * -.085f));
		row3.alignItemsHorizontally(winSize.width * .025f);
		page1.addChild(row3, Constants.MENU_Z);
		
		CCMenu row4 = CCMenu.menu(level16item, level17item, level18item, level19item, level20item);
		row4.setPosition(CGPoint.ccp(0,winSize.height * -.255f));
		row4.alignItemsHorizontally(winSize.width * .025f);
		page1.addChild(row4, Constants.MENU_Z);
		
		// Page 2 reuses the same four y offsets, so its rows line up with page 1's once it slides
		// into place.
		CCMenu row5 = CCMenu.menu(level21item, level22item, level23item, level24item, level25item);
		row5.setPosition(CGPoint.ccp(0,winSize.height * .255f));
		row5.alignItemsHorizontally(winSize.width * .025f);
		page2.addChild(row5, Constants.MENU_Z);

		CCMenu row6 = CCMenu.menu(level26item, level27item, level28item, level29item, level30item);
		row6.setPosition(CGPoint.ccp(0,winSize.height * .085f));
		row6.alignItemsHorizontally(winSize.width * .025f);
		page2.addChild(row6, Constants.MENU_Z);

		CCMenu row7 = CCMenu.menu(level31item, level32item, level33item, level34item, level35item);
		row7.setPosition(CGPoint.ccp(0,winSize.height * -.085f));
		row7.alignItemsHorizontally(winSize.width * .025f);
		page2.addChild(row7, Constants.MENU_Z);
		
		CCMenu row8 = CCMenu.menu(level36item, level37item, level38item, level39item, level40item);
		row8.setPosition(CGPoint.ccp(0,winSize.height * -.255f));
		row8.alignItemsHorizontally(winSize.width * .025f);
		page2.addChild(row8, Constants.MENU_Z);
	}

	
	// Menu callbacks

	public void backCallback(Object sender) {
		// The stored level is reset to 1 before leaving, so the next time this screen is built it
		// opens on page 1, whatever level was chosen before.
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(1);
		// The game menu is reached through a LoadingScene rather than built here, and replaceScene
		// swaps it in for this scene.
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameMenuScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	// Wall construction callbacks

	public void level01Callback(Object sender) {
		// Each level callback plays the tap sound, stores its level in Settings, then switches to
		// a LoadingScene for the wall scene. The level is written before the new scene is created,
		// and the constructor here tests that same value against 20 when this screen is next
		// built.
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(1);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	/**
	 * Same as level01Callback with level 2. The forty methods differ only in the number passed to
	 * setLevel, which must match the number in the callback string of the item that calls it.
	 */
	public void level02Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(2);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level03Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(3);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level04Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(4);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level05Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(5);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level06Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(6);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level07Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(7);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level08Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(8);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level09Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(9);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level10Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(10);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level11Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(11);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level12Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(12);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level13Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(13);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level14Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(14);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level15Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(15);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level16Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(16);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level17Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(17);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level18Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(18);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level19Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(19);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level20Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(20);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	/**
	 * From here on the stored level is above 20, so if it is still stored when this screen is next
	 * built, the screen opens on page 2.
	 */
	public void level21Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(21);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level22Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(22);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level23Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(23);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level24Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(24);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level25Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(25);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level26Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(26);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level27Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(27);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level28Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(28);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level29Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(29);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level30Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(30);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level31Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(31);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level32Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(32);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level33Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(33);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level34Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(34);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level35Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(35);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level36Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(36);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level37Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(37);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level38Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(38);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	public void level39Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(39);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	/**
	 * Last level callback. Level 40 is the highest number the level array and the rows provide.
	 */
	public void level40Callback(Object sender) {
		MBSound.getMBSound().playDing();
		Settings.getSettings().setLevel(40);
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);                   
	}

	/**
	 * Steps back one page and slides both pages to the right. It works with rightCallback through
	 * the shared page field and the two arrow fields.
	 */
	public void leftCallback(Object sender) {
		MBSound.getMBSound().playDing();
		// The display size is read again here rather than kept from the constructor. The slide
		// targets use the same width-based formula as the constructor's starting positions.
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		
		page--;
		// Below 1 the page is put back to 1, and nothing moves or changes visibility. This is the
		// path if the left arrow fires while already on page 1.
		if (page < 1) {
			page = 1;
		} else {
		
			// Both pages move right in 0.35 seconds to their resting places for the new page, one
			// width apart, so a tap during an earlier slide still leaves them there.
			CCMoveTo page1move = CCMoveTo.action(.35f, CGPoint.ccp(winSize.width * .5f + winSize.width * (1 - page), winSize.height * .5f));
			// Example at width 1280, going from page 2 to page 1: page1 aims for 640 + 1280*0 =
			// 640, which is centred, and page2 aims for 640 + 1280*1 = 1920, one width off to the
			// right.
			CCMoveTo page2move = CCMoveTo.action(.35f, CGPoint.ccp(winSize.width * .5f + winSize.width * (2 - page), winSize.height * .5f));
			
			// Both actions start together with the same 0.35 second duration, so the pages travel
			// in step.
			page1.runAction(page1move);
			page2.runAction(page2move);
			
			// The arrows update at once, while the slide is still running, so the arrow for the
			// page being left vanishes right away.
			switch (page) {
				case 1:
					leftitem.setVisible(false);
					rightitem.setVisible(true);
					break;
				case 2:
					leftitem.setVisible(true);
					rightitem.setVisible(false);
					break;
				default:
					leftitem.setVisible(true);
					rightitem.setVisible(true);
					break;
			}
		}
	}

	/**
	 * Counterpart of leftCallback. It steps forward one page and clamps at 2.
	 */
	public void rightCallback(Object sender) {
		MBSound.getMBSound().playDing();
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		
		page++;
		// Above 2 the page is held at 2, and nothing moves or changes visibility.
		if (page > 2) {
			page = 2;
		} else {
		
			// Mirrors leftCallback. Both pages move left in 0.35 seconds.
			CCMoveTo page1move = CCMoveTo.action(.35f, CGPoint.ccp(winSize.width * .5f + winSize.width * (1 - page), winSize.height * .5f));
			// Example at width 1280, going from page 1 to page 2: page1 aims for 640 + 1280*(-1) =
			// -640 and page2 aims for 640 + 1280*0 = 640, so page 2 ends centred and page 1 rests
			// one width off to the left.
			CCMoveTo page2move = CCMoveTo.action(.35f, CGPoint.ccp(winSize.width * .5f + winSize.width * (2 - page), winSize.height * .5f));
			
			page1.runAction(page1move);
			page2.runAction(page2move);
			
			// On page 2 the right arrow is hidden, so a second tap on it is not offered.
			switch (page) {
				case 1:
					leftitem.setVisible(false);
					rightitem.setVisible(true);
					break;
				case 2:
					leftitem.setVisible(true);
					rightitem.setVisible(false);
					break;
				default:
					leftitem.setVisible(true);
					rightitem.setVisible(true);
					break;
			}
		}
	}

}

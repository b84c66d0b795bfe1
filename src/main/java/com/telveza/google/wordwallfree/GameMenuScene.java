/*
 * Builds and runs a pack-selection screen: five side-by-side page nodes hold 25 pack buttons and a
 * placeholder button, two arrows slide the pages, and a back button leaves the screen. The
 * constructor reads the current pack, star counts, unlock state and store prices from the Settings
 * singleton. It picks which page starts centred and places every page a whole number of screen
 * widths from the centre. The page counter and the two arrow items are shared by the constructor
 * and the arrow callbacks, which keep page positions and arrow visibility in step with that
 * counter. A pack callback does one of three things: it stores the chosen pack and switches to a
 * LoadingScene aimed at the game level, it starts a store purchase, or it shows an Android dialog
 * on the UI thread.
 */
package com.telveza.google.wordwallfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.EditText;

import com.telveza.google.wordwallfree.LoadingScene.TargetScenes;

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
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * The scene is complete once the constructor returns; nothing is rebuilt later. Lock and price
 * states shown on the pack buttons therefore reflect the moment the scene was created, while each
 * callback checks unlock state again at tap time. Callbacks are bound through the method-name
 * strings passed to CCMenuItemSprite.item, so renaming any callback method means changing its
 * string too.
 */
public class GameMenuScene extends CCScene {

	/**
	 * Kept as fields, unlike the other buttons, because leftCallback and rightCallback show or
	 * hide them as the page changes.
	 */
	CCMenuItemSprite leftitem;
	CCMenuItemSprite rightitem;
	/**
	 * Index of the page node centred on screen. The constructor sets it to a value from 1 to 5,
	 * and both arrow callbacks clamp it back into 1..5. Every page position is computed from it as
	 * x = width * 0.5 + (k - page) * width for page node k.
	 */
	private int page;
	/**
	 * The five page nodes are plain containers. Each one holds up to two rows of pack menus laid
	 * out around the node's origin, so moving the node moves its whole page. Page nodes are placed
	 * exactly one screen width apart.
	 */
	private CCNode page1;
	private CCNode page2;
	private CCNode page3;
	private CCNode page4;
	private CCNode page5;
	
	EditText et;

	/**
	 * Builds every node in a fixed order: background, title, back button, arrows, hint label, page
	 * containers, then pack buttons. The page containers must exist and be positioned, and the
	 * page counter set, before the arrow visibility switch runs. The pack menus are added to the
	 * containers last. All sizes are scaled from the display height against a 640-unit reference.
	 */
	protected GameMenuScene(){
		
		CCSprite wTitle, arrow;
		WWRect backup, backdn, leftup, leftdn, rightup, rightdn;
		CCMenuItemSprite backitem, moreitem;
		CCMenu backmenu, navmenu, wTheme;
		CCLabel moreSprite;
		
	    // Sprite frames such as "backarrow.png" and "packarrow.png" are looked up in this shared
	    // cache. The frames must already have been loaded into it before this scene is built.
	    CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

	    // The display size drives the whole layout: widths set page spacing and horizontal gaps,
	    // and heights set button sizes through the height / 640 ratio.
	    CGSize winSize = CCDirector.sharedDirector().displaySize();
	    // The settings scale factor is applied to font sizes and arrow sprites. Button rectangles
	    // instead scale with display height.
	    float scale = Settings.getSettings().getScale();
	    float fontSize = 60;
	    // Base font size, for example 60 * 1.5 = 90 at a scale of 1.5. The title uses 1.75 times
	    // this, the hint label 1.0 times, and the placeholder button labels 0.75 times.
	    fontSize = fontSize * scale;
	    
	    //Background color
	    CCColorLayer bg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
	    // Added at BACKGROUND_Z so the light grey layer covering the full display draws beneath
	    // every other child of the scene.
	    addChild(bg,Constants.BACKGROUND_Z);
	    
	    // Title
	    wTitle = CCLabel.makeLabel("WALL PACKS", CGSize.make(winSize.width,winSize.height * .1f), CCLabel.TextAlignment.CENTER,"DroidSans", fontSize * 1.75f);
		// The label box is the full display width and 10% of its height, with text centred inside
		// it. Placed at 90% of the height, the title sits near the top edge.
		wTitle.setColor(Constants.wwDKGREY);
		wTitle.setPosition(CGPoint.ccp(winSize.width*.5f, winSize.height *.9f));
		// Z-order 30 puts the title above the background. The page containers are added at this
		// same order.
		addChild(wTitle,30);

		// Create the back button
		backup = WWRect.create(winSize.height * 60/640, winSize.height * 60/640, true, false, WWRect.WWColor.WWGrey);
		// Each button state is a WWRect with the arrow sprite as a child, centred on the
		// rectangle's content size. The button is square with a side of 60/640 of the display
		// height, so about 67.5 units on a 720-high display.
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		arrow.setPosition(CGPoint.ccp(backup.getContentSize().width*.5f, backup.getContentSize().height*.5f));
		arrow.setScale(scale);
		backup.addChild(arrow);		
		// The pressed state is a second rectangle, built with the fourth argument set to true, and
		// its arrow is tinted to a darker grey. CCMenuItemSprite swaps to it while the button is
		// held.
		backdn = WWRect.create(winSize.height * 60/640, winSize.height * 60/640, true, true, WWRect.WWColor.WWGrey);
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		arrow.setColor(ccColor3B.ccc3(200,200,200));
		arrow.setPosition(CGPoint.ccp(backdn.getContentSize().width*.5f, backdn.getContentSize().height*.5f));
		arrow.setScale(scale);
		backdn.addChild(arrow);		
		// A tap runs backCallback on this scene, which leaves for the main menu.
		backitem = CCMenuItemSprite.item(backup,backdn,this,"backCallback");
		backmenu = CCMenu.menu(backitem);
		// The menu origin is placed 40/640 of the height in from the left edge and down from the
		// top. This centres the lone back item near the top-left corner, opposite the title's
		// centre line.
		backmenu.setPosition(CGPoint.ccp(winSize.height * 40/640, winSize.height - winSize.height * 40/640));
		addChild(backmenu,Constants.MENU_Z);	
		
		// Page navigation arrows
		leftup = WWRect.create(winSize.height * 75/640, winSize.height * 120/640, true, false, WWRect.WWColor.WWGrey);
		// The left arrow reuses the same frame as the right arrow. It is mirrored with setFlipX
		// instead of using a separate image.
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		arrow.setPosition(CGPoint.ccp(leftup.getContentSize().width*.5f, leftup.getContentSize().height*.5f));
		arrow.setScale(scale);
		// The flip must be set on both the normal and pressed sprites, or the arrow would point
		// the other way while pressed.
		arrow.setFlipX(true);
		leftup.addChild(arrow);		
		// Pressed left-arrow state: same 75 by 120 (over 640 of height) rectangle and the same
		// mirrored frame, with the arrow tinted like the back button's pressed arrow.
		leftdn = WWRect.create(winSize.height * 75/640, winSize.height * 120/640, true, true, WWRect.WWColor.WWGrey);
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		arrow.setColor(ccColor3B.ccc3(200,200,200));
		arrow.setPosition(CGPoint.ccp(leftdn.getContentSize().width*.5f, leftdn.getContentSize().height*.5f));
		arrow.setScale(scale);
		arrow.setFlipX(true);
		leftdn.addChild(arrow);		
		// The left item starts visible; the page switch further down hides it when the screen
		// opens on page 1.
		leftitem = CCMenuItemSprite.item(leftup,leftdn,this,"leftCallback");
		rightup = WWRect.create(winSize.height * 75/640, winSize.height * 120/640, true, false, WWRect.WWColor.WWGrey);
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		arrow.setPosition(CGPoint.ccp(rightup.getContentSize().width*.5f, rightup.getContentSize().height*.5f));
		arrow.setScale(scale);
		rightup.addChild(arrow);		
		rightdn = WWRect.create(winSize.height * 75/640, winSize.height * 120/640, true, true, WWRect.WWColor.WWGrey);
		arrow = CCSprite.sprite(frameCache.getSpriteFrame("packarrow.png"));
		arrow.setColor(ccColor3B.ccc3(200,200,200));
		arrow.setPosition(CGPoint.ccp(rightdn.getContentSize().width*.5f, rightdn.getContentSize().height*.5f));
		arrow.setScale(scale);
		rightdn.addChild(arrow);		
		rightitem = CCMenuItemSprite.item(rightup,rightdn,this,"rightCallback");
		// Both arrows share one menu, so their spacing comes from a single alignItemsHorizontally
		// call rather than two positions.
		navmenu = CCMenu.menu(leftitem,rightitem);
		navmenu.setPosition(CGPoint.ccp(winSize.width * .5f,winSize.height * .1f));
		// The padding between the two items is half the display width. On a 1280 by 720 display
		// each arrow is 84.375 wide, so the row spans 84.375 * 2 + 640 = 808.75. The arrow centres
		// land at 640 ± 362.2, about x = 277.8 and x = 1002.2, at 10% of the height.
		navmenu.alignItemsHorizontally(winSize.width * .5f);
		addChild(navmenu,Constants.MENU_Z);
		
		
		// CLICK FOR MORE WALL PACKS
		moreSprite = CCLabel.makeLabel("CLICK FOR MORE PACKS", "DroidSans", fontSize * 1.0f);
		// This hint label is centred at the same point as the arrow menu, 10% of the height, so it
		// sits in the gap between the two arrows.
		moreSprite.setColor(Constants.wwDKGREY);
		moreSprite.setPosition(CGPoint.ccp(winSize.width*.5f, winSize.height * .1f));
		addChild(moreSprite,30);
		
		CCLabel moreuplabel1, moreuplabel2, morednlabel1, morednlabel2;
		WWRect moreup, moredn;
		
		// The five containers are created up front so the layout branch below can position them
		// before any pack buttons exist.
		page1 = CCNode.node();
		page2 = CCNode.node();
		page3 = CCNode.node();
		page4 = CCNode.node();
		page5 = CCNode.node();
		// All five containers are added to the scene at once. The off-screen ones stay in the
		// scene graph, placed whole screen widths away, instead of being added and removed when
		// the page changes.
		addChild(page1,30);
		addChild(page2,30);
		addChild(page3,30);
		addChild(page4,30);
		addChild(page5,30);
		
		// Start on the page that holds the current pack
		if(Settings.getSettings().getPack() >= 25){
			// Any stored pack of 25 or above selects page 5. Every container is shifted left so
			// that page 5 sits at the centre, page 4 one width to the left, and page 1 at 0.5w -
			// 4w.
			page = 5;
			page1.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*4,winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*3,winSize.height * .5f));
			page3.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*2,winSize.height * .5f));
			page4.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*1,winSize.height * .5f));
			page5.setPosition(CGPoint.ccp(winSize.width*.5f,winSize.height * .5f));
		}
		else if(Settings.getSettings().getPack() >= 19 && Settings.getSettings().getPack() <= 24){
			// Packs 19 to 24 sit on page 4. The offsets follow (k - 4) * width, so page 5 is
			// parked one width to the right of the screen.
			page = 4;
			page1.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*3,winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*2,winSize.height * .5f));
			page3.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*1,winSize.height * .5f));
			page4.setPosition(CGPoint.ccp(winSize.width*.5f,winSize.height * .5f));
			page5.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*1,winSize.height * .5f));
		}
		else if(Settings.getSettings().getPack() >= 13 && Settings.getSettings().getPack() <= 18){
			// Packs 13 to 18 map to page 3. For a stored pack of 14, page1 goes to 0.5w - 2w =
			// -1.5w and page5 to 0.5w + 2w = 2.5w, leaving page 3 centred.
			page = 3;
			page1.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*2,winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*1,winSize.height * .5f));
			page3.setPosition(CGPoint.ccp(winSize.width*.5f,winSize.height * .5f));
			page4.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*1,winSize.height * .5f));
			page5.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*2,winSize.height * .5f));
		}
		else if(Settings.getSettings().getPack() >= 7 && Settings.getSettings().getPack() <= 12){
			// Packs 7 to 12 map to page 2, with page 1 parked one width to the left.
			page = 2;
			page1.setPosition(CGPoint.ccp(winSize.width*.5f-winSize.width*1,winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width*.5f,winSize.height * .5f));
			page3.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*1,winSize.height * .5f));
			page4.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*2,winSize.height * .5f));
			page5.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*3,winSize.height * .5f));
		}
		else{
			// The fallback takes every pack below 7, including 0 or negative values. Page 1 is
			// centred and the rest are laid out to the right at 1 to 4 widths.
			page = 1;
			page1.setPosition(CGPoint.ccp(winSize.width*.5f,winSize.height * .5f));
			page2.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*1,winSize.height * .5f));
			page3.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*2,winSize.height * .5f));
			page4.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*3,winSize.height * .5f));
			page5.setPosition(CGPoint.ccp(winSize.width*.5f+winSize.width*4,winSize.height * .5f));
		}
		// The arrows' visibility must match the starting page: there is no left arrow on page 1
		// and no right arrow on page 5. The arrow callbacks repeat this same switch after each
		// move.
		switch(page){
		case 1:
			leftitem.setVisible(false);
			rightitem.setVisible(true);
			break;
		case 2:
			leftitem.setVisible(true);
			rightitem.setVisible(true);
			break;
		case 3:
			leftitem.setVisible(true);
			rightitem.setVisible(true);
			break;
		case 4:
			leftitem.setVisible(true);
			rightitem.setVisible(true);
			break;
		case 5:
			leftitem.setVisible(true);
			rightitem.setVisible(false);
			break;
		// The constructor only assigns 1 to 5, so this branch is reached only if that range
		// changes. It then shows both arrows.
		default:
			leftitem.setVisible(true);
			rightitem.setVisible(true);
			break;
		}
		
		// The array has 26 slots so packs can be indexed 1 to 25 directly; slot 0 is never filled
		// and keeps the default 0.
		int pack[] = new int[26];
		// Star counts are read for packs 1 through 25, each passed to createPackSprite for display
		// on its button.
		for(int i = 1;i <= 25; i++){
			pack[i] = Settings.getSettings().getPackStars(i);
		}

		// 1 GREAT
		WWRect pack1up = Utilities.createPackSprite("GREAT", false, true, pack[1], "BONUS", "BUY ANY 2 PACKS");
		// Pack 1 has no unlock check, so it is always drawn in the open state, with the third
		// argument set to true. Its two caption strings are still passed as they stand.
		WWRect pack1dn = Utilities.createPackSprite("GREAT", true, true, pack[1], "BONUS", "BUY ANY 2 PACKS");
		// Every pack item pairs a normal and a pressed WWRect. The pressed one differs only in the
		// second argument to createPackSprite.
		CCMenuItemSprite pack1item = CCMenuItemSprite.item(pack1up, pack1dn, this, "pack01Callback");		
		
		WWRect pack2up; 
		WWRect pack2dn;
		// 2 ROCK
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack02")){
			// Unlocked paid packs are drawn with single-space captions. Locked ones get the wall
			// count and the store price string for the same product key.
			pack2up = Utilities.createPackSprite("ROCK", false, true, pack[2], " ", " ");
			pack2dn = Utilities.createPackSprite("ROCK", true, true, pack[2], " ", " ");
		} else {
			// The price comes from Settings for the same key that the unlock check used. That key
			// is also used again in pack02Callback, so all three uses must change together.
			pack2up = Utilities.createPackSprite("ROCK", false, false, pack[2], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack02"));
			pack2dn = Utilities.createPackSprite("ROCK", true, false, pack[2], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack02"));
		}
		// The visual state chosen here is fixed for the life of the scene; pack02Callback still
		// checks the unlock again when tapped.
		CCMenuItemSprite pack2item = CCMenuItemSprite.item(pack2up, pack2dn, this, "pack02Callback");
		
		// 3 CALENDAR
		WWRect pack3up;
		WWRect pack3dn;
		// Packs 3 to 17 repeat the pattern used for pack 2, each with its own product key. The key
		// is used in three places: the unlock check, the price lookup, and the matching callback.
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack03")){
			pack3up = Utilities.createPackSprite("CALENDAR", false, true, pack[3], " ", " ");
			pack3dn = Utilities.createPackSprite("CALENDAR", true, true, pack[3], " ", " ");
		} else {
			pack3up = Utilities.createPackSprite("CALENDAR", false, false, pack[3], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack03"));
			pack3dn = Utilities.createPackSprite("CALENDAR", true, false, pack[3], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack03"));
		}		
		CCMenuItemSprite pack3item = CCMenuItemSprite.item(pack3up, pack3dn, this, "pack03Callback");
		
		// 4 STREET
		WWRect pack4up;
		WWRect pack4dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack04")){
			pack4up = Utilities.createPackSprite("STREET", false, true, pack[4], " ", " ");
			pack4dn = Utilities.createPackSprite("STREET", true, true, pack[4], " ", " ");
		} else {
			pack4up = Utilities.createPackSprite("STREET", false, false, pack[4], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack04"));
			pack4dn = Utilities.createPackSprite("STREET", true, false, pack[4], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack04"));
		}		
		CCMenuItemSprite pack4item = CCMenuItemSprite.item(pack4up, pack4dn, this, "pack04Callback");
		
		// 5 MEMBRANE
		WWRect pack5up;
		WWRect pack5dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack05")){
			pack5up = Utilities.createPackSprite("MEMBRANE", false, true, pack[5], " ", " ");
			pack5dn = Utilities.createPackSprite("MEMBRANE", true, true, pack[5], " ", " ");
		} else {
			pack5up = Utilities.createPackSprite("MEMBRANE", false, false, pack[5], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack05"));
			pack5dn = Utilities.createPackSprite("MEMBRANE", true, false, pack[5], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack05"));
		}		
		CCMenuItemSprite pack5item = CCMenuItemSprite.item(pack5up, pack5dn, this, "pack05Callback");
		
		// 6 BRICK
		WWRect pack6up;
		WWRect pack6dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack06")){
			pack6up = Utilities.createPackSprite("BRICK", false, true, pack[6], " ", " ");
			pack6dn = Utilities.createPackSprite("BRICK", true, true, pack[6], " ", " ");
		} else {
			pack6up = Utilities.createPackSprite("BRICK", false, false, pack[6], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack06"));
			pack6dn = Utilities.createPackSprite("BRICK", true, false, pack[6], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack06"));
		}		
		CCMenuItemSprite pack6item = CCMenuItemSprite.item(pack6up, pack6dn, this, "pack06Callback");
		
		// 7 PAINT
		WWRect pack7up;
		WWRect pack7dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack07")){
			pack7up = Utilities.createPackSprite("PAINT", false, true, pack[7], " ", " ");
			pack7dn = Utilities.createPackSprite("PAINT", true, true, pack[7], " ", " ");
		} else {
			pack7up = Utilities.createPackSprite("PAINT", false, false, pack[7], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack07"));
			pack7dn = Utilities.createPackSprite("PAINT", true, false, pack[7], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack07"));
		}				
		CCMenuItemSprite pack7item = CCMenuItemSprite.item(pack7up, pack7dn, this, "pack07Callback");
		
		// 8 WRITING
		WWRect pack8up;
		WWRect pack8dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack08")){
			pack8up = Utilities.createPackSprite("WRITING", false, true, pack[8], " ", " ");
			pack8dn = Utilities.createPackSprite("WRITING", true, true, pack[8], " ", " ");
		} else {
			pack8up = Utilities.createPackSprite("WRITING", false, false, pack[8], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack08"));
			pack8dn = Utilities.createPackSprite("WRITING", true, false, pack[8], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack08"));
		}		
		CCMenuItemSprite pack8item = CCMenuItemSprite.item(pack8up, pack8dn, this, "pack08Callback");
		
		// 9 CLIMB
		WWRect pack9up;
		WWRect pack9dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack09")){
			pack9up = Utilities.createPackSprite("CLIMB", false, true, pack[9], " ", " ");
			pack9dn = Utilities.createPackSprite("CLIMB", true, true, pack[9], " ", " ");
		} else {
			pack9up = Utilities.createPackSprite("CLIMB", false, false, pack[9], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack09"));
			pack9dn = Utilities.createPackSprite("CLIMB", true, false, pack[9], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack09"));
		}						
		CCMenuItemSprite pack9item = CCMenuItemSprite.item(pack9up, pack9dn, this, "pack09Callback");
		
		// 10 PARTITION
		WWRect pack10up;
		WWRect pack10dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack10")){
			pack10up = Utilities.createPackSprite("PARTITION", false, true, pack[10], " ", " ");
			pack10dn = Utilities.createPackSprite("PARTITION", true, true, pack[10], " ", " ");
		} else {
			pack10up = Utilities.createPackSprite("PARTITION", false, false, pack[10], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack10"));
			pack10dn = Utilities.createPackSprite("PARTITION", true, false, pack[10], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack10"));
		}		
		CCMenuItemSprite pack10item = CCMenuItemSprite.item(pack10up, pack10dn, this, "pack10Callback");
		
		// 11 PLUG
		WWRect pack11up;
		WWRect pack11dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack11")){
			pack11up = Utilities.createPackSprite("PLUG", false, true, pack[11], " ", " ");
			pack11dn = Utilities.createPackSprite("PLUG", true, true, pack[11], " ", " ");
		} else {
			pack11up = Utilities.createPackSprite("PLUG", false, false, pack[11], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack11"));
			pack11dn = Utilities.createPackSprite("PLUG", true, false, pack[11], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack11"));
		}		
		CCMenuItemSprite pack11item = CCMenuItemSprite.item(pack11up, pack11dn, this, "pack11Callback");

		// 12 SIDE
		WWRect pack12up;
		WWRect pack12dn;
		// The key string here is the one pack12Callback also checks and buys, so button state and
		// tap behaviour stay consistent with each other.
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack012")){
			pack12up = Utilities.createPackSprite("SIDE", false, true, pack[12], " ", " ");
			pack12dn = Utilities.createPackSprite("SIDE", true, true, pack[12], " ", " ");
		} else {
			pack12up = Utilities.createPackSprite("SIDE", false, false, pack[12], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack012"));
			pack12dn = Utilities.createPackSprite("SIDE", true, false, pack[12], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack012"));
		}		
		CCMenuItemSprite pack12item = CCMenuItemSprite.item(pack12up, pack12dn, this, "pack12Callback");
		
		// 13 PAPER
		WWRect pack13up;
		WWRect pack13dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack13")){
			pack13up = Utilities.createPackSprite("PAPER", false, true, pack[13], " ", " ");
			pack13dn = Utilities.createPackSprite("PAPER", true, true, pack[13], " ", " ");
		} else {
			pack13up = Utilities.createPackSprite("PAPER", false, false, pack[13], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack13"));
			pack13dn = Utilities.createPackSprite("PAPER", true, false, pack[13], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack13"));
		}		
		CCMenuItemSprite pack13item = CCMenuItemSprite.item(pack13up, pack13dn, this, "pack13Callback");

		// 14 FENCE
		WWRect pack14up;
		WWRect pack14dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack14")){
			pack14up = Utilities.createPackSprite("FENCE", false, true, pack[14], " ", " ");
			pack14dn = Utilities.createPackSprite("FENCE", true, true, pack[14], " ", " ");
		} else {
			pack14up = Utilities.createPackSprite("FENCE", false, false, pack[14], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack14"));
			pack14dn = Utilities.createPackSprite("FENCE", true, false, pack[14], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack14"));
		}		
		CCMenuItemSprite pack14item = CCMenuItemSprite.item(pack14up, pack14dn, this, "pack14Callback");

		// 15 ART
		WWRect pack15up;
		WWRect pack15dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack15")){
			pack15up = Utilities.createPackSprite("ART", false, true, pack[15], " ", " ");
			pack15dn = Utilities.createPackSprite("ART", true, true, pack[15], " ", " ");
		} else {
			pack15up = Utilities.createPackSprite("ART", false, false, pack[15], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack15"));
			pack15dn = Utilities.createPackSprite("ART", true, false, pack[15], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack15"));
		}		
		CCMenuItemSprite pack15item = CCMenuItemSprite.item(pack15up, pack15dn, this, "pack15Callback");

		//16 BARRICADE
		WWRect pack16up;
		WWRect pack16dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack16")){
			pack16up = Utilities.createPackSprite("BARRICADE", false, true, pack[16], " ", " ");
			pack16dn = Utilities.createPackSprite("BARRICADE", true, true, pack[16], " ", " ");
		} else {
			pack16up = Utilities.createPackSprite("BARRICADE", false, false, pack[16], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack16"));
			pack16dn = Utilities.createPackSprite("BARRICADE", true, false, pack[16], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack16"));
		}		
		CCMenuItemSprite pack16item = CCMenuItemSprite.item(pack16up, pack16dn, this, "pack16Callback");
		
		// 17 WHITE
		WWRect pack17up;
		WWRect pack17dn;
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack17")){
			pack17up = Utilities.createPackSprite("WHITE", false, true, pack[17], " ", " ");
			pack17dn = Utilities.createPackSprite("WHITE", true, true, pack[17], " ", " ");
		} else {
			pack17up = Utilities.createPackSprite("WHITE", false, false, pack[17], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack17"));
			pack17dn = Utilities.createPackSprite("WHITE", true, false, pack[17], "40 WALLS", Settings.getSettings().getIAPPrice("com.telveza.google.wordwallfree.pack17"));
		}		
		CCMenuItemSprite pack17item = CCMenuItemSprite.item(pack17up, pack17dn, this, "pack17Callback");
		
		// 18 HIT
		WWRect pack18up;
		WWRect pack18dn;
		// Packs 18 to 25 are bonus packs unlocked by the number of packs owned rather than by a
		// product key. The threshold is 2 * (n - 17): 2 for pack 18, 8 for pack 21, 16 for pack
		// 25.
		if(Settings.getSettings().getPacksUnlocked() >= 2){
			pack18up = Utilities.createPackSprite("HIT", false, true, pack[18], " ", " ");
			pack18dn = Utilities.createPackSprite("HIT", true, true, pack[18], " ", " ");
		} else {
			pack18up = Utilities.createPackSprite("HIT", false, false, pack[18], "BONUS", "BUY ANY 2 PACKS");
			pack18dn = Utilities.createPackSprite("HIT", true, false, pack[18], "BONUS", "BUY ANY 2 PACKS");
		}
		CCMenuItemSprite pack18item = CCMenuItemSprite.item(pack18up, pack18dn, this, "pack18Callback");
		
		// 19 FLOWER
		WWRect pack19up;
		WWRect pack19dn;
		// Each bonus threshold here must equal the one in the matching callback and the number in
		// the caption, or the button's look would disagree with what a tap does.
		if(Settings.getSettings().getPacksUnlocked() >= 4){
			pack19up = Utilities.createPackSprite("FLOWER", false, true, pack[19], " ", " ");
			pack19dn = Utilities.createPackSprite("FLOWER", true, true, pack[19], " ", " ");
		} else {
			pack19up = Utilities.createPackSprite("FLOWER", false, false, pack[19], "BONUS", "BUY ANY 4 PACKS");
			pack19dn = Utilities.createPackSprite("FLOWER", true, false, pack[19], "BONUS", "BUY ANY 4 PACKS");
		}
		CCMenuItemSprite pack19item = CCMenuItemSprite.item(pack19up, pack19dn, this, "pack19Callback");

		// 20 DRY
		WWRect pack20up;
		WWRect pack20dn;
		if(Settings.getSettings().getPacksUnlocked() >= 6){
			pack20up = Utilities.createPackSprite("DRY", false, true, pack[20], " ", " ");
			pack20dn = Utilities.createPackSprite("DRY", true, true, pack[20], " ", " ");
		} else {
			pack20up = Utilities.createPackSprite("DRY", false, false, pack[20], "BONUS", "BUY ANY 6 PACKS");
			pack20dn = Utilities.createPackSprite("DRY", true, false, pack[20], "BONUS", "BUY ANY 6 PACKS");
		}
		CCMenuItemSprite pack20item = CCMenuItemSprite.item(pack20up, pack20dn, this, "pack20Callback");
		
		// 21 VERTICAL
		WWRect pack21up;
		WWRect pack21dn;
		if(Settings.getSettings().getPacksUnlocked() >= 8){
			pack21up = Utilities.createPackSprite("VERTICAL", false, true, pack[21], " ", " ");
			pack21dn = Utilities.createPackSprite("VERTICAL", true, true, pack[21], " ", " ");
		} else {
			pack21up = Utilities.createPackSprite("VERTICAL", false, false, pack[21], "BONUS", "BUY ANY 8 PACKS");
			pack21dn = Utilities.createPackSprite("VERTICAL", true, false, pack[21], "BONUS", "BUY ANY 8 PACKS");
		}
		CCMenuItemSprite pack21item = CCMenuItemSprite.item(pack21up, pack21dn, this, "pack21Callback");
		
		// 22 NOSE
		WWRect pack22up;
		WWRect pack22dn;
		if(Settings.getSettings().getPacksUnlocked() >= 10){
			pack22up = Utilities.createPackSprite("NOSE", false, true, pack[22], " ", " ");
			pack22dn = Utilities.createPackSprite("NOSE", true, true, pack[22], " ", " ");
		} else {
			pack22up = Utilities.createPackSprite("NOSE", false, false, pack[22], "BONUS", "BUY ANY 10 PACKS");
			pack22dn = Utilities.createPackSprite("NOSE", true, false, pack[22], "BONUS", "BUY ANY 10 PACKS");
		}
		CCMenuItemSprite pack22item = CCMenuItemSprite.item(pack22up, pack22dn, this, "pack22Callback");
		
		// 23 CHART
		WWRect pack23up;
		WWRect pack23dn;
		if(Settings.getSettings().getPacksUnlocked() >= 12){
			pack23up = Utilities.createPackSprite("CHART", false, true, pack[23], " ", " ");
			pack23dn = Utilities.createPackSprite("CHART", true, true, pack[23], " ", " ");
		} else {
			pack23up = Utilities.createPackSprite("CHART", false, false, pack[23], "BONUS", "BUY ANY 12 PACKS");
			pack23dn = Utilities.createPackSprite("CHART", true, false, pack[23], "BONUS", "BUY ANY 12 PACKS");
		}
		CCMenuItemSprite pack23item = CCMenuItemSprite.item(pack23up, pack23dn, this, "pack23Callback");
		
		// 24 DIVIDER
		WWRect pack24up;
		WWRect pack24dn;
		if(Settings.getSettings().getPacksUnlocked() >= 14){
			pack24up = Utilities.createPackSprite("DIVIDER", false, true, pack[24], " ", " ");
			pack24dn = Utilities.createPackSprite("DIVIDER", true, true, pack[24], " ", " ");
		} else {
			pack24up = Utilities.createPackSprite("DIVIDER", false, false, pack[24], "BONUS", "BUY ANY 14 PACKS");
			pack24dn = Utilities.createPackSprite("DIVIDER", true, false, pack[24], "BONUS", "BUY ANY 14 PACKS");
		}
		CCMenuItemSprite pack24item = CCMenuItemSprite.item(pack24up, pack24dn, this, "pack24Callback");
		
		// 25 FIRE
		WWRect pack25up;
		WWRect pack25dn;
		if(Settings.getSettings().getPacksUnlocked() >= 16){
			pack25up = Utilities.createPackSprite("FIRE", false, true, pack[25], " ", " ");
			pack25dn = Utilities.createPackSprite("FIRE", true, true, pack[25], " ", " ");
		} else {
			pack25up = Utilities.createPackSprite("FIRE", false, false, pack[25], "BONUS", "BUY ANY 16 PACKS");
			pack25dn = Utilities.createPackSprite("FIRE", true, false, pack[25], "BONUS", "BUY ANY 16 PACKS");
		}
		CCMenuItemSprite pack25item = CCMenuItemSprite.item(pack25up, pack25dn, this, "pack25Callback");
		
		// MORE PACKS COMING SOON button
		moreup = WWRect.create(winSize.height * 180/640, winSize.height * 275/640, true, false, WWRect.WWColor.WWGrey);
		// The placeholder button is 180 by 275 (over 640 of the display height). Its two text
		// lines are centred horizontally, at 57.5% and 42.5% of the rectangle's height.
		moreuplabel1 = CCLabel.makeLabel("MORE PACKS", "DroidSans", fontSize * .75f);
		moreuplabel1.setColor(ccColor3B.ccc3(50,50,50));
		moreuplabel1.setPosition(CGPoint.ccp(moreup.getContentSize().width*.5f, moreup.getContentSize().height*.575f));
		moreup.addChild(moreuplabel1, 30);
		moreuplabel2 = CCLabel.makeLabel("COMING SOON", "DroidSans", fontSize * .75f);
		moreuplabel2.setColor(ccColor3B.ccc3(50,50,50));
		moreuplabel2.setPosition(CGPoint.ccp(moreup.getContentSize().width*.5f, moreup.getContentSize().height*.425f));
		moreup.addChild(moreuplabel2, 30);
		// The pressed variant keeps the same two labels but draws them darker, at 30 grey instead
		// of 50.
		moredn = WWRect.create(winSize.height * 180/640, winSize.height * 275/640, true, true, WWRect.WWColor.WWGrey);
		morednlabel1 = CCLabel.makeLabel("MORE PACKS", "DroidSans", fontSize * .75f);
		morednlabel1.setColor(ccColor3B.ccc3(30,30,30));
		morednlabel1.setPosition(CGPoint.ccp(moredn.getContentSize().width*.5f, moredn.getContentSize().height*.575f));
		moredn.addChild(morednlabel1, 30);
		morednlabel2 = CCLabel.makeLabel("COMING SOON", "DroidSans", fontSize * .75f);
		morednlabel2.setColor(ccColor3B.ccc3(30,30,30));
		morednlabel2.setPosition(CGPoint.ccp(moredn.getContentSize().width*.5f, moredn.getContentSize().height*.425f));
		moredn.addChild(morednlabel2, 30);
		// A tap on this placeholder opens the newsletter dialog in moreCallback rather than any
		// pack.
		moreitem = CCMenuItemSprite.item(moreup,moredn,this,"moreCallback");
		
		// Page 1
		wTheme = CCMenu.menu(pack1item,pack2item,pack3item);
		// Each row is a separate three-item menu spaced 2.5% of the display width apart. Rows are
		// centred on the container's x origin, so the page's horizontal position comes entirely
		// from its container.
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		// Rows sit at +16% and −16% of the display height from the container centre. With the
		// container at 50% height, they land at 66% and 34% of the screen.
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * .16f));
		page1.addChild(wTheme,Constants.MENU_Z);

		wTheme = CCMenu.menu(pack4item,pack5item,pack6item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		// Second row of page 1, packs 4 to 6, mirrored below the centre line.
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * -.16f));
		page1.addChild(wTheme,Constants.MENU_Z);

		// Page 2
		wTheme = CCMenu.menu(pack7item,pack8item,pack9item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * .16f));
		page2.addChild(wTheme,Constants.MENU_Z);

		wTheme = CCMenu.menu(pack10item,pack11item,pack12item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * -.16f));
		page2.addChild(wTheme,Constants.MENU_Z);
		
		// Page 3
		wTheme = CCMenu.menu(pack13item,pack14item,pack15item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * .16f));
		page3.addChild(wTheme,Constants.MENU_Z);
		
		wTheme = CCMenu.menu(pack16item,pack17item,pack18item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * -.16f));
		page3.addChild(wTheme,Constants.MENU_Z);

		// Page 4
		wTheme = CCMenu.menu(pack19item,pack20item,pack21item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * .16f));
		page4.addChild(wTheme,Constants.MENU_Z);
		
		wTheme = CCMenu.menu(pack22item,pack23item,pack24item);
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * -.16f));
		page4.addChild(wTheme,Constants.MENU_Z);
		
		// Page 5
		wTheme = CCMenu.menu(pack25item, moreitem);
		// Page 5 has one row only, pack 25 beside the placeholder. The two-item menu centres this
		// pair at the upper row height, leaving the lower half empty.
		wTheme.alignItemsHorizontally(winSize.width*.025f);
		wTheme.setPosition(CGPoint.ccp(0f, winSize.height * .16f));
		page5.addChild(wTheme,Constants.MENU_Z);
		
	}
	
	/**
	 * Plays the tap sound, resets the stored pack to 1, and replaces this scene with a
	 * LoadingScene aimed at the main menu.
	 */
	public void backCallback(Object sender)
	{
		MBSound.getMBSound().playDing();
		// The constructor maps a stored pack of 1 to page 1, so this reset makes the next pack
		// menu open on the first page if the stored value is read back unchanged.
		Settings.getSettings().setPack(1);
		CCScene scene = new LoadingScene(TargetScenes.TargetSceneMainMenuScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	/**
	 * Steps the carousel one page left. When the counter is already at 1 it stays there, and no
	 * action is started and no arrow changes.
	 */
	public void leftCallback(Object sender)
	{
		MBSound.getMBSound().playDing();
		// The display size is read on every tap rather than cached, so the target positions always
		// match the current display.
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// The page number changes at once, before the slide finishes. Each page moves to its place
		// for the new counter, so a tap during an earlier slide still leaves the pages aligned
		// with the counter.
		page--;
		// Clamping without animating means an extra tap on page 1 only plays the sound.
		if(page < 1){
			page = 1;
		}
		else{
			// All five nodes move over 0.35 seconds to the (k - page) * width layout that the
			// constructor sets up, which keeps their one-width spacing. Moving only some of them
			// would break it.
			CCMoveTo page1move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(1-page),winSize.height * .5f));
			// With page now 2, page 1 targets 0.5w + w = 1.5w? No: (1 - 2) * w gives 0.5w − w =
			// −0.5w, page 2 targets 0.5w and is centred, and page 5 targets 0.5w + 3w = 3.5w.
			CCMoveTo page2move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(2-page),winSize.height * .5f));
			CCMoveTo page3move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(3-page),winSize.height * .5f));
			CCMoveTo page4move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(4-page),winSize.height * .5f));
			CCMoveTo page5move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(5-page),winSize.height * .5f));
			// Five separate CCMoveTo actions run at once, each 0.35 seconds long, so the pages
			// move together and keep their spacing.
			page1.runAction(page1move);
			page2.runAction(page2move);
			page3.runAction(page3move);
			page4.runAction(page4move);
			page5.runAction(page5move);
			// The arrow visibility updates at the start of the slide rather than at its end, the
			// same switch the constructor uses.
			switch(page){
			case 1:
				leftitem.setVisible(false);
				rightitem.setVisible(true);
				break;
			case 2:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 3:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 4:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 5:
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
	 * Steps the carousel one page right. It mirrors leftCallback, with the counter clamped at 5
	 * and no movement when already there.
	 */
	public void rightCallback(Object sender)
	{
		MBSound.getMBSound().playDing();
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		// The counter changes before the clamp check, so an increment past 5 is undone before any
		// position is computed.
		page++;
		// On page 5 an extra tap leaves the counter at 5 and skips the animation and visibility
		// update.
		if(page > 5){
			page = 5;
		}
		else{
			// This is the mirror of leftCallback: every page shifts to the left, so the next page
			// slides into the centre.
			CCMoveTo page1move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(1-page),winSize.height * .5f));
			// With page now 4, page 4 targets 0.5w and is centred, page 1 goes to 0.5w − 3w, and
			// page 5 sits one width to the right at 1.5w.
			CCMoveTo page2move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(2-page),winSize.height * .5f));
			CCMoveTo page3move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(3-page),winSize.height * .5f));
			CCMoveTo page4move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(4-page),winSize.height * .5f));
			CCMoveTo page5move = CCMoveTo.action(.35f,CGPoint.ccp(winSize.width*.5f+winSize.width*(5-page),winSize.height * .5f));
			// All five moves are started together; each uses the same 0.35 seconds as
			// leftCallback.
			page1.runAction(page1move);
			page2.runAction(page2move);
			page3.runAction(page3move);
			page4.runAction(page4move);
			page5.runAction(page5move);
			// On reaching page 5 the right arrow is hidden; on any middle page both arrows are
			// shown.
			switch(page){
			case 1:
				leftitem.setVisible(false);
				rightitem.setVisible(true);
				break;
			case 2:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 3:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 4:
				leftitem.setVisible(true);
				rightitem.setVisible(true);
				break;
			case 5:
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
	 * Pack 1 opens without an unlock or purchase check: the tap stores pack 1 and moves to the
	 * game level through a LoadingScene.
	 */
	public void pack01Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		// The pack must be stored before the LoadingScene is built, because the game level reads
		// which pack to load through Settings.
		Settings.getSettings().setPack(1);
		CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}	
	
	/**
	 * Three-way decision at tap time. An unlocked pack is stored and opened. A locked pack whose
	 * product the store reports available starts a purchase. Otherwise the not-available dialog is
	 * shown.
	 */
	public void pack02Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		// Unlock state is read again here, not taken from the button's drawn state, so a purchase
		// completed after the scene was built is honoured on the next tap.
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack02")){
			Settings.getSettings().setPack(2);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack02")){
			// The purchase request is handed to the MBStore singleton. This scene does not change
			// itself after the call returns.
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack02");
		} else {
			// Reached only when the pack is locked and no purchase can be started for it.
			iapPopup();
		}
	}	
	
	public void pack03Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack03")){
			Settings.getSettings().setPack(3);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack03")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack03");
		} else {
			iapPopup();
		}
	}	
	
	public void pack04Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack04")){
			Settings.getSettings().setPack(4);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack04")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack04");
		} else {
			iapPopup();
		}
	}	
	
	public void pack05Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack05")){
			Settings.getSettings().setPack(5);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack05")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack05");
		} else {
			iapPopup();
		}
	}	
	
	public void pack06Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack06")){
			Settings.getSettings().setPack(6);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack06")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack06");
		} else {
			iapPopup();
		}
	}	
	
	public void pack07Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack07")){
			Settings.getSettings().setPack(7);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack07")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack07");
		} else {
			iapPopup();
		}
	}	
	
	public void pack08Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack08")){
			Settings.getSettings().setPack(8);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack08")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack08");
		} else {
			iapPopup();
		}
	}	
	
	public void pack09Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack09")){
			Settings.getSettings().setPack(9);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack09")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack09");
		} else {
			iapPopup();
		}
	}	
	
	public void pack10Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack10")){
			Settings.getSettings().setPack(10);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack10")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack10");
		} else {
			iapPopup();
		}
	}	
	
	public void pack11Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack11")){
			Settings.getSettings().setPack(11);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack11")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack11");
		} else {
			iapPopup();
		}
	}	
	
	public void pack12Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack012")){
			Settings.getSettings().setPack(12);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack012")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack012");
		} else {
			iapPopup();
		}
	}	
	
	public void pack13Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack13")){
			Settings.getSettings().setPack(13);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack13")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack13");
		} else {
			iapPopup();
		}
	}	
	
	public void pack14Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack14")){
			Settings.getSettings().setPack(14);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack14")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack14");
		} else {
			iapPopup();
		}
	}	
	
	public void pack15Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack15")){
			Settings.getSettings().setPack(15);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack15")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack15");
		} else {
			iapPopup();
		}
	}	
	
	public void pack16Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack16")){
			Settings.getSettings().setPack(16);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack16")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack16");
		} else {
			iapPopup();
		}
	}	
	
	public void pack17Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().isPackUnlocked("com.telveza.google.wordwallfree.pack17")){
			Settings.getSettings().setPack(17);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else if(Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.pack17")){
			MBStore.getMBStore().buy("com.telveza.google.wordwallfree.pack17");
		} else {
			iapPopup();
		}
	}	
	
	/**
	 * Bonus pack 18 needs at least 2 owned packs. There is no purchase path for it: a tap either
	 * opens it or explains the requirement.
	 */
	public void pack18Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		// The same threshold as the button's drawn state, checked again at tap time against the
		// current owned-pack count.
		if(Settings.getSettings().getPacksUnlocked() >= 2){
			Settings.getSettings().setPack(18);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			// One shared dialog serves every bonus pack, so it does not state the specific count
			// needed; that number is shown on the button caption.
			bonusPopup();
		}
	}	
	
	public void pack19Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 4){
			Settings.getSettings().setPack(19);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
	}	
	
	public void pack20Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 6){
			Settings.getSettings().setPack(20);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
		
	}	
	
	public void pack21Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 8){
			Settings.getSettings().setPack(21);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
	}	
	
	public void pack22Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 10){
			Settings.getSettings().setPack(22);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
		
	}
	
	public void pack23Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 12){
			Settings.getSettings().setPack(23);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
	}	
	
	public void pack24Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 14){
			Settings.getSettings().setPack(24);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
	}	
	
	/**
	 * Last bonus pack: it needs 16 owned packs, the highest threshold in the 2 * (n − 17) series.
	 */
	public void pack25Callback(Object sender)
	{
		MBSound.getMBSound().playDing();
		if(Settings.getSettings().getPacksUnlocked() >= 16){
			Settings.getSettings().setPack(25);
			CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
			CCDirector.sharedDirector().replaceScene(scene);							
		} else {
			bonusPopup();
		}
	}	
	
	/**
	 * Shows a non-cancelable newsletter dialog on the Android UI thread. Its positive button saves
	 * a sign-up flag and opens a web page; its negative button only closes the dialog.
	 */
	public void moreCallback(Object sender)
	{
		// The sound plays on the calling thread before the dialog is queued, so the tap is heard
		// right away.
		MBSound.getMBSound().playDing();
		// Menu callbacks come from the cocos2d loop, not the activity's UI thread, and Android
		// dialogs must be built and shown on the UI thread. The whole dialog is therefore posted
		// there with runOnUiThread.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// The builder is bound to the director's activity, which must still be alive when
				// this runnable runs on the UI thread.
				AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// setCancelable(false) stops the back key and outside taps from closing the
				// dialog; only its two buttons close it.
				builder.setTitle("Thanks for playing!")
				.setMessage("We're working hard making more packs. Thanks for your patience. Please join our newsletter to get the latest news about our games!")
				.setCancelable(false)
				.setPositiveButton("Signup Now", new DialogInterface.OnClickListener() {
					// Runs on the UI thread when the positive button is pressed. It plays the
					// click sound, stores the flag, then starts the browser intent.
					public void onClick(DialogInterface dialog, int id) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
						// Mode 0 is the private mode, so the file is readable only by this app.
						// The same preferences name must be used by any code that reads the flag.
						SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
						SharedPreferences.Editor editor = settings.edit();
						// The flag is set to true on the button press, before and regardless of
						// whether the page opens.
						editor.putBoolean("didSignup", true);
						// commit writes the change to storage synchronously, so the flag is saved
						// before the browser activity takes focus.
						editor.commit();
						// ACTION_VIEW with a web Uri asks Android for any activity that can show
						// that address, normally a browser.
						Intent intent = new Intent(Intent.ACTION_VIEW);  
						intent.setData(Uri.parse("http://www.gamestudio.example/newsletter/ww-amazon")); 
						// startActivity is called on the director's activity, since the click
						// listener has no context of its own.
						CCDirector.sharedDirector().getActivity().startActivity(intent);						
					}
				})
				.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					// The dismiss handler plays the click sound and then closes the dialog. With
					// cancel disabled on the builder, this is the only other way out.
					public void onClick(DialogInterface dialog, int id) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
						// cancel() closes the dialog; nothing else happens on this path.
						dialog.cancel();
					}
				});
		
				// create and show run inside the runnable, so both happen on the UI thread after
				// the callback has returned.
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	/**
	 * Informs the player that a locked pack can't be bought. It uses the same UI-thread posting
	 * and non-cancelable pattern as moreCallback, with a single Dismiss button.
	 */
	private void iapPopup(){
		// Posted to the UI thread because pack callbacks call this from the cocos2d loop.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// The dialog only informs: it offers no retry and changes no state.
				builder.setTitle("In-App Purchasing")
				.setMessage("Sorry, In-App Purchasing is not available.")
				.setCancelable(false)
				.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					// Plays the click sound, then closes the dialog; the pack stays locked and the
					// scene is unchanged.
					public void onClick(DialogInterface dialog, int id) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
						dialog.cancel();
					}
				});
		
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	
	/**
	 * Told to the player when a bonus pack's owned-pack threshold isn't met. It is built and shown
	 * on the UI thread like iapPopup, with one Dismiss button.
	 */
	private void bonusPopup(){
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
			public void run() {
				// Shared by the callbacks for packs 18 to 25, so the message is generic rather
				// than naming a required count.
				AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// Non-cancelable like the other dialogs, so the player must press Dismiss to
				// return to the menu.
				builder.setTitle("Bonus Pack Unavailable")
				.setMessage("Please purchase more wall packs to unlock this bonus pack.")
				.setCancelable(false)
				.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
						dialog.cancel();
					}
				});
		
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

}

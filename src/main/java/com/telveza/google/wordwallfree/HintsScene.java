/*
 * Builds a screen where the player picks one of four hint packs and then buys it. The constructor
 * creates every node once: a back button, four pack rows in one vertical menu, a BUY button and
 * two banners. It then fills in store prices and starts with the 300 pack selected. Each pack
 * callback writes selectedHintPack and toggles eight green marker nodes, and buyCallback reads
 * selectedHintPack to choose a product id. For that product it either calls MBStore or, when
 * Settings reports the purchase unavailable, shows an Android dialog on the UI thread.
 */
package com.telveza.google.wordwallfree;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * This scene lets the player pick one of four hint packs and buy it. The field selectedHintPack
 * holds the current choice as 1 to 4, and the green select markers show that choice.
 */
public class HintsScene extends CCScene {
	/**
	 * Green markers, one per pack in the normal (up) image and one in the pressed (dn) image.
	 * CCMenuItemSprite swaps whole images while a finger is down, so both copies must be toggled
	 * together, or pressing a row would show a different marker from the resting state.
	 */
	private WWRect iap50selectup;
	private WWRect iap50selectdn;
	private WWRect iap300selectup;
	private WWRect iap300selectdn;
	private WWRect iap1000selectup;
	private WWRect iap1000selectdn;
	private WWRect iap4000selectup;
	private WWRect iap4000selectdn;
	
	/**
	 * Price labels are kept as fields because they are filled in at the end of the constructor,
	 * after all the rows exist. Each pack has two because the normal and pressed images are
	 * separate node trees, and each needs its own copy of the text.
	 */
	private CCLabel iap50upprice;
	private CCLabel iap50dnprice;
	private CCLabel iap300upprice;
	private CCLabel iap300dnprice;
	private CCLabel iap1000upprice;
	private CCLabel iap1000dnprice;
	private CCLabel iap4000upprice;
	private CCLabel iap4000dnprice;
	
	/**
	 * Only the constructor and the four pack callbacks write this field, and in this file only
	 * buyCallback reads it.
	 */
	private int selectedHintPack;
	
	protected HintsScene() {
		// Most sizes below are given in units of a 640-high layout and multiplied by
		// winSize.height / 640. For example, on a 1280-pixel-high display, 60 units become 60 *
		// 1280 / 640 = 120 pixels. This keeps the layout in proportion to the screen height.
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		float scale = Settings.getSettings().getScale();
		// fontSize is the base text size, and labels use multiples of it (1.5, 0.55, 1.75). With a
		// scale of 0.5 the base is 30, so pack names are drawn at 45.
		float fontSize = 60.0f * scale;
		// A full-window light grey colour layer added at the background z level, so all menus draw
		// above it.
		CCColorLayer bg = CCColorLayer.node(ccColor4B.ccc4(0xe8, 0xe8, 0xe8, 0xff), winSize.width, winSize.height);
		this.addChild(bg, Constants.BACKGROUND_Z);		
		
		// The normal and pressed back images differ only in the fourth argument to WWRect.create
		// and in the arrow tint. Each image gets its own arrow sprite, because a node can have
		// only one parent.
		WWRect backup = WWRect.create(60.0f * winSize.height / 640.0f, 60.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWGrey);
		CCSprite backspriteup = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width * 0.5f, backup.getContentSize().height * 0.5f));
		backspriteup.setScale(scale);
		backup.addChild(backspriteup);

		WWRect backdn = WWRect.create(60.0f * winSize.height / 640.0f, 60.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWGrey);
		CCSprite backspritedn = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		// The 200 grey tint darkens the white-drawn arrow, giving visible feedback while the
		// button is held.
		backspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width * 0.5f, backdn.getContentSize().height * 0.5f));
		backspritedn.setScale(scale);
		backdn.addChild(backspritedn);
		
		// cocos2d finds the callback by its name string and calls it with the sender, so the
		// method must stay public, take one Object and keep exactly this name. Otherwise the tap
		// has no handler.
		CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "backCallback");
		CCMenu backmenu = CCMenu.menu(backitem);
		// Puts the button 40 units in from the left and top edges. On a 1280-high screen that is x
		// = 80 and y = 1280 - 80 = 1200.
		backmenu.setPosition(CGPoint.ccp(40.0f * winSize.height / 640.0f, winSize.height - 40.0f * winSize.height / 640.0f));
		this.addChild(backmenu, Constants.MENU_Z);
		
		// 50 hints
		WWRect iap50up = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWGrey);
		// The name box is 0.8 of the row width and centred at 0.575, so its left-aligned text
		// spans 0.175 to 0.975 of the row. That leaves the left part of the row free for the
		// square marker.
		CCLabel iap50uplabel = CCLabel.makeLabel("50 HINTS", CGSize.make(iap50up.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap50uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap50uplabel.setPosition(CGPoint.ccp(iap50up.getContentSize().width * 0.575f, iap50up.getContentSize().height * 0.55f));
		iap50up.addChild(iap50uplabel, 30);
		
		// The price starts as a single space and keeps it if the store reports the pack as
		// unavailable. Its box spans 0.05 to 0.95 of the row and is right-aligned, so it overlaps
		// the name box but draws its text at the opposite end.
		iap50upprice = CCLabel.makeLabel(" ", CGSize.make(iap50up.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap50upprice.setColor(ccColor3B.ccc3(50, 50, 50));
		iap50upprice.setPosition(CGPoint.ccp(iap50up.getContentSize().width * 0.5f, iap50up.getContentSize().height * 0.55f));
		iap50up.addChild(iap50upprice, 30);

		// This grey SELECT square is the unselected look. It sits at z 30, under the green marker
		// at z 31, so hiding the green marker reveals it.
		WWRect iap50backup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreySelect);
		// Both coordinates use the row height, which puts the square's centre half a row height in
		// from the left edge and vertically centred. The square is 70 units in a 90-unit row, so
		// it fits inside.
		iap50backup.setPosition(CGPoint.ccp(iap50up.getContentSize().height * 0.5f, iap50up.getContentSize().height * 0.5f));
		iap50up.addChild(iap50backup, 30);
		
		CCLabel iap50backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap50backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap50backuplabel.setPosition(CGPoint.ccp(iap50backup.getContentSize().width * 0.5f, iap50backup.getContentSize().height * 0.5f));
		iap50backup.addChild(iap50backuplabel);
		
		// The green marker has the same size and position as the grey square and sits one z level
		// higher, so when it is visible it fully covers the SELECT square.
		this.iap50selectup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreen);
		this.iap50selectup.setPosition(CGPoint.ccp(iap50up.getContentSize().height * 0.5f, iap50up.getContentSize().height * 0.5f));
		iap50up.addChild(this.iap50selectup, 31);
			
		// Pressed image for the 50 row, rebuilt from fresh nodes with the same positions so that
		// nothing shifts when the images swap.
		WWRect iap50dn = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWGrey);
		CCLabel iap50dnlabel = CCLabel.makeLabel("50 HINTS", CGSize.make(iap50dn.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap50dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap50dnlabel.setPosition(CGPoint.ccp(iap50dn.getContentSize().width * 0.575f, iap50dn.getContentSize().height * 0.55f));
		iap50dn.addChild(iap50dnlabel, 30);
		
		iap50dnprice = CCLabel.makeLabel(" ", CGSize.make(iap50dn.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap50dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
		iap50dnprice.setPosition(CGPoint.ccp(iap50dn.getContentSize().width * 0.5f, iap50dn.getContentSize().height * 0.55f));
		iap50dn.addChild(iap50dnprice, 30);		

		WWRect iap50backdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreySelect);
		iap50backdn.setPosition(CGPoint.ccp(iap50dn.getContentSize().height * 0.5f, iap50dn.getContentSize().height * 0.5f));
		iap50dn.addChild(iap50backdn, 30);
		
		CCLabel iap50backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap50backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap50backdnlabel.setPosition(CGPoint.ccp(iap50backdn.getContentSize().width * 0.5f, iap50backdn.getContentSize().height * 0.5f));
		iap50backdn.addChild(iap50backdnlabel);

		
		this.iap50selectdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreen);
		this.iap50selectdn.setPosition(CGPoint.ccp(iap50dn.getContentSize().height * 0.5f, iap50dn.getContentSize().height * 0.5f));
		iap50dn.addChild(this.iap50selectdn, 31);					
		
		// A tap on either image of this row runs iap50Callback, found by name like the back
		// button's callback.
		CCMenuItemSprite iap50item = CCMenuItemSprite.item(iap50up, iap50dn, this, "iap50Callback");
		
		// 300 hints
		WWRect iap300up = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWGrey);
		CCLabel iap300uplabel = CCLabel.makeLabel("300 HINTS", CGSize.make(iap300up.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap300uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap300uplabel.setPosition(CGPoint.ccp(iap300up.getContentSize().width * 0.575f, iap300up.getContentSize().height * 0.55f));
		iap300up.addChild(iap300uplabel, 30);
		
		iap300upprice = CCLabel.makeLabel(" ", CGSize.make(iap300up.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap300upprice.setColor(ccColor3B.ccc3(50, 50, 50));
		iap300upprice.setPosition(CGPoint.ccp(iap300up.getContentSize().width * 0.5f, iap300up.getContentSize().height * 0.55f));
		iap300up.addChild(iap300upprice, 30);
		
		WWRect iap300backup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreySelect);
		iap300backup.setPosition(CGPoint.ccp(iap300up.getContentSize().height * 0.5f, iap300up.getContentSize().height * 0.5f));
		iap300up.addChild(iap300backup, 30);
		
		CCLabel iap300backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap300backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap300backuplabel.setPosition(CGPoint.ccp(iap300backup.getContentSize().width * 0.5f, iap300backup.getContentSize().height * 0.5f));
		iap300backup.addChild(iap300backuplabel);
		
		this.iap300selectup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreen);
		this.iap300selectup.setPosition(CGPoint.ccp(iap300up.getContentSize().height * 0.5f, iap300up.getContentSize().height * 0.5f));
		iap300up.addChild(this.iap300selectup, 31);
		
		
		WWRect iap300dn = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWGrey);
		CCLabel iap300dnlabel = CCLabel.makeLabel("300 HINTS", CGSize.make(iap300dn.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap300dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap300dnlabel.setPosition(CGPoint.ccp(iap300dn.getContentSize().width * 0.575f, iap300dn.getContentSize().height * 0.55f));
		iap300dn.addChild(iap300dnlabel, 30);
		
		iap300dnprice = CCLabel.makeLabel(" ", CGSize.make(iap300dn.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap300dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
		iap300dnprice.setPosition(CGPoint.ccp(iap300dn.getContentSize().width * 0.5f, iap300dn.getContentSize().height * 0.55f));
		iap300dn.addChild(iap300dnprice, 30);
		
		WWRect iap300backdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreySelect);
		iap300backdn.setPosition(CGPoint.ccp(iap300dn.getContentSize().height * 0.5f, iap300dn.getContentSize().height * 0.5f));
		iap300dn.addChild(iap300backdn, 30);
		
		CCLabel iap300backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap300backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap300backdnlabel.setPosition(CGPoint.ccp(iap300backdn.getContentSize().width * 0.5f, iap300backdn.getContentSize().height * 0.5f));
		iap300backdn.addChild(iap300backdnlabel);
		
		this.iap300selectdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreen);
		this.iap300selectdn.setPosition(CGPoint.ccp(iap300dn.getContentSize().height * 0.5f, iap300dn.getContentSize().height * 0.5f));
		iap300dn.addChild(this.iap300selectdn, 31);

		// The selector string must match iap300Callback for a tap on this row to change the
		// selection.
		CCMenuItemSprite iap300item = CCMenuItemSprite.item(iap300up, iap300dn, this, "iap300Callback");
		
		// 1000 hints
		WWRect iap1000up = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWGrey);
		CCLabel iap1000uplabel = CCLabel.makeLabel("1000 HINTS", CGSize.make(iap1000up.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap1000uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap1000uplabel.setPosition(CGPoint.ccp(iap1000up.getContentSize().width * 0.575f, iap1000up.getContentSize().height * 0.55f));
		iap1000up.addChild(iap1000uplabel, 30);
		
		iap1000upprice = CCLabel.makeLabel(" ", CGSize.make(iap1000up.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap1000upprice.setColor(ccColor3B.ccc3(50, 50, 50));
		iap1000upprice.setPosition(CGPoint.ccp(iap1000up.getContentSize().width * 0.5f, iap1000up.getContentSize().height * 0.55f));
		iap1000up.addChild(iap1000upprice, 30);
		
		WWRect iap1000backup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreySelect);
		iap1000backup.setPosition(CGPoint.ccp(iap1000up.getContentSize().height * 0.5f, iap1000up.getContentSize().height * 0.5f));
		iap1000up.addChild(iap1000backup, 30);
		
		CCLabel iap1000backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap1000backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap1000backuplabel.setPosition(CGPoint.ccp(iap1000backup.getContentSize().width * 0.5f, iap1000backup.getContentSize().height * 0.5f));
		iap1000backup.addChild(iap1000backuplabel);

		this.iap1000selectup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreen);
		this.iap1000selectup.setPosition(CGPoint.ccp(iap1000up.getContentSize().height * 0.5f, iap1000up.getContentSize().height * 0.5f));
		iap1000up.addChild(this.iap1000selectup, 31);

		
		WWRect iap1000dn = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWGrey);
		CCLabel iap1000dnlabel = CCLabel.makeLabel("1000 HINTS", CGSize.make(iap1000dn.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap1000dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap1000dnlabel.setPosition(CGPoint.ccp(iap1000dn.getContentSize().width * 0.575f, iap1000dn.getContentSize().height * 0.55f));
		iap1000dn.addChild(iap1000dnlabel, 30);

		iap1000dnprice = CCLabel.makeLabel(" ", CGSize.make(iap1000dn.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap1000dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
		iap1000dnprice.setPosition(CGPoint.ccp(iap1000dn.getContentSize().width * 0.5f, iap1000dn.getContentSize().height * 0.55f));
		iap1000dn.addChild(iap1000dnprice, 30);

		WWRect iap1000backdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreySelect);
		iap1000backdn.setPosition(CGPoint.ccp(iap1000dn.getContentSize().height * 0.5f, iap1000dn.getContentSize().height * 0.5f));
		iap1000dn.addChild(iap1000backdn, 30);
		
		CCLabel iap1000backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap1000backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap1000backdnlabel.setPosition(CGPoint.ccp(iap1000backdn.getContentSize().width * 0.5f, iap1000backdn.getContentSize().height * 0.5f));
		iap1000backdn.addChild(iap1000backdnlabel);

		this.iap1000selectdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreen);
		this.iap1000selectdn.setPosition(CGPoint.ccp(iap1000dn.getContentSize().height * 0.5f, iap1000dn.getContentSize().height * 0.5f));
		iap1000dn.addChild(this.iap1000selectdn, 31);

		// The iap1000Callback string binds this row to the selection value 3.
		CCMenuItemSprite iap1000item = CCMenuItemSprite.item(iap1000up, iap1000dn, this, "iap1000Callback");

		// 4000 hints
		WWRect iap4000up = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWGrey);
		CCLabel iap4000uplabel = CCLabel.makeLabel("4000 HINTS", CGSize.make(iap4000up.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap4000uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap4000uplabel.setPosition(CGPoint.ccp(iap4000up.getContentSize().width * 0.575f, iap4000up.getContentSize().height * 0.55f));
		iap4000up.addChild(iap4000uplabel, 30);

		iap4000upprice = CCLabel.makeLabel(" ", CGSize.make(iap4000up.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap4000upprice.setColor(ccColor3B.ccc3(50, 50, 50));
		iap4000upprice.setPosition(CGPoint.ccp(iap4000up.getContentSize().width * 0.5f, iap4000up.getContentSize().height * 0.55f));
		iap4000up.addChild(iap4000upprice, 30);

		WWRect iap4000backup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreySelect);
		iap4000backup.setPosition(CGPoint.ccp(iap4000up.getContentSize().height * 0.5f, iap4000up.getContentSize().height * 0.5f));
		iap4000up.addChild(iap4000backup, 30);
		
		CCLabel iap4000backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap4000backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		iap4000backuplabel.setPosition(CGPoint.ccp(iap4000backup.getContentSize().width * 0.5f, iap4000backup.getContentSize().height * 0.5f));
		iap4000backup.addChild(iap4000backuplabel);
		
		this.iap4000selectup = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, false, WWRect.WWColor.WWGreen);
		this.iap4000selectup.setPosition(CGPoint.ccp(iap4000up.getContentSize().height * 0.5f, iap4000up.getContentSize().height * 0.5f));
		iap4000up.addChild(this.iap4000selectup, 31);
				
		WWRect iap4000dn = WWRect.create(90.0f * winSize.height / 640.0f, 550.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWGrey);
		CCLabel iap4000dnlabel = CCLabel.makeLabel("4000 HINTS", CGSize.make(iap4000dn.getContentSize().width * 0.8f, fontSize * 1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize * 1.5f);
		iap4000dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap4000dnlabel.setPosition(CGPoint.ccp(iap4000dn.getContentSize().width * 0.575f, iap4000dn.getContentSize().height * 0.55f));
		iap4000dn.addChild(iap4000dnlabel, 30);
		
		iap4000dnprice = CCLabel.makeLabel(" ", CGSize.make(iap4000dn.getContentSize().width * 0.9f, fontSize * 1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize * 1.5f);
		iap4000dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
		iap4000dnprice.setPosition(CGPoint.ccp(iap4000dn.getContentSize().width * 0.5f, iap4000dn.getContentSize().height * 0.55f));
		iap4000dn.addChild(iap4000dnprice, 30);
		
		WWRect iap4000backdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreySelect);
		iap4000backdn.setPosition(CGPoint.ccp(iap4000dn.getContentSize().height * 0.5f, iap4000dn.getContentSize().height * 0.5f));
		iap4000dn.addChild(iap4000backdn, 30);

		CCLabel iap4000backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize * 0.55f);
		iap4000backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		iap4000backdnlabel.setPosition(CGPoint.ccp(iap4000backdn.getContentSize().width * 0.5f, iap4000backdn.getContentSize().height * 0.5f));
		iap4000backdn.addChild(iap4000backdnlabel);
		
		this.iap4000selectdn = WWRect.create(70.0f * winSize.height / 640.0f, 70.0f * winSize.height / 640.0f, false, true, WWRect.WWColor.WWGreen);
		this.iap4000selectdn.setPosition(CGPoint.ccp(iap4000dn.getContentSize().height * 0.5f, iap4000dn.getContentSize().height * 0.5f));
		iap4000dn.addChild(this.iap4000selectdn, 31);

		// The iap4000Callback string binds this row to the selection value 4.
		CCMenuItemSprite iap4000item = CCMenuItemSprite.item(iap4000up, iap4000dn, this, "iap4000Callback");
		
		// menu
		CCMenu iapmenu = CCMenu.menu(iap50item, iap300item, iap1000item, iap4000item);
		// The gap between rows is 2% of the window height, for example about 26 pixels on a
		// 1280-high display.
		iapmenu.alignItemsVertically(winSize.height * 0.02f);
		// The menu is centred slightly left of the middle (0.48 of the width), which leaves room
		// on the right for the banners.
		iapmenu.setPosition(CGPoint.ccp(0.48f * winSize.width, 0.53f * winSize.height));
		this.addChild(iapmenu, Constants.MENU_Z);

		// buy button
		WWRect buyup = WWRect.create(90.0f * winSize.height / 640.0f, 250.0f * winSize.height / 640.0f, true, false, WWRect.WWColor.WWBlue);
		CCLabel buyuplabel = CCLabel.makeLabel("BUY", "DroidSans", fontSize * 1.75f);
		buyuplabel.setColor(ccColor3B.ccc3(255, 255, 255));
		buyuplabel.setPosition(CGPoint.ccp(buyup.getContentSize().width * 0.5f, buyup.getContentSize().height * 0.5f));
		buyup.addChild(buyuplabel);
		
		WWRect buydn = WWRect.create(90.0f * winSize.height / 640.0f, 250.0f * winSize.height / 640.0f, true, true, WWRect.WWColor.WWBlue);
		CCLabel buydnlabel = CCLabel.makeLabel("BUY", "DroidSans", fontSize * 1.75f);
		buydnlabel.setColor(ccColor3B.ccc3(200, 200, 200));
		buydnlabel.setPosition(CGPoint.ccp(buydn.getContentSize().width * 0.5f, buydn.getContentSize().height * 0.5f));
		buydn.addChild(buydnlabel);
				
		// The BUY item acts on whatever selectedHintPack holds at the moment of the tap, not on
		// which row was last pressed visually.
		CCMenuItemSprite buyitem = CCMenuItemSprite.item(buyup, buydn, this, "buyCallback");
		CCMenu buymenu = CCMenu.menu(buyitem);
		// Sits at 12.5% of the height, below the four-row menu.
		buymenu.setPosition(CGPoint.ccp(0.48f * winSize.width, 0.125f * winSize.height));
		this.addChild(buymenu, Constants.MENU_Z);

		// hint prices
		if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.50hints")) {
			iap50upprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.50hints"));
			iap50dnprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.50hints"));
		}
		if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.300hints")) {
			iap300upprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.300hints"));
			iap300dnprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.300hints"));
		}
		if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.1000hints")) {
			iap1000upprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.1000hints"));
			iap1000dnprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.1000hints"));
		}
		if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.4000hints")) {
			iap4000upprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.4000hints"));
			iap4000dnprice.setString(Settings.getSettings().getHintIAPPrice("com.telveza.google.wordwallfree.4000hints"));
		}
		
		// banners
		CCSprite mostpopular = CCSprite.sprite(frameCache.getSpriteFrame("iapbanner.png"));
		mostpopular.setScale(scale);
		mostpopular.setPosition(CGPoint.ccp(winSize.width * 0.8f, winSize.height * 0.61f));
		// The 45 text size is not multiplied by scale, because setScale on the parent sprite
		// already scales its children.
		CCLabel mostlabel = CCLabel.makeLabel("MOST", "DroidSans", 45.0f);
		mostlabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		mostlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width * 0.6f, mostpopular.getContentSize().height * 0.7f));
		mostpopular.addChild(mostlabel);
		CCLabel popularlabel = CCLabel.makeLabel("POPULAR", "DroidSans", 45.0f);
		popularlabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		popularlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width * 0.6f, mostpopular.getContentSize().height * 0.3f));
		mostpopular.addChild(popularlabel);
		// z 31 draws the banner above the menu rows it may overlap.
		this.addChild(mostpopular, 31);
		
		CCSprite bestvalue = CCSprite.sprite(frameCache.getSpriteFrame("iapbanner.png"));
		bestvalue.setScale(scale);
		bestvalue.setPosition(CGPoint.ccp(winSize.width * 0.8f, winSize.height * 0.29f));
		CCLabel bestlabel = CCLabel.makeLabel("BEST", "DroidSans", 45.0f);
		bestlabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		// These labels are positioned from mostpopular's content size. Both banners come from the
		// same iapbanner.png frame, so the sizes are equal.
		bestlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width * 0.6f, mostpopular.getContentSize().height * 0.7f));
		bestvalue.addChild(bestlabel);
		CCLabel valuelabel = CCLabel.makeLabel("VALUE", "DroidSans", 45.0f);
		valuelabel.setColor(ccColor3B.ccc3(0xff, 0xff, 0xff));
		valuelabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width * 0.6f, mostpopular.getContentSize().height * 0.3f));
		bestvalue.addChild(valuelabel);
		this.addChild(bestvalue, 31);
	
		// The default selection is 300 hints, so selectedHintPack and the green markers must start
		// in agreement. Keep these eight visibility calls matched to the value given to
		// selectedHintPack, or BUY will buy a different pack from the one shown.
		selectedHintPack = 2;
		this.iap50selectup.setVisible(false);
    	this.iap300selectup.setVisible(true);	
    	this.iap1000selectup.setVisible(false);
    	this.iap4000selectup.setVisible(false);
		this.iap50selectdn.setVisible(false);
    	this.iap300selectdn.setVisible(true);	
    	this.iap1000selectdn.setVisible(false);
    	this.iap4000selectdn.setVisible(false);
	}
	
    /**
     * Plays the tap sound, then hands control to a LoadingScene targeting the main menu.
     * replaceScene drops this scene, so any selection is not kept.
     */
    public void backCallback(Object sender) {  
		MBSound.getMBSound().playDing();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneMainMenuScene);
		CCDirector.sharedDirector().replaceScene(scene);    
    }
    
    /**
     * Each pack callback sets selectedHintPack and shows only that pack's marker in both the
     * normal and pressed images. Keep the four callbacks in step if a pack is added.
     */
    public void iap50Callback(Object sender) {
    	// The sound plays before the selection changes, so every tap on a row gives feedback even
    	// if that pack is already selected.
    	MBSound.getMBSound().playDing();
    	
    	selectedHintPack = 1;
    	this.iap50selectup.setVisible(true);
    	this.iap300selectup.setVisible(false);	
    	this.iap1000selectup.setVisible(false);
    	this.iap4000selectup.setVisible(false);
		this.iap50selectdn.setVisible(true);
    	this.iap300selectdn.setVisible(false);	
    	this.iap1000selectdn.setVisible(false);
    	this.iap4000selectdn.setVisible(false);
    }

    public void iap300Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	
    	// 2 is the value the constructor also starts with, and buyCallback maps it to the 300
    	// pack.
    	selectedHintPack = 2;
    	this.iap50selectup.setVisible(false);
    	this.iap300selectup.setVisible(true);	
    	this.iap1000selectup.setVisible(false);
    	this.iap4000selectup.setVisible(false);
		this.iap50selectdn.setVisible(false);
    	this.iap300selectdn.setVisible(true);	
    	this.iap1000selectdn.setVisible(false);
    	this.iap4000selectdn.setVisible(false);
    }

    public void iap1000Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	
    	// 3 maps to the 1000 pack in buyCallback.
    	selectedHintPack = 3;
    	this.iap50selectup.setVisible(false);
    	this.iap300selectup.setVisible(false);	
    	this.iap1000selectup.setVisible(true);
    	this.iap4000selectup.setVisible(false);
		this.iap50selectdn.setVisible(false);
    	this.iap300selectdn.setVisible(false);	
    	this.iap1000selectdn.setVisible(true);
    	this.iap4000selectdn.setVisible(false);
    }

    public void iap4000Callback(Object sender) {
    	MBSound.getMBSound().playDing();

    	// 4 maps to the 4000 pack in buyCallback.
    	selectedHintPack = 4;
    	this.iap50selectup.setVisible(false);
    	this.iap300selectup.setVisible(false);	
    	this.iap1000selectup.setVisible(false);
    	this.iap4000selectup.setVisible(true);
		this.iap50selectdn.setVisible(false);
    	this.iap300selectdn.setVisible(false);	
    	this.iap1000selectdn.setVisible(false);
    	this.iap4000selectdn.setVisible(true);    	
    }
    
    /**
     * For the selected pack, this either starts a purchase through MBStore or tells the player
     * that in-app purchasing is not available.
     */
    public void buyCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    
    	// The selectedHintPack values map to packs as 1=50, 2=300, 3=1000 and 4=4000. Any other
    	// value matches no case, so the tap plays the sound and then does nothing.
    	switch (selectedHintPack) {
    	case 1:
			if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.50hints")) {
	    		// The product id passed to buy must be the same string used for the availability
	    		// check and price lookup, so that the price shown belongs to the item bought.
	    		MBStore.getMBStore().buy("com.telveza.google.wordwallfree.50hints");
			} else {
				this.iapPopup();
			}
    		break;
    	case 2:
			if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.300hints")) {
	    		MBStore.getMBStore().buy("com.telveza.google.wordwallfree.300hints");
			} else {
				this.iapPopup();
			}
    		break;
    	case 3:
			if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.1000hints")) {
	    		MBStore.getMBStore().buy("com.telveza.google.wordwallfree.1000hints");
			} else {
				this.iapPopup();
			}
    		break;
    	case 4:
			if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.4000hints")) {
	    		MBStore.getMBStore().buy("com.telveza.google.wordwallfree.4000hints");
			} else {
				this.iapPopup();
			}
    		break;
    	}
    }
    
    /**
     * Shows a modal notice that in-app purchasing is unavailable. buyCallback calls it in place of
     * a store purchase.
     */
    private void iapPopup() {
		// Android dialogs must be built and shown on the UI thread, so the whole builder runs
		// inside a Runnable posted with runOnUiThread rather than directly in the menu callback.
		CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {

			public void run() {
				AlertDialog.Builder builder;
				
				builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
				// setCancelable(false) stops the back key and outside touches from closing the
				// dialog, so the Dismiss button is the only way out.
				builder.setTitle("In-App Purchasing")
				.setMessage("Sorry, In-App Purchasing is not available.")
				.setCancelable(false)
				.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					// Plays the click effect through the cocos2d SoundEngine before closing,
					// matching the sound given by other taps.
					public void onClick(DialogInterface dialog, int id) {
						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
						dialog.cancel();
					}
				});
				// The builder only collects settings, so create must run before show.
				AlertDialog alert = builder.create();
				alert.show();
			}
			
		});
    }
}

/*
 * Builds an info screen with a light grey full-window background and a back button in the top-left
 * corner. Pressing the button plays a ding and returns to the main menu through a LoadingScene.
 * The button's size and position scale with the display height against a 640-unit layout.
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class InfoScene extends CCScene {
	protected InfoScene(){

		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

		CGSize winSize = CCDirector.sharedDirector().displaySize();
		float scale = Settings.getSettings().getScale();

		// Background
		CCColorLayer bg = CCColorLayer.node( ccColor4B.ccc4(232,232,232,255), winSize.width, winSize.height);
		addChild(bg, Constants.BACKGROUND_Z);


		// The size is 60 units of a 640-high layout, so on a 1080-pixel display each side is 60 *
		// 1080 / 640 = 101.25 pixels. backdn differs from this only in its fourth flag.
		WWRect backup = WWRect.create( 60*winSize.height/640, 60*winSize.height/640, true, false, WWRect.WWColor.WWGrey);
		CCSprite backspriteup  = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width * 0.5f, backup.getContentSize().height * 0.5f));		
		backspriteup.setScale(scale);
		backup.addChild(backspriteup);

		WWRect backdn = WWRect.create( 60*winSize.height/640, 60*winSize.height/640, true, true, WWRect.WWColor.WWGrey);
		CCSprite backspritedn  = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
		// Darkens the pressed arrow to grey 200 so that the press is visible.
		backspritedn.setColor(ccColor3B.ccc3(200,200,200));
		backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width * 0.5f, backdn.getContentSize().height * 0.5f));		
		backspritedn.setScale(scale);
		backdn.addChild(backspritedn);

		// The selector is looked up by its name, so backCallback must keep that name and its
		// single Object parameter.
		CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "backCallback");
		CCMenu backmenu = CCMenu.menu(backitem);
		backmenu.setPosition(CGPoint.ccp( 40*winSize.height/640, winSize.height - (40*winSize.height/640)));
		addChild(backmenu, Constants.MENU_Z);

	}

	public void backCallback(Object sender){
		MBSound.getMBSound().playDing();
		CCScene scene = new LoadingScene( LoadingScene.TargetScenes.TargetSceneMainMenuScene );
		CCDirector.sharedDirector().replaceScene( scene );
	}


}

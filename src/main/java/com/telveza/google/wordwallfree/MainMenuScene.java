/*
 * Builds the main menu scene: a title, a large play button over a hints button, a row of help,
 * options and sound icons, and, for returning players who have not signed up, a newsletter banner
 * that slides up from below the screen. Each button's callback plays a sound and hands off to a
 * LoadingScene aimed at the chosen scene, or changes a setting. First-launch flags kept in shared
 * preferences choose which one-time dialog, if any, the constructor queues on the Android UI
 * thread. While on screen the scene observes the Settings singleton; update() turns its
 * notifications into a news dialog at most twice across launches, and onExit() stops observing.
 */
package com.telveza.google.wordwallfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Observable;
import java.util.Observer;

import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.config.ccMacros;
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

public class MainMenuScene extends CCScene implements Observer {

	/**
	 * Kept as a field so soundCallback can swap in a new normal image after the sound setting is
	 * flipped.
	 */
	private CCMenuItemSprite sounditem;
	/**
	 * Labels holding the hint count read from Settings when the scene is built, one in the normal
	 * image and one in the pressed image of the hints button.
	 */
	private CCLabel hintnumuplabel;
	private CCLabel hintnumdnlabel;
	
	/**
	 * Every size is derived from the display height or width, or from Settings' scale, so the
	 * layout keeps its proportions across screens.
	 */
	protected MainMenuScene() {

		// Mode 0 is Android's private mode; this store holds the launch count and the one-time
		// flags read near the end of the constructor and written by the callbacks.
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		
		// Observer for settings push notifications
		Settings.getSettings().deleteObservers();
		// deleteObservers drops every observer registered before, such as an earlier menu scene,
		// so after this line only this scene receives Settings notifications.
		Settings.getSettings().addObserver(this);
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

		// Query screen size
		final CGSize winSize = CCDirector.sharedDirector().displaySize();
		
		// Query scale and calc font sizes
		final float scale = Settings.getSettings().getScale();
		final float fontSizeBase = 60;
		// Font sizes below are multiples of this base; with scale 1.0 the title is 240, the hint
		// text 90, PLAY 132 and GET/MORE 42.
		float fontSizeScale = fontSizeBase*scale;
		
		// Background
		CCColorLayer bg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
		// Light grey layer covering the whole display, drawn at the background depth so everything
		// else sits on top.
		this.addChild(bg, Constants.BACKGROUND_Z);
		
		// Create label for title
		CCLabel titleSprite = CCLabel.makeLabel("WORD WALL", "DroidSans", 4*fontSizeScale);
		titleSprite.setColor(Constants.wwDKGREY);
		titleSprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.825f));
		this.addChild(titleSprite, 30);
		
		// Create hint display
		WWRect hintup = WWRect.create(winSize.height*80/640, winSize.height*400/640, true, false, WWRect.WWColor.WWGrey);
		// The label is 0.9 of the row's width and left aligned, so the text starts near the left
		// end and leaves room for the GET MORE box on the right; its y of 0.325 of the row height
		// places it low in the row, 26 on an 80-high row.
		hintnumuplabel = CCLabel.makeLabel(Settings.getSettings().getHints() + " HINTS", CGSize.make(hintup.getContentSize().width*0.9f, hintup.getContentSize().height), CCLabel.TextAlignment.LEFT, "DroidSans",1.5f*fontSizeScale);
		hintnumuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
		hintnumuplabel.setPosition(CGPoint.ccp(hintup.getContentSize().width*0.5f, hintup.getContentSize().height*0.325f));
		hintup.addChild(hintnumuplabel);

		// Square-ish blue box inside the hint row, centred 0.6 of the row's height in from the
		// row's right end, holding GET above MORE at 0.675 and 0.325 of its height.
		WWRect hintboxup = WWRect.create(hintup.getContentSize().height*0.8f, hintup.getContentSize().height, false, false, WWRect.WWColor.WWBlue);
		hintboxup.setPosition(CGPoint.ccp(hintup.getContentSize().width-hintup.getContentSize().height*0.6f, hintup.getContentSize().height*0.5f));
		hintup.addChild(hintboxup);
		CCLabel moreuplabel1 = CCLabel.makeLabel("GET", "DroidSans", 0.7f*fontSizeScale);
		moreuplabel1.setColor(ccColor3B.ccc3(255, 255, 255));
		moreuplabel1.setPosition(CGPoint.ccp(hintboxup.getContentSize().width*0.5f, hintboxup.getContentSize().height*0.675f));
		hintboxup.addChild(moreuplabel1);
		CCLabel moreuplabel2 = CCLabel.makeLabel("MORE", "DroidSans", 0.7f*fontSizeScale);
		moreuplabel2.setColor(ccColor3B.ccc3(255, 255, 255));
		moreuplabel2.setPosition(CGPoint.ccp(hintboxup.getContentSize().width*0.5f, hintboxup.getContentSize().height*0.325f));
		hintboxup.addChild(moreuplabel2);

		// Pressed image of the hints button: the same sizes as hintup with the fourth flag set to
		// true, and darker or greyed text so a press is visible.
		WWRect hintdn = WWRect.create(winSize.height*80/640, winSize.height*400/640, true, true, WWRect.WWColor.WWGrey);
		hintnumdnlabel = CCLabel.makeLabel(Settings.getSettings().getHints() + " HINTS", CGSize.make(hintdn.getContentSize().width*0.9f, hintdn.getContentSize().height), CCLabel.TextAlignment.LEFT, "DroidSans",1.5f*fontSizeScale);
		hintnumdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
		hintnumdnlabel.setPosition(CGPoint.ccp(hintdn.getContentSize().width*0.5f, hintdn.getContentSize().height*0.325f));
		hintdn.addChild(hintnumdnlabel);

		WWRect hintboxdn = WWRect.create(hintdn.getContentSize().height*0.8f, hintdn.getContentSize().height, false, true, WWRect.WWColor.WWBlue);
		hintboxdn.setPosition(CGPoint.ccp(hintdn.getContentSize().width-hintdn.getContentSize().height*0.6f, hintdn.getContentSize().height*0.5f));
		hintdn.addChild(hintboxdn);
		CCLabel morednlabel1 = CCLabel.makeLabel("GET", "DroidSans", 0.7f*fontSizeScale);
		morednlabel1.setColor(ccColor3B.ccc3(200, 200, 200));
		morednlabel1.setPosition(CGPoint.ccp(hintboxdn.getContentSize().width*0.5f, hintboxdn.getContentSize().height*0.675f));
		hintboxdn.addChild(morednlabel1);
		CCLabel morednlabel2 = CCLabel.makeLabel("MORE", "DroidSans", 0.7f*fontSizeScale);
		morednlabel2.setColor(ccColor3B.ccc3(200, 200, 200));
		morednlabel2.setPosition(CGPoint.ccp(hintboxdn.getContentSize().width*0.5f, hintboxdn.getContentSize().height*0.325f));
		hintboxdn.addChild(morednlabel2);
		
		// The item calls the method named by this string on this scene when tapped, so renaming
		// iapCallback without changing this string leaves the button without an action.
		CCMenuItemSprite hintitem = CCMenuItemSprite.item(hintup, hintdn, this, "iapCallback");
		
		// Create play button
		WWRect playup = WWRect.create(winSize.height*130/640, winSize.height*400/640, true, false, WWRect.WWColor.WWGreen);
		CCLabel playuplabel = CCLabel.makeLabel("PLAY", "DroidSans", 2.2f*fontSizeScale);
		playuplabel.setColor(ccColor3B.ccc3(255, 255, 255));
		playuplabel.setPosition(CGPoint.ccp(playup.getContentSize().width*0.5f, playup.getContentSize().height*0.5f));
		playup.addChild(playuplabel);

		WWRect playdn = WWRect.create(winSize.height*130/640, winSize.height*400/640, true, true, WWRect.WWColor.WWGreen);
		CCLabel playdnlabel = CCLabel.makeLabel("PLAY", "DroidSans", 2.2f*fontSizeScale);
		playdnlabel.setColor(ccColor3B.ccc3(200, 200, 200));
		playdnlabel.setPosition(CGPoint.ccp(playdn.getContentSize().width*0.5f, playdn.getContentSize().height*0.5f));
		playdn.addChild(playdnlabel);
		
		CCMenuItemSprite playitem = CCMenuItemSprite.item(playup, playdn, this, "playCallback");
		

		// Create the menu action
		CCMenu menu = CCMenu.menu(playitem, hintitem);
		menu.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.5f));
		menu.alignItemsVertically(winSize.width*0.02f);
		this.addChild(menu, Constants.MENU_Z);

		// Create the info button
		WWRect infoup = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, false, WWRect.WWColor.WWGrey);
		// The icon comes from the shared sprite frame cache, so info.png and the other icon frames
		// must already be loaded into it before this scene is built.
		CCSprite infospriteup = CCSprite.sprite(frameCache.getSpriteFrame("info.png"));
		infospriteup.setPosition(CGPoint.ccp(infoup.getContentSize().width*0.5f, infoup.getContentSize().height*0.5f));
		infospriteup.setScale(scale);
		infoup.addChild(infospriteup);
		
		WWRect infodn = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, true, WWRect.WWColor.WWGrey);
		CCSprite infospritedn = CCSprite.sprite(frameCache.getSpriteFrame("info.png"));
		infospritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		infospritedn.setPosition(CGPoint.ccp(infodn.getContentSize().width*0.5f, infodn.getContentSize().height*0.5f));
		infospritedn.setScale(scale);
		infodn.addChild(infospritedn);

		// Create the help button
		WWRect helpup = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, false, WWRect.WWColor.WWGrey);
		CCSprite helpspriteup = CCSprite.sprite(frameCache.getSpriteFrame("help.png"));
		helpspriteup.setPosition(CGPoint.ccp(helpup.getContentSize().width*0.5f, helpup.getContentSize().height*0.5f));
		helpspriteup.setScale(scale);
		helpup.addChild(helpspriteup);
		
		WWRect helpdn = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, true, WWRect.WWColor.WWGrey);
		CCSprite helpspritedn = CCSprite.sprite(frameCache.getSpriteFrame("help.png"));
		helpspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		helpspritedn.setPosition(CGPoint.ccp(helpdn.getContentSize().width*0.5f, helpdn.getContentSize().height*0.5f));
		helpspritedn.setScale(scale);
		helpdn.addChild(helpspritedn);
		
		CCMenuItemSprite helpitem = CCMenuItemSprite.item(helpup, helpdn, this, "helpCallback");

		// Create the options button
		WWRect optionsup = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, false, WWRect.WWColor.WWGrey);
		CCSprite optionsspriteup = CCSprite.sprite(frameCache.getSpriteFrame("gear.png"));
		optionsspriteup.setPosition(CGPoint.ccp(optionsup.getContentSize().width*0.5f, optionsup.getContentSize().height*0.5f));
		optionsspriteup.setScale(scale);
		optionsup.addChild(optionsspriteup);
		
		WWRect optionsdn = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, true, WWRect.WWColor.WWGrey);
		CCSprite optionsspritedn = CCSprite.sprite(frameCache.getSpriteFrame("gear.png"));
		optionsspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		optionsspritedn.setPosition(CGPoint.ccp(optionsdn.getContentSize().width*0.5f, optionsdn.getContentSize().height*0.5f));
		optionsspritedn.setScale(scale);
		optionsdn.addChild(optionsspritedn);
		
		CCMenuItemSprite optionsitem = CCMenuItemSprite.item(optionsup, optionsdn, this, "optionsCallback");

		
		// Create the sound item
		WWRect soundup = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, false, WWRect.WWColor.WWGrey);
		CCSprite soundsprite;
		// The icon reflects the sound setting at the moment the scene is built; soundCallback
		// keeps it in step afterwards.
		if(Settings.getSettings().getSound()) {
			soundsprite = CCSprite.sprite(frameCache.getSpriteFrame("soundon.png"));
		} else {
			soundsprite = CCSprite.sprite(frameCache.getSpriteFrame("soundoff.png"));
		}
		soundsprite.setPosition(CGPoint.ccp(soundup.getContentSize().width*0.5f, soundup.getContentSize().height*0.5f));
		soundsprite.setScale(scale);
		soundup.addChild(soundsprite);
		
		WWRect sounddn = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, true, WWRect.WWColor.WWGrey);
		CCSprite soundspritedn;
		if(Settings.getSettings().getSound()) {
			soundspritedn = CCSprite.sprite(frameCache.getSpriteFrame("soundon.png"));
		} else {
			soundspritedn = CCSprite.sprite(frameCache.getSpriteFrame("soundoff.png"));
		}
		soundspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
		soundspritedn.setPosition(CGPoint.ccp(sounddn.getContentSize().width*0.5f, sounddn.getContentSize().height*0.5f));
		soundspritedn.setScale(scale);
		sounddn.addChild(soundspritedn);
		
		sounditem = CCMenuItemSprite.item(soundup, sounddn, this, "soundCallback");

		// Help, options and sound sit in one row centred at 20% of the screen height, with 15% of
		// the width between items.
		CCMenu submenu = CCMenu.menu(helpitem, optionsitem, sounditem);
		submenu.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height * 0.2f));
		submenu.alignItemsHorizontally(winSize.width*0.15f);
		this.addChild(submenu, Constants.MENU_Z);

		// Launch tutorial if it's never been run before
		int appNumOpens = settings.getInt("numOpens", 0);
		boolean didSignup = settings.getBoolean("didSignup", false);
		boolean didTutorial = settings.getBoolean("didTutorial", false);
		boolean didInitialBonus = settings.getBoolean("didInitialBonus", false);
		
		// First launch without the tutorial seen: the welcome dialog's Ok button goes through
		// launchtutorial, which records didTutorial and opens the help scene.
		if(appNumOpens == 1 && !didTutorial) {
			// Android dialogs have to be built and shown on the activity's UI thread, so the
			// builder runs inside runOnUiThread instead of on the thread building this scene.
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					// Not cancelable, so the back key cannot dismiss it; Ok is the only way out.
					builder1.setMessage("Welcome to Word Wall. Please check out the instructions before you start playing.")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							MainMenuScene.this.launchtutorial();
						}
					});
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
			});

		}
		
		// Still the first launch but the tutorial has been seen, as after returning from help: the
		// bonus dialog appears until Dismiss records didInitialBonus.
		if(appNumOpens == 1 && didTutorial && !didInitialBonus) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					builder1.setTitle("Bonus Hints")
					.setMessage("Thanks for playing! Here are 20 hints to start you off!")
					.setCancelable(false)
					.setPositiveButton("Dismiss",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							// commit writes the flag synchronously, so any later build of this
							// scene in the same launch reads didInitialBonus as true and skips the
							// dialog.
							SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("didInitialBonus", true);
							editor.commit();

						}
					});
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
			});
		}

		// From the second launch on, the banner is offered on each build of this scene until
		// newsletterCallback records didSignup.
		if(appNumOpens > 1 && !didSignup) {
			
			float bannerFontSize = 37;
			// The banner spans 95% of the width and 7.5% of the height; on a 1280 by 720 display
			// that is about 1216 wide and 54 high.
			WWRect bannersprite = WWRect.create(winSize.height*0.075f, winSize.width*0.95f, true, false, WWRect.WWColor.WWGreyDark);
			// The banner's font size is a fixed 37 and is not multiplied by scale like the other
			// labels.
			CCLabel labelSprite = CCLabel.makeLabel("Get more free games! Sign up for our newsletter!", CGSize.make(bannersprite.getContentSize().width,bannersprite.getContentSize().height), CCLabel.TextAlignment.CENTER,"DroidSans",bannerFontSize);
			labelSprite.setColor(ccColor3B.ccWHITE);
			labelSprite.setPosition(CGPoint.ccp(bannersprite.getContentSize().width*0.5f, bannersprite.getContentSize().height*0.5f));
			// The label's z of 700 keeps it drawn above anything else WWRect itself adds to the
			// banner.
			bannersprite.addChild(labelSprite, 700);
			
			WWRect bannersprite_selected = WWRect.create(winSize.height*0.075f, winSize.width*0.95f, true, true, WWRect.WWColor.WWGreyDark);
			CCLabel labelSprite_selected = CCLabel.makeLabel("Get more free games! Sign up for our newsletter!", CGSize.make(bannersprite.getContentSize().width,bannersprite.getContentSize().height), CCLabel.TextAlignment.CENTER,"DroidSans",bannerFontSize);
			labelSprite_selected.setColor(ccColor3B.ccGRAY);
			labelSprite_selected.setPosition(CGPoint.ccp(bannersprite.getContentSize().width*0.5f, bannersprite.getContentSize().height*0.5f));
			bannersprite_selected.addChild(labelSprite_selected, 700);
	
			
			CCMenuItemSprite banneritem = CCMenuItemSprite.item(bannersprite, bannersprite_selected, this, "newsletterCallback");

			CCMenu bannermenu = CCMenu.menu(banneritem);
			// Starts with its centre one banner height (times scale) below the bottom edge, so it
			// is off screen until the move runs.
			bannermenu.setPosition(CGPoint.ccp(winSize.width*0.5f, 0-bannersprite.getContentSize().height*scale));
			bannermenu.alignItemsVertically(0);
			this.addChild(bannermenu, Constants.MENU_Z);
			
			// Slide the banner in from below the screen
			CCMoveTo moveto = CCMoveTo.action(0.5f, CGPoint.ccp(winSize.width*0.5f, winSize.height*0.05f));
			CCDelayTime delay = CCDelayTime.action(0.5f);
			// Waits 0.5 s, then moves up over 0.5 s to 5% of the screen height; on a 720-high
			// display it ends with its centre at y = 36.
			CCSequence moveseq = CCSequence.actions(delay,moveto);
			bannermenu.runAction(moveseq);

		}
			
	
	}

	public void playCallback(Object sender) {
		MBSound.getMBSound().playDing();
		// Replacing the scene makes this one exit, which also runs onExit and stops the Settings
		// observation.
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameMenuScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void infoCallback(Object sender) {
		MBSound.getMBSound().playDing();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneInfoScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void helpCallback(Object sender) {
		// The same ding is played before every scene change from this menu.
		MBSound.getMBSound().playDing();
		// Mark the tutorial as seen so the welcome popup isn't shown again
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("didTutorial", true);
		// Written before the scene change so the flag is stored even if the player never returns
		// to this menu.
		editor.commit();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneHelpScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	public void optionsCallback(Object sender) {
		MBSound.getMBSound().playDing();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneOptionsScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}

	/**
	 * Flips the stored sound setting and rebuilds the item's normal image to show the new state;
	 * the pressed image built in the constructor is left as it was.
	 */
	public void soundCallback(Object sender) {

		MBSound.getMBSound().playDing();
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

		// Query screen size
		final CGSize winSize = CCDirector.sharedDirector().displaySize();

		// Query scale
		final float scale = Settings.getSettings().getScale();

		WWRect soundup = WWRect.create(winSize.height*80/640, winSize.height*80/640, true, false, WWRect.WWColor.WWGrey);
		CCSprite soundsprite;
		// The branch reads the old value, so turning sound off shows soundoff.png and turning it
		// on shows soundon.png.
		if(Settings.getSettings().getSound()) {
			Settings.getSettings().setSound(false);
			soundsprite = CCSprite.sprite(frameCache.getSpriteFrame("soundoff.png"));
		} else {
			Settings.getSettings().setSound(true);
			soundsprite = CCSprite.sprite(frameCache.getSpriteFrame("soundon.png"));
		}
		soundsprite.setPosition(CGPoint.ccp(soundup.getContentSize().width*0.5f, soundup.getContentSize().height*0.5f));
		soundsprite.setScale(scale);
		soundup.addChild(soundsprite);
		
		// Replacing the normal image is what makes the icon change on screen; the new WWRect is
		// built with the same sizes as in the constructor so the item's bounds stay the same.
		sounditem.setNormalImage(soundup);
	}

	public void starsCallback(Object sender)
	{
		// Not supported
	}

	/**
	 * Opened by the hints button built in the constructor.
	 */
	public void iapCallback(Object sender)
	{
		MBSound.getMBSound().playDing();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneHintsScene);
		CCDirector.sharedDirector().replaceScene(scene);
	}
	
	/**
	 * Shared by the welcome dialog's Ok button; it writes the same didTutorial flag that
	 * helpCallback writes, so either path stops the welcome dialog from appearing again.
	 */
	public void launchtutorial(){
		// Mark the tutorial as seen so the welcome popup isn't shown again
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("didTutorial", true);
		editor.commit();
		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneHelpScene);
		CCDirector.sharedDirector().replaceScene(scene);	
	}
	
	// A scene that has left the screen no longer gets news updates.
	@Override
	public void onExit() {
		// Removing the observer before super.onExit stops Settings from calling update on a scene
		// that is no longer shown.
		Settings.getSettings().deleteObserver(this);
		super.onExit();
	}

	// Push notification delegate function from Settings
	@Override
	public void update(Observable o, Object arg) {
		ccMacros.CCLOG("com.telveza.google.wordwallfree", "news popup called!");

		// The counter stored under Settings.labelstr limits how often this notification turns into
		// a dialog, across launches as well as within one.
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();

		int appNumOpens = settings.getInt("numOpens", 0);

		int gotNewsLabel = settings.getInt(Settings.labelstr, 0);
		// Proceeds only from the second launch on, while fewer than two news dialogs have been
		// counted and Settings reports its data as loaded; for example a counter of 0 passes and
		// is stored as 1, a counter of 1 passes and is stored as 2, and any later call returns
		// here.
		if(!(appNumOpens > 1 && gotNewsLabel < 2 && Settings.loaded == true)) return;

		gotNewsLabel++;
		editor.putInt(Settings.labelstr, gotNewsLabel);
		// The counter is committed before the dialog is shown, so it counts the attempt even if
		// the player leaves before answering.
		editor.commit();
		
		// The dialog is shown only when the notifier is the Settings object; the counter has
		// already been raised either way.
		if (o instanceof Settings) {
			showNews();
		}
	}

	/**
	 * Shows the news dialog directly, skipping the launch and counter checks made in update.
	 */
	public void newsCallback(Object sender) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
		showNews();
	}

	private void showNews() {
		// Settings.showbutton picks the dialog form: with it set, the positive button labelled
		// Settings.okstr opens Settings.urlstr and Cancel closes; without it there is a single OK
		// that only closes.
		if(Settings.showbutton == true) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					builder1.setTitle("News")
					.setMessage(Settings.textstr)
					.setCancelable(false)
					.setPositiveButton(Settings.okstr,
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MBSound.getMBSound().playDing();
							MainMenuScene.this.launchNews();
						}
					})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							MBSound.getMBSound().playDing();
							dialog.cancel();
						}
					});
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
			});
		} else {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
				public void run() {
					AlertDialog.Builder builder1 = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
					builder1.setTitle("News")
					.setMessage(Settings.textstr)
					.setCancelable(false)
					.setNegativeButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							dialog.cancel();
						}
					});
					AlertDialog alert1 = builder1.create();
					alert1.show();
				}
			});
		}

	}

	public void launchNews() {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
		// ACTION_VIEW with a web address hands the link to whatever app the system picks to view
		// it, usually a browser, and leaves the game in the background.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(Settings.urlstr));
		CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
	
	/**
	 * Opened by the banner built in the constructor for returning players.
	 */
	public void newsletterCallback(Object sender) {
		// Sign up for newsletter
		MBSound.getMBSound().playDing();
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("didSignup", true);
		// didSignup is stored before the link opens, so the banner is not built again on later
		// visits to this menu even if the player goes no further.
		editor.commit();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("http://www.gamestudio.example/newsletter/ww-google"));
		CCDirector.sharedDirector().getActivity().startActivity(intent);

	}
}

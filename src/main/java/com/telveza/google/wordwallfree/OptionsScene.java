/*
 * Builds the options screen as a cocos2d scene: a light grey full-screen layer, a back button in
 * the top-left corner, a centred row of large icon buttons for newsletter signup and data reset,
 * and two credit labels near the bottom. Sizes and positions come from the display height or width
 * and the shared scale factor, so the layout follows the screen. Button taps reach the public
 * callback methods by name. Each callback plays a sound, then switches scene, opens a web page or
 * starts the reset flow. Reset passes through two confirmation dialogs on the Android UI thread
 * before reset() clears the stored progress keys and shows a notice.
 */
package com.telveza.google.wordwallfree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemSprite;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

/**
 * Holds no fields: every node is built in the constructor and handed to the scene graph through
 * addChild, so the scene owns them from then on.
 */
public class OptionsScene extends CCScene {
    
    /**
     * Builds the whole node tree once and nothing rebuilds it later, so any layout change belongs
     * here.
     */
    protected OptionsScene()
    {
        // The frames looked up below by name, such as backarrow.png and newsletter.png, must
        // already be loaded into this shared cache before the scene is constructed.
        CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();       
        // The window size drives every coordinate below; heights are scaled against a reference
        // height of 640.
        CGSize winSize = CCDirector.sharedDirector().displaySize();
        float scale =  Settings.getSettings().getScale();
        // With a scale of 0.5 this gives 30, which the labels below multiply by 1.0, 1.3 or 0.7.
        float fontSize = 60.0f * scale;
                        
        //add background
        CCColorLayer background = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
        // The layer spans the full window, so it covers whatever lies beneath the menus.
        addChild(background, Constants.BACKGROUND_Z);
           
        //backspriteup
        WWRect backup = WWRect.create(winSize.height * 60 / 640, winSize.height * 60 / 640, true, false, WWRect.WWColor.WWGrey);
        // The back button's two states are square rects 60/640 of the screen height on each side,
        // for example 60 at height 640 or 101.25 at height 1080; the states differ only in
        // create's fourth argument and in the tint below.
        CCSprite backspriteup = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
        // Half the parent's content size centres the arrow in its rect whatever the rect's size.
        backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width * 0.5f, backup.getContentSize().height * 0.5f));
        backspriteup.setScale(scale);
        backup.addChild(backspriteup);
        
        
        //backspritedn
        WWRect backdn = WWRect.create(winSize.height * 60 / 640, winSize.height * 60 / 640, true, true, WWRect.WWColor.WWGrey);
        CCSprite backspritedn = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
        // Tinting with 200 grey darkens the arrow, which marks the pressed state.
        backspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
        backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width * 0.5f, backdn.getContentSize().height * 0.5f));
        backspritedn.setScale(scale);
        backdn.addChild(backspritedn);
                
        //Back button
        CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "backCallback");
        // CCMenuItemSprite.item above finds backCallback by its name string on this object, so
        // that public method must keep its name and its single Object parameter; backup shows
        // normally and backdn while pressed.
        CCMenu backmenu = CCMenu.menu(backitem);
        // At height 640 the menu sits at (40, 600), which puts the button 40/640 of the height in
        // from the left and top edges.
        backmenu.setPosition(CGPoint.ccp(winSize.height * 40 / 640, winSize.height - (winSize.height * 40 / 640)));
        addChild(backmenu, Constants.MENU_Z);
        
        
        //RECESSED NEWSLETTER BUTTON //////////////////////////////////////////////////////////////////////////////////////////
        
        //Newsup sprite
        WWRect newsup = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, false, WWRect.WWColor.WWGrey);
        
        //NEWSUP LABEL
        CCLabel newsuplabel = CCLabel.makeLabel("NEWSLETTER", "DroidSans", fontSize * 1.0f);
        // The newsletter rects are 250/640 of the height square, for example 250 at height 640.
        // The two label lines sit at 85% and 73% of the rect height, above the icon at 50%.
        newsuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        newsuplabel.setPosition(CGPoint.ccp(newsup.getContentSize().width * 0.5f, newsup.getContentSize().height * 0.85f));
        newsup.addChild(newsuplabel);
        
         //NEWSUP LABEL 2
        CCLabel newsuplabel2 = CCLabel.makeLabel("SIGNUP", "DroidSans", fontSize * 1.0f);
        newsuplabel2.setColor(ccColor3B.ccc3(50, 50, 50));
        newsuplabel2.setPosition(CGPoint.ccp(newsup.getContentSize().width * 0.5f, newsup.getContentSize().height * 0.73f));
        newsup.addChild(newsuplabel2);
        
        //NEWUP SPRITE
        CCSprite newsspriteup = CCSprite.sprite(frameCache.getSpriteFrame("newsletter.png"));
        newsspriteup.setPosition(CGPoint.ccp(newsup.getContentSize().width * 0.5f, newsup.getContentSize().height * 0.5f));
        newsspriteup.setScale(scale);
        newsup.addChild(newsspriteup);
        
        //Newsdn sprite
        WWRect newsdn = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, true, WWRect.WWColor.WWGrey);
        
        //NEWDN LABEL
        CCLabel newsdnlabel = CCLabel.makeLabel("NEWSLETTER", "DroidSans", fontSize * 1.0f);
        // Pressed-state labels use a darker grey of 30 against the normal 50.
        newsdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        newsdnlabel.setPosition(CGPoint.ccp(newsdn.getContentSize().width * 0.5f, newsdn.getContentSize().height * 0.85f));
        newsdn.addChild(newsdnlabel);
        
        //NEWSDN LABEL 2
        CCLabel newsdnlabel2 = CCLabel.makeLabel("SIGNUP", "DroidSans", fontSize * 1.0f);
        newsdnlabel2.setColor(ccColor3B.ccc3(30, 30, 30));
        newsdnlabel2.setPosition(CGPoint.ccp(newsdn.getContentSize().width * 0.5f, newsdn.getContentSize().height * 0.73f));
        newsdn.addChild(newsdnlabel2);
        
        // Same icon as the normal state, tinted darker for the pressed look.
        CCSprite newsspritedn = CCSprite.sprite(frameCache.getSpriteFrame("newsletter.png"));
        newsspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
        newsspritedn.setPosition(CGPoint.ccp(newsdn.getContentSize().width * 0.5f, newsdn.getContentSize().height * 0.5f));
        newsspritedn.setScale(scale);
        newsdn.addChild(newsspritedn);
        
        //Newsletter button
        CCMenuItemSprite newsletteritem = CCMenuItemSprite.item(newsup, newsdn, this, "newsletterCallback");
        
        
         //RECESSED RESTORE PURCHASES BUTTON /////////////////////////////////////////////////////////////////////////////////
        
        //Restoreup sprite
        WWRect restoreup = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, false, WWRect.WWColor.WWGrey);
        
        //RESTOREUP LABEL
        CCLabel restoreuplabel = CCLabel.makeLabel("RESTORE", "DroidSans", fontSize * 1.0f);
        restoreuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        restoreuplabel.setPosition(CGPoint.ccp(restoreup.getContentSize().width * 0.5f, restoreup.getContentSize().height * 0.85f));
        restoreup.addChild(restoreuplabel);
        
         //RESTOREUP LABEL 2
        CCLabel restoreuplabel2 = CCLabel.makeLabel("PURCHASES", "DroidSans", fontSize * 1.0f);
        restoreuplabel2.setColor(ccColor3B.ccc3(50, 50, 50));
        restoreuplabel2.setPosition(CGPoint.ccp(restoreup.getContentSize().width * 0.5f, restoreup.getContentSize().height * 0.73f));
        restoreup.addChild(restoreuplabel2);
        
        //RESTOREUP SPRITE
        CCSprite restorespriteup = CCSprite.sprite(frameCache.getSpriteFrame("restoreiap.png"));
        restorespriteup.setPosition(CGPoint.ccp(restoreup.getContentSize().width * 0.5f, restoreup.getContentSize().height * 0.5f));
        restorespriteup.setScale(scale);
        restoreup.addChild(restorespriteup);
        
        //Restoredn sprite
        WWRect restoredn = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, true, WWRect.WWColor.WWGrey);
        
        //RESTOREDN LABEL
        CCLabel restorednlabel = CCLabel.makeLabel("RESTORE", "DroidSans", fontSize * 1.0f);
        restorednlabel.setColor(ccColor3B.ccc3(50, 50, 50));
        restorednlabel.setPosition(CGPoint.ccp(restoredn.getContentSize().width * 0.5f, restoredn.getContentSize().height * 0.85f));
        restoredn.addChild(restorednlabel);
        
        //RESTOREDN LABEL 2
        CCLabel restorednlabel2 = CCLabel.makeLabel("PURCHASES", "DroidSans", fontSize * 1.0f);
        restorednlabel2.setColor(ccColor3B.ccc3(50, 50, 50));
        restorednlabel2.setPosition(CGPoint.ccp(restoredn.getContentSize().width * 0.5f, restoredn.getContentSize().height * 0.73f));
        restoredn.addChild(restorednlabel2);
        
        CCSprite restorespritedn = CCSprite.sprite(frameCache.getSpriteFrame("restoreiap.png"));
        restorespritedn.setColor(ccColor3B.ccc3(200, 200, 200));
        restorespritedn.setPosition(CGPoint.ccp(restoredn.getContentSize().width * 0.5f, restoredn.getContentSize().height * 0.5f));
        restorespritedn.setScale(scale);
        restoredn.addChild(restorespritedn);        
        
        //Restore button (not added to the menu)
        CCMenuItemSprite.item(restoreup, restoredn, this, "restoreCallback");
        
        
        //RECESSED RESET DATA BUTTON ///////////////////////////////////////////////////////////////////////////////////////////
        
        //RESETUP SPRITE
        WWRect resetup = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, false, WWRect.WWColor.WWGrey);
        
        //RESETUP LABEL
        CCLabel resetuplabel = CCLabel.makeLabel("RESET DATA", "DroidSans", fontSize * 1.0f);
        resetuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        // The reset button has a single label line, so it sits at 80% rather than on the two-line
        // positions.
        resetuplabel.setPosition(CGPoint.ccp(resetup.getContentSize().width * 0.5f, resetup.getContentSize().height * 0.8f));
        resetup.addChild(resetuplabel);
        
        //RESETUP ICON
        CCSprite resetspriteup = CCSprite.sprite(frameCache.getSpriteFrame("resetall.png"));
        resetspriteup.setPosition(CGPoint.ccp(resetup.getContentSize().width * 0.5f, resetup.getContentSize().height * 0.5f));
        resetspriteup.setScale(scale);
        resetup.addChild(resetspriteup);
        
        //Resetdn sprite
        WWRect resetdn = WWRect.create(winSize.height * 250 / 640, winSize.height * 250 / 640, true, true, WWRect.WWColor.WWGrey);
        
        //RESETdN LABEL
        CCLabel resetdnlabel = CCLabel.makeLabel("RESET DATA", "DroidSans", fontSize * 1.0f);
        // Unlike the newsletter button, the pressed reset label keeps the normal 50 grey and only
        // the icon is darkened.
        resetdnlabel.setColor(ccColor3B.ccc3(50, 50, 50));
        resetdnlabel.setPosition(CGPoint.ccp(resetdn.getContentSize().width * 0.5f, resetdn.getContentSize().height * 0.8f));
        resetdn.addChild(resetdnlabel);
        
        CCSprite resetspritedn = CCSprite.sprite(frameCache.getSpriteFrame("resetall.png"));
        resetspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
        resetspritedn.setPosition(CGPoint.ccp(resetdn.getContentSize().width * 0.5f, resetdn.getContentSize().height * 0.5f));
        resetspritedn.setScale(scale);
        resetdn.addChild(resetspritedn);
        
        //Reset button
        CCMenuItemSprite resetitem = CCMenuItemSprite.item(resetup, resetdn, this, "resetCallback");
    
        // Create a menu and align items horizontally
        CCMenu menu = CCMenu.menu(newsletteritem, resetitem);
        // This menu holds only the newsletter and reset items, centred horizontally at 55% of the
        // height.
        menu.setPosition(CGPoint.ccp(winSize.width * 0.5f,  winSize.height * .55f));
        // The padding is 2.5% of the width, for example a 32-unit gap at width 1280, between the
        // two 250/640-height squares.
        menu.alignItemsHorizontally(winSize.width  * .025f);
        addChild(menu, Constants.MENU_Z);
          
        //COPYRIGHT LABEL   
        CCLabel mbSprite = CCLabel.makeLabel("\u00a9 EXAMPLE STUDIO 2013", "DroidSans", fontSize * 1.3f);
        mbSprite.setColor(Constants.wwDKGREY);
        mbSprite.setPosition(CGPoint.ccp(winSize.width * 0.5f,  winSize.height * .20f));
        addChild(mbSprite, 30);
        
        
        //MUSIC CREDIT LABEL   
        CCLabel wtSprite = CCLabel.makeLabel("MUSIC BY JANE COMPOSER", "DroidSans", fontSize * 0.7f);
        wtSprite.setColor(Constants.wwDKGREY);
        wtSprite.setPosition(CGPoint.ccp(winSize.width * 0.5f,  winSize.height * .10f));
        addChild(wtSprite, 30);
    }
    
    /**
     * Target of the back item; it plays the ding first, then swaps the running scene through the
     * director.
     */
    public void backCallback(Object sender)
    {
        MBSound.getMBSound().playDing();
        // A LoadingScene with the main-menu target becomes the new scene, and replaceScene
        // releases this one from the running position.
        CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneMainMenuScene);
        CCDirector.sharedDirector().replaceScene(scene);
    }
    
    /**
     * Plays the ding and hands the request to the shared store's restorePurchases.
     */
    public void restoreCallback(Object sender)
    {
        MBSound.getMBSound().playDing();
        MBStore.getMBStore().restorePurchases();
    }
    
    public void newsletterCallback(Object sender)
    {
        //PLAY A SOUND
        MBSound.getMBSound().playDing();
        
        // The private preferences file named after the package; reset() edits the same file.
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = settings.edit();
            
        // The flag is recorded when the link is opened, not when any signup on the page completes.
        editor.putBoolean("didSignup", true);
            
        // commit writes synchronously, so the flag is stored before the browser takes the
        // foreground.
        editor.commit();
        
        // ACTION_VIEW with an http URI lets the system choose a browser to show the page.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.newsletter-host.example/newsletter/ww-google"));
        CCDirector.sharedDirector().getActivity().startActivity(intent);
    }
    
    /**
     * First of two confirmations; nothing is deleted here, and only two Yes answers in a row reach
     * reset().
     */
    public void resetCallback(Object sender)
    {
        //PLAY A SOUND
        MBSound.getMBSound().playDing();
              
        //ask for confirmation before resetting
         CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
            // Android dialogs must be built and shown on the UI thread, so the builder runs inside
            // runOnUiThread.
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
                // setCancelable(false) stops the back key from dismissing the dialog, so only Yes
                // or No can close it.
                builder.setTitle("Reset Game Data")
                       .setMessage("Do you want to reset all game data?")
                       .setCancelable(false)
                       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) 
                           {
                                MBSound.getMBSound().playClick();
                                // Yes moves on to the second confirmation instead of resetting
                                // straight away.
                                verify(); 
                           }
                       })
                       .setNegativeButton("No", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) 
                           {
                                MBSound.getMBSound().playClick();
                                // No only closes the dialog and leaves stored data untouched.
                                dialog.cancel();
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
            }
         });
               
    }
    
    /**
     * Second confirmation. It is called from a dialog click already on the UI thread, where
     * runOnUiThread runs the Runnable at once.
     */
    private void verify()
    {
        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
                builder.setTitle("Are you sure?")
                       .setMessage("Do you really want to reset all game data?")
                       .setCancelable(false)
                       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) 
                           {
                                MBSound.getMBSound().playClick();
                                // This is the only call to reset(), so data is cleared only after
                                // both dialogs get Yes.
                                reset(); 
                           }
                       })
                       .setNegativeButton("No", new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int id) 
                           {
                                MBSound.getMBSound().playClick();
                                dialog.cancel();
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
            }
         });
    }
    
    /**
     * Removes the progress keys from the shared preferences, then shows a notice; the didSignup
     * flag and any keys outside the looped ranges are kept.
     */
    private void reset()
    {
        SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor editor = settings.edit();
        
        //remove level stars & times
        for (int i = 1; i <= 25; i++)
        {
            // Worlds 1 to 25 each have levels 1 to 40 with a stars key and a time key; for example
            // world 3, level 12 gives player1-3-12-stars and player1-3-12-time. That makes 25 × 40
            // × 2 = 2000 level keys, plus 25 world keys and one global key, 2026 removals in all;
            // removing a key that was never stored is harmless.
            for (int j = 1; j <= 40; j++)
            {
                editor.remove("player1-" + i + "-" + j + "-stars");
                editor.remove("player1-" + i + "-" + j + "-time");
            }
            
            //remove world stars
            editor.remove("player1-" + i + "-stars");
        }
        
        //remove global star value
        editor.remove("player1-stars");
        
        // One commit applies all the queued removals together, so nothing is deleted if this line
        // is never reached.
        editor.commit();
        
        //show alert
        CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
            // The notice is shown only after the commit has returned.
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
                builder.setTitle("Data Reset")
                       .setMessage("All data has been reset.")
                       .setCancelable(false)
                       .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                           // Dismiss is the only button and the dialog cannot be cancelled
                           // otherwise, so the user must tap it to close the notice.
                           public void onClick(DialogInterface dialog, int id) {
                                MBSound.getMBSound().playClick();
                                dialog.cancel();
                           }
                       });
                AlertDialog alert = builder.create();
                alert.show();
            }
         });
    }
    
}

/*
 * Hosts the cocos2d game in a full-screen Android activity and ties its lifecycle to the shared
 * director, the sound engine, analytics and the ad session. onCreate builds the GL view, loads the
 * sprite sheet, starts the ad session and initializes the singletons. It then runs a LoadingScene
 * aimed either at the main menu or at the scene number that onSaveInstanceState stored. The
 * start/stop and pause/resume pairs open and close sessions and pause and resume sound and
 * director in mirrored order. onBackPressed and onActivityResult let the ad and store helpers
 * claim events before the game handles them.
 */
package com.telveza.google.wordwallfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.chartboost.sdk.Chartboost;
import com.flurry.android.FlurryAgent;

import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;

public class WordWallActivity extends Activity 
{
	/**
	 * Assigned in onCreate and used by onStart, onStop and onBackPressed, so those callbacks rely
	 * on onCreate having run.
	 */
	public Chartboost cb;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before content is set, so these calls
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);  

        //Get a reference to your CCGLSurfaceView
        mGLSurfaceView=new CCGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        
        //Tell Cocos2d to use the CCGLSurfaceView & rotation
        CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        CCDirector.sharedDirector().setDeviceOrientation(1);
        CCDirector.sharedDirector().setDisplayFPS(false);
        // The animation interval of 1/60 s asks for 60 frames per second, and the sprite frames
        // are loaded before any scene runs.
        CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
        
        //Load files into memory
        CCSpriteFrameCache.sharedSpriteFrameCache().addSpriteFrames("WW.plist", CCTextureCache.sharedTextureCache().addImage("WW.png"));
        
        //Init Chartboost

		cb = Chartboost.sharedChartboost();	
		// The ad session is started and the "BETWEEN LEVELS" interstitial is cached once, at
		// launch.
		String appId = "YOUR_CHARTBOOST_APP_ID";
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		cb.onCreate(this, appId, appSignature, null);
		cb.startSession();
		cb.cacheInterstitial("BETWEEN LEVELS");

       
        /* Initialize singletons */
        
        Settings.getSettings().initialize();        
        // All three singletons are initialized before the first scene is run below.
        MBSound.getMBSound().initialize();          
        MBStore.getMBStore().initialize();
        
        // The display density is only logged.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ccMacros.CCLOG("WordWall", "Density: " + metrics.density);
        ccMacros.CCLOG("WordWall", "Density DPI: " + metrics.densityDpi);
        
        // A null bundle means a fresh launch, which always opens the main menu through a
        // LoadingScene.
        if (savedInstanceState == null) {		
    		CCScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneMainMenuScene);
    		CCDirector.sharedDirector().runWithScene(scene); 	
        
        } else {
        	
        	// Saved values 0–6 map onto the scenes below, so 3 gives the play scene. Any other
        	// value, including the 0 that Bundle.getInt returns for a missing key, falls back to
        	// the main menu.
        	LoadingScene.TargetScenes targetScene;
        	
            // Restore the scene that was showing when the state was saved
            switch(savedInstanceState.getInt("SCENE")) {
    			case 0:
    				targetScene = LoadingScene.TargetScenes.TargetSceneMainMenuScene;
    				break;
    			case 1: 
    				targetScene = LoadingScene.TargetScenes.TargetSceneGameMenuScene;
    				break;
    			case 2:
    				targetScene = LoadingScene.TargetScenes.TargetSceneGameLevelScene;
    				break;
    			case 3:
    				targetScene = LoadingScene.TargetScenes.TargetSceneGamePlayScene;
    				break;
    			case 4:
    				targetScene = LoadingScene.TargetScenes.TargetSceneOptionsScene;
    				break;
    			case 5:
    				targetScene = LoadingScene.TargetScenes.TargetSceneHelpScene;
    				break;
    			case 6:
    				targetScene = LoadingScene.TargetScenes.TargetSceneNewsletterScene;
    				break;
    			default:
    				targetScene = LoadingScene.TargetScenes.TargetSceneMainMenuScene;
    				break;
            }
    		CCScene scene = new LoadingScene(targetScene);
    		CCDirector.sharedDirector().runWithScene(scene); 			
        }        
	}
	
	@Override
	public void onStart() {
    	super.onStart();
    	// Each start opens an analytics session and the ad session, which onStop closes, and
    	// builds and runs a new MBNews.
    	FlurryAgent.onStartSession(CCDirector.sharedDirector().getActivity(), "YOUR_FLURRY_API_KEY");
    	cb.onStart(this);
    	MBNews news = new MBNews();
    	news.execute();
    }
	
	@Override
	public void onPause() {
		super.onPause();
		// Sound is paused before the director here and resumed after it in onResume, mirroring the
		// order.
		SoundEngine.sharedEngine().pauseSound();
		CCDirector.sharedDirector().pause();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        CCDirector.sharedDirector().resume();
        SoundEngine.sharedEngine().resumeSound();       
    }
	
    @Override
    public void onDestroy() {
            super.onDestroy();
            // All sounds and effects are released before the shared engine is purged, and the
            // director ends last.
            SoundEngine.sharedEngine().realesAllSounds();
            SoundEngine.sharedEngine().realesAllEffects();
            SoundEngine.purgeSharedEngine();
            CCDirector.sharedDirector().end();
    }
	
	 @Override
	    public void onStop() {
	    	super.onStop();
	    	FlurryAgent.onEndSession(CCDirector.sharedDirector().getActivity());
	    	cb.onStop(this);
	    }
	 
	
    @Override
    public void onBackPressed() {
        LoadingScene mainMenuScene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneMainMenuScene);
    	//Let Chartboost handle the back button first
    	if (!cb.onBackPressed())
    	{
    		// This runs only when the ad helper leaves the press unhandled. On the main menu the
    		// player must confirm quitting, and any other scene returns to the main menu through a
    		// LoadingScene.
    		if (CCDirector.sharedDirector().getRunningScene() instanceof MainMenuScene)
    			//Ask them if they really want to quit
    		{

                CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    	 AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
                    	 // Because the dialog is not cancelable, the back key cannot dismiss it
                    	 // and the player must pick a button. Both buttons play the click effect
                    	 // first.
                    	 builder.setMessage("Are you sure you want to exit this game?")
                    	        .setCancelable(false)
                    	        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    	            public void onClick(DialogInterface dialog, int id) {
                    	            	 	SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
                    	            	 	// Finishing the activity leads to the cleanup in
                    	            	 	// onDestroy.
                    	            	 	WordWallActivity.this.finish();
                    	            }
                    	        })
                    	        .setNegativeButton("No, Keep Playing", new DialogInterface.OnClickListener() {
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
    		else
    		{CCDirector.sharedDirector().replaceScene(mainMenuScene);}
    	}
    }
    
    /**
     * Stores the scene number kept by Settings under "SCENE", the key that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        // Remember the current scene so it can be restored
		outState.putInt("SCENE", Settings.getSettings().getScene());
    }
    
    private CCGLSurfaceView mGLSurfaceView;
    
    /**
     * The store helper sees every result first, and only results it reports as unhandled reach the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!MBStore.getMBStore().mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so pass it on to the superclass
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}

/*
 * Routes every scene change through one interim scene. The constructor records the target in
 * Settings, adds a light grey background and schedules update; the first update then builds the
 * target and swaps it in. Because targets are built only in update, their construction runs a
 * frame later rather than inside the caller, such as InfoScene's back button callback.
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

// A loading scene that shows a plain background and then switches to the target scene on the next update
public class LoadingScene extends CCScene {
	/**
	 * TargetSceneINVALID, TargetSceneNewsletterScene and TargetSceneMAX have no case in update, so
	 * they fall to the default and open the main menu.
	 */
	public enum TargetScenes {
		TargetSceneINVALID,
		TargetSceneMainMenuScene,
		TargetSceneGameMenuScene,
		TargetSceneGameLevelScene,
		TargetSceneGamePlayScene,
		TargetSceneGameWallScene,
		TargetSceneInfoScene,
		TargetSceneOptionsScene,
		TargetSceneHintsScene,
		TargetSceneHelpScene,
		TargetSceneNewsletterScene,
		TargetSceneMAX
	}

	protected TargetScenes targetScene_;

	protected LoadingScene( TargetScenes targetScene ) {
		targetScene_ = targetScene;
		Settings.getSettings().setScene(targetScene_);

		CGSize winSize = CCDirector.sharedDirector().displaySize();

		CCColorLayer bg = CCColorLayer.node( ccColor4B.ccc4(232,232,232,255), winSize.width, winSize.height);
		addChild(bg, Constants.BACKGROUND_Z);

		// Without this, update never runs and the scene stays on its background.
		scheduleUpdate();
	}

	@Override
	public void update(float d) {
		// Stops the schedule first so that update runs only once. Otherwise each frame would build
		// another scene and call replaceScene again.
		unscheduleAllSelectors();

		// A null target throws a NullPointerException at this switch.
		switch( targetScene_ ) {
		case TargetSceneMainMenuScene: {
			// A zero-duration fade swaps at once; black is only the fade colour.
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new MainMenuScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneGameMenuScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new GameMenuScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneGameLevelScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new GameLevelScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		// GamePlayScene, like GameWallScene and HelpScene below, is built through a static scene()
		// factory rather than a constructor.
		case TargetSceneGamePlayScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, GamePlayScene.scene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneGameWallScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, GameWallScene.scene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneInfoScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new InfoScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneOptionsScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new OptionsScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneHintsScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new HintsScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		case TargetSceneHelpScene: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, HelpScene.scene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
			break;
		}
		default: {
			CCFadeTransition transition = new CCFadeTransition( 0.0f, new MainMenuScene(), ccColor3B.ccBLACK);
			CCDirector.sharedDirector().replaceScene(transition);
		}
		}
	}

}

/*
 * Wraps a single opaque white (255,255,255,255) colour layer of this class in a new scene.
 * LoadingScene shows it through scene().
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.ccColor4B;

public class GamePlayScene extends CCColorLayer {
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();

		GamePlayScene layer = new GamePlayScene(
							ccColor4B.ccc4(255, 255, 255, 255) );

		scene.addChild(layer);

		return scene;
	}

	protected GamePlayScene(ccColor4B color) {
		super(color);
	}

}

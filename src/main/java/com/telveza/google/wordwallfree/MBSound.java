/*
 * A singleton that preloads sound effects, starts looping background music and plays effects
 * through the shared cocos2d SoundEngine. playDing and playCorrect each step a static counter, so
 * successive calls cycle through three variants. initialize does the preloading and resets both
 * counters to 0, which restarts each cycle at its first sound.
 */
package com.telveza.google.wordwallfree;

import android.content.Context;

import java.util.Observable;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class MBSound extends Observable {

	/**
	 * Created eagerly when the class loads, so getMBSound never returns null.
	 */
	private static MBSound instance = new MBSound();
	private static int ding;
	private static int correct;
	
	private MBSound() {} // Prevent instantiation.

	public static synchronized MBSound getMBSound() { return instance; }

	public void initialize() {
		ding = 0; correct = 0;

		Context context = CCDirector.sharedDirector().getActivity();

		SoundEngine.sharedEngine().preloadEffect(context, R.raw.click);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.correct1);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.correct2);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.correct3);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.deselect);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.ding1);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.ding2);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.ding3);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.toptime);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.win);
		SoundEngine.sharedEngine().preloadEffect(context, R.raw.wrong);

		SoundEngine.sharedEngine().preloadSound(context, R.raw.background1);
		// Passing true makes the background track loop.
		SoundEngine.sharedEngine().playSound(context, R.raw.background1, true);
	}
	
	public void playDing() { 
		// ding % 3 picks the variant: counts 0, 1, 2 and 3 play ding1, ding2, ding3 and ding1.
		switch( ding % 3 ) {
			case 0: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ding1); break; }
			case 1: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ding2); break; }
			case 2: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.ding3); break; }
		}
		++ding;
	}

	public void playCorrect() { 
		switch( correct % 3 ) {
			case 0: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.correct1); break; }
			case 1: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.correct2); break; }
			case 2: { SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.correct3); break; }
		}
		++correct;
	}
	
	/**
	 * Plays the same click every time, with no counter.
	 */
	public void playClick() { 
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
	}

}

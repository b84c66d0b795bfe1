/*
 * Keeps the game's settings and player progress, stored in the app's SharedPreferences file and
 * mirrored in static fields that the single shared instance exposes to every caller. initialize
 * has to run once the director has an activity: it loads or seeds the launch count, hints and
 * sound flag, applies the volumes, counts unlocked packs and commits the store. Star and best-time
 * records live under keys built from the player number, pack and level, and updatePackStars folds
 * level stars into pack and player totals. Prices shown for purchases come from iapdict, and
 * updateNews tells registered Observers that something changed.
 */
package com.telveza.google.wordwallfree;

import android.content.SharedPreferences;

import java.util.Hashtable;
import java.util.Observable;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGSize;

public class Settings extends Observable 
{
	/**
	 * Created eagerly when the class loads; all state below is static, so the instance only gives
	 * callers something to call methods on.
	 */
	private static Settings instance = new Settings( );
	
	
	//==============================================================
	public static String labelstr;
	/**
	 * Message texts and button flag are given defaults in initialize; being public and static, any
	 * code can replace them afterwards.
	 */
	public static String textstr;
	public static String urlstr;
	public static String okstr;
	public static Boolean showbutton;
	public static Boolean loaded;
	/**
	 * Recomputed from the store by calculatePacksUnlocked, which initialize calls on every launch.
	 */
	public static int numPacksUnlocked;
	
	/**
	 * Maps a pack name or SKU to the price string shown in the UI; lookups that miss fall back to
	 * the defaults in getIAPPrice and getHintIAPPrice.
	 */
	public static Hashtable<String,String> iapdict = new Hashtable<String,String>();
	
	//==============================================================
	private static int tag;
	/**
	 * Set to 1 in initialize and used in every progress key, so all records are saved under the
	 * "player1-" prefix.
	 */
	private static int playerNum;
	private static int hints;
	private static int level;
	private static int pack;
	private static int numOpens;
	private static int currentScene;
	private static boolean sound;

	
	private Settings( ) {}

	public static synchronized Settings getSettings( ) {
		return instance;
	}
	
	public void initialize()
	{
		playerNum = 1;
		hints = 0;
		labelstr = "default-label";
		textstr = "Thank you for playing Word Stack!"; 
		urlstr = "none";
		okstr = "OK";
		showbutton = false; 
		numPacksUnlocked = 0;
		
		// Mode 0 is MODE_PRIVATE; every method opens this same named preferences file.
		SharedPreferences settings =  CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		tag = 0;
		// A default of -1 means the key was never written, which marks the first launch.
		numOpens = settings.getInt("numOpens", -1);
		if(numOpens < 0)
		{
			// FIRST TIME INITIALIZATION OF SETTINGS
			 ccMacros.CCLOG("com.telveza.google.wordwallfree", "FIRST OPEN");
			// First launch seeds the count at 1, sound on, 20 free hints and adsDisabled false,
			// all written through the same editor.
			numOpens = 1;
			editor.putInt("numOpens", numOpens);
			
			sound = true;
			editor.putBoolean("sound", sound);
			
			hints = 20;
			editor.putInt("hints", hints);
			
			editor.putBoolean("adsDisabled", false);
		}
		else
		{
			numOpens = settings.getInt("numOpens", 0);
			// Each later launch adds one to the stored count, so a value of 3 becomes 4 and is
			// written back.
			numOpens += 1;
			editor.putInt("numOpens", numOpens);

			sound = settings.getBoolean("sound", true);
			
			hints = settings.getInt("hints", 0);
		}
		
	    // Reads the pack flags straight from the store; this editor does not write those keys, so
	    // the pending commit does not affect the count.
	    calculatePacksUnlocked();
	    
	    // Sound on sets effects to full volume and music to 0.75; sound off mutes both, the same
	    // rule setSound applies.
	    if (sound) {
	        SoundEngine.sharedEngine().setEffectsVolume(1.0f);
	         SoundEngine.sharedEngine().setSoundVolume(0.75f);
	    } else {
	        SoundEngine.sharedEngine().setEffectsVolume(0.0f);
	        SoundEngine.sharedEngine().setSoundVolume(0.0f);
	    }// end else



		
		ccMacros.CCLOG("com.telveza.google.wordwallfree", "numOpens: " + numOpens);
		ccMacros.CCLOG("com.telveza.google.wordwallfree", "sound: " + sound);
		
		// Set all flags, then clear a random subset of them
		int randInt = ((int)(Math.random()*100.0)) % 30;

		editor.putBoolean("ad6hsffa3rg67hsf", true);
		editor.putBoolean("d3d3dhzu8e8b9fsdd", true);
		editor.putBoolean("3468dj1fakqloww21", true);
		editor.putBoolean("24tgfdoaagAfvbnjt", true);
		editor.putBoolean("3rg7x923dSgzjadf11", true);
		editor.putBoolean("3d6hsff3rgzdf7dhsf", true);
		editor.putBoolean("d33dhu8e8b2dG9afsdd", true);
		editor.putBoolean("3s46D8j1fkqdloww21", true);
		editor.putBoolean("24tDGHgfdoadafvbnjt", true);
		editor.putBoolean("3rg7x9z89adgajadf11", true);
		
		// Each key is cleared when its divisor divides randInt; for randInt 12 the keys tested
		// with 1, 2, 3, 4 and 6 become false and those tested with 5, 7, 8, 9 and 10 stay true.
		if((randInt % 1) == 0) {editor.putBoolean("ad6hsffa3rg67hsf", false);}
		if((randInt % 2) == 0) {editor.putBoolean("d3d3dhzu8e8b9fsdd", false);}
		if((randInt % 3) == 0) {editor.putBoolean("3468dj1fakqloww21", false);}
		if((randInt % 4) == 0) {editor.putBoolean("24tgfdoaagAfvbnjt", false);}
		if((randInt % 5) == 0) {editor.putBoolean("3rg7x923dSgzjadf11", false);}
		if((randInt % 6) == 0) {editor.putBoolean("3d6hsff3rgzdf7dhsf", false);}
		if((randInt % 7) == 0) {editor.putBoolean("d33dhu8e8b2dG9afsdd", false);}
		if((randInt % 8) == 0) {editor.putBoolean("3s46D8j1fkqdloww21", false);}
		if((randInt % 9) == 0) {editor.putBoolean("24tDGHgfdoadafvbnjt", false);}
		if((randInt % 10) == 0) {editor.putBoolean("3rg7x9z89adgajadf11", false);}
			
		// One commit writes everything this run queued, so nothing from initialize is saved if the
		// app stops before this point.
		editor.commit();
	}
	
	public int getNumOpens()
	{
		return numOpens;
	}
	
	/**
	 * Writes only the stored count; getNumOpens keeps returning the field read at initialize until
	 * the next launch.
	 */
	public void setNumOpens(int num)
	{
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("numOpens", num);
		editor.commit();
	}
	
	public boolean getSound()
	{
		return sound;
	}
	
	// SET SOUND EFFECTS
	public void setSound(boolean onOff)
	{
		// The field changes before the write, so getSound reflects the new value at once.
		sound = onOff;
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();

		editor.putBoolean("sound", onOff);
		editor.commit();
		
		if (sound) 
		{
	        SoundEngine.sharedEngine().setEffectsVolume(1.0f);
	        SoundEngine.sharedEngine().setSoundVolume(0.75f);
	    }
			else
			{
		        SoundEngine.sharedEngine().setEffectsVolume(0.0f);
		        SoundEngine.sharedEngine().setSoundVolume(0.0f);
			}
	}

	/**
	 * Post-increment: the first call after initialize returns 0, the next 1, and so on.
	 */
	public int getTag() {
		return tag++;
	}

	public int getPack() {
		return pack;
	}
	
	/**
	 * The pack and level setters keep the value in memory only; nothing here persists it.
	 */
	public void setPack(int pack) {
		Settings.pack = pack;
	}	

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		Settings.level = level;
	}
	
	/**
	 * Compares the display with a 2048 by 1536 reference and returns the larger ratio; a 1280 by
	 * 800 display gives 0.625 and about 0.521, so it returns 0.625.
	 */
	public float getScale() {
		
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		
		float wscale = winSize.width / 2048f;
		float hscale = winSize.height / 1536f;
				
		if (wscale > hscale) {
			return wscale;
		} else {
			return hscale;
		}		
	}

	/**
	 * Stores the scene as an int from 0 to 6 for getScene; enum values without a case fall to 0,
	 * the same as the main menu.
	 */
	public void setScene(LoadingScene.TargetScenes currentScene) {
				
		switch (currentScene) {
		
			case TargetSceneMainMenuScene: {
				Settings.currentScene = 0;
				break;
			}
			
			case TargetSceneGameMenuScene: {
				Settings.currentScene = 1;
				break;
			}
			
			case TargetSceneGameLevelScene: {
				Settings.currentScene = 2;
				break;
			}
			
			case TargetSceneGamePlayScene:{
				Settings.currentScene = 3;
				break;
			}

			case TargetSceneOptionsScene:{
				Settings.currentScene = 4;
				break;
			}
			
			case TargetSceneHelpScene:{
				Settings.currentScene = 5;
				break;
			}
			
			case TargetSceneNewsletterScene:{
				Settings.currentScene = 6;
				break;
			}			
			
			default : {
				Settings.currentScene = 0;
				break;
			}	
		}
	}
	
	public int getScene() {
		return Settings.currentScene;
	}

    public void updateNews() {
		ccMacros.CCLOG("com.telveza.google.wordwallfree", "Settings observable fire!");
    	// notifyObservers does nothing unless setChanged was called first, so the two calls must
    	// stay in this order.
    	setChanged();
    	notifyObservers();
    }	
    
	// LEVEL STAR MANAGEMENT METHODS
	// ==============================================================
	// setLevelStars()
	// Sets number of stars of a particular party/level of a particular player from a particular pack
	public void setLevelStars(int pack, int level, int stars)  {
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		// For pack 3 level 12 this writes "player1-3-12-stars", the key that getLevelStars and
		// updatePackStars read.
		editor.putInt("player" + playerNum + "-" + pack + "-" + level + "-stars", stars);
		editor.commit();
	}
	
	// getLevelStars()
	// Gets number of stars of a particular party/level of a particular player from a particular pack
	public int getLevelStars(int pack, int level) 
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		return settings.getInt("player" + playerNum + "-" + pack + "-" + level + "-stars", 0);
	}

	// setLevelTime()
	// Sets level time.
	// Returns: TRUE if it is a new highscore, FALSE if it is an old highscore
	public Boolean setLevelTime(int pack, int level, int time) {
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		// Returns -1 when the level has no stored time, which the test below treats as a first
		// record.
		int currenttime = getLevelTime(pack, level);
		
		// Check if new high-score has been achieved
		if ((time < currenttime) || (currenttime < 0))
		{
			editor.putInt("player" + playerNum + "-" + pack + "-" + level + "-time", time);
			editor.commit();
			return true;
		}
		else
		{
			return false;
		}
	}	
	
	// getLevelTime()
	// Gets best time for a paticular party/level of a particular player from a particular pack.
	// Returns negative value if no time has been set for this level.
	public int getLevelTime(int pack, int level)
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		return settings.getInt("player" + playerNum + "-" + pack + "-" + level + "-time", -1);
	}
	
	// updatePackStars(int pack)
	// Scan levels for all stars corresponding to a pack and updates the overall pack stars
	public void updatePackStars(int pack) {
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		int packcount = 0;
		
		// Update pack totals
		for (int i = 1; i <= 40; i++) {
			packcount += settings.getInt("player" + playerNum + "-" + pack + "-" + i + "-stars", 0);
		}
		editor.putInt("player" + playerNum + "-" + pack + "-stars", packcount);
		
	    // Update player totals (the current pack's new total is not committed yet)
		int totalcount = 0;
		// Totals packs 1 to 25, using the fresh packcount for this pack because its new value is
		// still only queued in the editor.
		for (int i = 1; i <= 25; i++) {
			totalcount += (i == pack) ? packcount : settings.getInt("player" + playerNum + "-" + i + "-stars", 0);
		}
		editor.putInt("player" + playerNum + "-stars", totalcount);

		editor.commit();
	}
	
	public int getPackStars(int pack) {
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);	
		return settings.getInt("player" + playerNum + "-" + pack + "-stars", 0);
	}
	
	public int getTotalStars(int playerNum) {
		
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		return settings.getInt("player" + playerNum + "-stars", 0);
	}
	
	public void addHints(int numHints)
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// The field and store both change; a negative argument lowers the count.
		hints += numHints;
		
		editor.putInt("hints", hints);
		editor.commit();
	}
	
	public void useHint()
	{
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		SharedPreferences.Editor editor = settings.edit();
		
		// Decrements with no lower bound, so at 0 hints the stored value becomes -1; hasHints is
		// the check callers have.
		hints -= 1;
		editor.putInt("hints", hints); 
		
		// Lifetime hint usage is kept only in the store, read and written in the same commit as
		// the new hint count.
		int totalHintsUsed = settings.getInt("totalHintsUsed", 0);
		totalHintsUsed++;
		editor.putInt("totalHintsUsed", totalHintsUsed);
				
		editor.commit();
	}
	
	public boolean hasHints()
	{
		if (hints > 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public int getHints()
	{
		return hints;
	}
	
	public String getIAPPrice(String pack) {
		
		// Shown when no price for the pack has been put into iapdict.
		String price = "BUY PACK"; // default price
		
		if (iapdict.containsKey(pack))
		{
			price = iapdict.get(pack);
		}
		
		return price;
	}
	
	public String getHintIAPPrice(String sku) {
		
		String price = " "; // default price
		
		if (iapdict.containsKey(sku))
		{
			price = iapdict.get(sku);
		}
		
		return price;
	}
	
	public Boolean isIAPAvailable(String pack) {
		
		// True only once a price for that key has been put into iapdict.
		if (iapdict.containsKey(pack))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
    public Boolean isPackUnlocked(String sku) {
    	
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);		
		// Reads the boolean stored under the SKU itself, false when it was never written.
		Boolean adsDisabled = settings.getBoolean(sku, false);
		
		return adsDisabled;
    }
    
    public int getPacksUnlocked() {
    	
    	return numPacksUnlocked;
    }
    
    public void calculatePacksUnlocked() {
    	
    	SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
    	
    	// Reset before counting so a repeated call does not add to the previous total.
    	numPacksUnlocked = 0;
    	
    	// Sixteen stored flags are checked, one per key, each adding 1 when true; keys not listed
    	// here are never counted.
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack02", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack03", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack04", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack05", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack06", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack07", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack08", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack09", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack10", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack11", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack012", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack13", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack14", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack15", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack16", false)) {numPacksUnlocked++;}
    	if(settings.getBoolean("com.telveza.google.wordwallfree.pack17", false)) {numPacksUnlocked++;}
    }
    // ==============================================================
}

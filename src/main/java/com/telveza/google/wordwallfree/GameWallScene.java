/*
 * Runs one level of a word-pairing puzzle as a cocos2d layer. It loads 32 word lines for the
 * current pack and level, lays them out as tiles in 8 rows of 4, and lets the player pair tiles by
 * touch until all 32 are matched. The constructor builds the top bar and then calls initpositions
 * and setup; setup places the tiles and calls start, whose overlay (tag 111) stays until
 * startCallback schedules the one-second clock. Touches, HINT, PAUSE and the store share the
 * starting, paused, needhint and gameover flags, and each overlay is removed by its tag. When
 * every tile is matched, gameoverCallback scores stars from elapsed seconds and shows the end
 * menu.
 */
package com.telveza.google.wordwallfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.MotionEvent;

import com.flurry.android.FlurryAgent;
import com.telveza.google.wordwallfree.LoadingScene.TargetScenes;
import com.telveza.google.wordwallfree.Tile.TileState;
import com.telveza.google.wordwallfree.WWRect.WWColor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.StringTokenizer;

import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCScaleTo;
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

public class GameWallScene extends CCColorLayer {
	/**
	 * Holds the 32 tiles in placement order. setup stores row i, column j at index i*4+j, so the
	 * bottom row owns indices 0 to 3 and the top row owns 28 to 31. Touch handling and the
	 * completion count both walk all 32 slots.
	 */
	private Tile[] Tiles;
	/**
	 * Maps each tile's head word to its index in Tiles. setup fills it once, and the hint path
	 * looks up a touched tile's tail here to find the tile it belongs with.
	 */
	private Hashtable<String, Integer> tileLookup = new Hashtable<String, Integer>();
	/**
	 * Width slot for each grid cell, as pos[row][column], with every value from 0 to 3 indexing
	 * widthspot in setup. initpositions fills it, and setup reads it, so the constructor calls
	 * them in that order.
	 */
	private int[][] pos;
	/**
	 * The selected store package, from 1 to 4 for 50, 300, 1000 and 4000 hints.
	 */
	private int selectedHintPack;
	
	/**
	 * First tile of a pair the player is building, or null when nothing is picked. It is cleared
	 * whenever a second touch resolves the pair, when hint mode starts and when a hint is used.
	 */
	private Tile selectedTile;
	/**
	 * Green marker square drawn over the SELECT square of the 50-hint row in that row's normal
	 * image. The selectdn fields are the same markers in the pressed images. The iapNCallback
	 * methods keep exactly one up/down marker pair visible to match selectedHintPack.
	 */
	private WWRect iap50selectup;
	private WWRect iap300selectup;
	private WWRect iap1000selectup;
	private WWRect iap4000selectup;
	private WWRect iap50selectdn;
	private WWRect iap300selectdn;
	private WWRect iap1000selectdn;
	private WWRect iap4000selectdn;
	
	/**
	 * True from the moment HINT is pressed with hints left until the next tile touch, which then
	 * spends a hint instead of selecting. These four flags are boxed Booleans, and setup assigns
	 * all of them before any callback can read them.
	 */
	private Boolean needhint;
	/**
	 * True while the start overlay is shown. Touches, HINT and PAUSE are ignored until
	 * startCallback clears it.
	 */
	private Boolean starting;
	/**
	 * True while the pause overlay or the store overlay is up. The clock is unscheduled for the
	 * same span.
	 */
	private Boolean paused;
	/**
	 * Set when gameoverCallback runs. From then on, touches, HINT and PAUSE do nothing on the
	 * finished wall.
	 */
	private Boolean gameover;
	/**
	 * Counts answers to the "Almost there" dialog. Below 2 the dialog offers Ok and Don't Show
	 * Again, at exactly 2 it offers a single Ok, and from 3 on it is not shown. Don't Show Again
	 * jumps straight to 3, and setup resets the count to 0 for each wall.
	 */
	private int numStuckPopups = 0;
	
	/**
	 * Price labels on the store rows, in the normal (up) and pressed (dn) images. hintPopup
	 * creates each one holding a single space and writes a price only for products the store
	 * reports as available.
	 */
	private CCLabel iap50dnprice;
	private CCLabel iap50upprice;
	private CCLabel iap300dnprice;
	private CCLabel iap300upprice;
	private CCLabel iap1000dnprice;
	private CCLabel iap1000upprice;
	private CCLabel iap4000dnprice;
	private CCLabel iap4000upprice;
	
	/**
	 * Blue bar laid over the top bar during hint mode. It sits at z 152, so it draws above the
	 * HINT and PAUSE menus at 151.
	 */
	private CCColorLayer hintLayer;
	/**
	 * Count text on hintLayer, refreshed each time hint mode starts. start and pauseCallback
	 * declare locals with the same name for their own labels, so only the constructor and
	 * hintCallback use this field.
	 */
	private CCLabel hintcount;
	
	/**
	 * Seconds counter at the centre of the top bar.
	 */
	private CCLabel timer;
	/**
	 * Elapsed seconds. updateCallback adds exactly 1 per tick instead of summing dt, so this
	 * counts one-second ticks. gameoverCallback truncates it to whole seconds for stars and
	 * records.
	 */
	private float time;
    
    /**
     * Builds the top bar, the HINT and PAUSE buttons, the hidden hint bar and the timer, then lays
     * out a wall. initpositions must run before setup because setup reads pos to place the tiles.
     */
    protected GameWallScene(ccColor4B color) {
    	super(color);
    	setIsTouchEnabled(true);
    	
    	// All layout is relative to the display size. The bar is one ninth of the height, and the
    	// eight tile rows fill the other eight ninths. On a 900-pixel-tall display the bar is 100
    	// pixels tall and starts at y 800, in cocos2d's bottom-up coordinates.
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	// Base font size of 60 multiplied by the Settings scale factor. Every screen in this class
    	// derives its label sizes from this value.
    	float fontSize = 60f*scale;

        // Menu top bar
        CCColorLayer navSprite = CCColorLayer.node(ccColor4B.ccc4(60, 60, 60, 255), winSize.width, winSize.height/9);
        navSprite.setPosition(CGPoint.ccp(0, winSize.height - winSize.height/9));
        this.addChild(navSprite, Constants.NAV_Z);
        
        // Hint
        CCColorLayer hintSpriteup = CCColorLayer.node(ccColor4B.ccc4(60, 60, 60, 255), winSize.width*0.25f, winSize.height/9);
    	CCLabel hintLabelup = CCLabel.makeLabel("HINT", "DroidSans", fontSize);
    	hintLabelup.setColor(Constants.wwWHITE);
    	hintLabelup.setPosition(CGPoint.ccp(winSize.width*0.185f, winSize.height/18));
    	hintSpriteup.addChild(hintLabelup, 30);
    	
    	CCColorLayer hintSpritedn = CCColorLayer.node(ccColor4B.ccc4(60, 60, 60, 255), winSize.width*0.25f, winSize.height/9);
    	CCLabel hintLabeldn = CCLabel.makeLabel("HINT", "DroidSans", fontSize);
    	hintLabeldn.setColor(Constants.wwLTGREY);
    	hintLabeldn.setPosition(CGPoint.ccp(winSize.width*0.185f, winSize.height/18));
    	hintSpritedn.addChild(hintLabeldn, 30);
    	CCMenuItemSprite hintitem = CCMenuItemSprite.item(hintSpriteup, hintSpritedn, this, "hintCallback");
        CCMenu hintmenu = CCMenu.menu(hintitem);
        // A menu centre at 0.875 of the width puts the quarter-width button in the rightmost
        // quarter, and PAUSE uses 0.125 for the leftmost quarter. The y value is the middle of the
        // top bar.
        hintmenu.setPosition(CGPoint.ccp(winSize.width*0.875f, winSize.height - winSize.height/18));
        addChild(hintmenu, 151);
        
        // Pause
        CCColorLayer pauseSpriteup = CCColorLayer.node(ccColor4B.ccc4(60, 60, 60, 255), winSize.width*0.25f, winSize.height/9);
    	CCLabel pauseLabelup = CCLabel.makeLabel("PAUSE", "DroidSans", fontSize);
    	pauseLabelup.setColor(Constants.wwWHITE);
    	pauseLabelup.setPosition(CGPoint.ccp(winSize.width*0.075f, winSize.height/18));
    	pauseSpriteup.addChild(pauseLabelup, 30);
    	
    	CCColorLayer pauseSpritedn = CCColorLayer.node(ccColor4B.ccc4(60, 60, 60, 255), winSize.width*0.25f, winSize.height/9);
    	CCLabel pauseLabeldn = CCLabel.makeLabel("PAUSE", "DroidSans", fontSize);
    	pauseLabeldn.setColor(Constants.wwLTGREY);
    	pauseLabeldn.setPosition(CGPoint.ccp(winSize.width*0.075f, winSize.height/18));
    	pauseSpritedn.addChild(pauseLabeldn, 30);
    	CCMenuItemSprite pauseitem = CCMenuItemSprite.item(pauseSpriteup, pauseSpritedn, this, "pauseCallback");
        CCMenu pausemenu = CCMenu.menu(pauseitem);
        pausemenu.setPosition(CGPoint.ccp(winSize.width*0.125f, winSize.height - winSize.height/18));
        addChild(pausemenu, 151);
        
        // Hint popup layer
        hintLayer = CCColorLayer.node(ccColor4B.ccc4(70, 115, 255, 255), winSize.width, winSize.height/9);
        hintLayer.setPosition(CGPoint.ccp(0, winSize.height - winSize.height/9));
        this.addChild(hintLayer, 152);
        
    	CCLabel hinttext = CCLabel.makeLabel("CHOOSE A WORD", CGSize.make(winSize.width*0.5f, winSize.height/9), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize);
    	hinttext.setColor(Constants.wwWHITE);
    	// Both bar labels are half the screen wide. Centres at 0.28 and 0.72 of the width put the
    	// left-aligned prompt on the left and the right-aligned count on the right.
    	hinttext.setPosition(CGPoint.ccp(winSize.width*0.28f, hinttext.getContentSize().height*0.25f));
    	
    	hintcount = CCLabel.makeLabel("0 HINTS LEFT", CGSize.make(winSize.width*0.5f, winSize.height/9), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize);
    	hintcount.setColor(ccColor3B.ccc3(255, 255, 255));
    	hintcount.setPosition(CGPoint.ccp(winSize.width*0.72f, hintcount.getContentSize().height*0.25f));
    	
    	hintLayer.addChild(hintcount, 30);
    	hintLayer.addChild(hinttext, 30);
    	// Starts hidden and fully transparent. The touch handler later fades the bar out and hides
    	// it again, so hintCallback has to restore both visibility and opacity.
    	hintLayer.setVisible(false);
    	hintLayer.setOpacity(0);
    	
    	// Starts at "0". updateCallback rewrites the text every second once startCallback
    	// schedules the tick.
    	timer = CCLabel.makeLabel("0", "DroidSans", fontSize);
    	timer.setColor(Constants.wwWHITE);
    	timer.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height - winSize.height/18));
    	this.addChild(timer, 151);
    	
    	initpositions();
        setup();
    }
    
    /**
     * Sends each touch down one of three paths: spending a hint, picking a first tile, or
     * resolving a second tile against the first. It returns true in every case. After any pairing
     * it counts matched tiles, schedules gameoverCallback at 32, and from 24 on checks whether the
     * unmatched tiles can still pair up.
     */
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
    	// An overlay covers the wall while any of these flags is set. Swallowing the touch here
    	// keeps taps on the overlay from acting on tiles underneath.
    	if (starting || paused || gameover) {
    		return true;
    	}
    	Tile t = null;
    	Boolean correct = false;
    	Tile other = null;
    	// MotionEvent coordinates start at the top-left. convertToGL flips them into the
    	// bottom-left space that tile positions use.
    	CGPoint convertpt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
    	
    	// Scans all 32 slots. If more than one tile contained the point, the one with the highest
    	// index would win.
    	for (int i = 0; i < 32; i++) {
    		if (Tiles[i] != null && Tiles[i].containsPoint(convertpt)) {
    			t = Tiles[i];
    		}
    	}
    	if (t == null) {
    		return true;
    	}
    	// Hint path: the touched tile is joined to its correct partner, which is the tile whose
    	// head equals this tile's tail.
    	if (needhint == true) {
    		// A tile for which isCompleted is true spends no hint, but hint mode still ends below.
    		if (!t.isCompleted()) {
    			// Releases the touched tile's current partner first, so that partner is not left
    			// showing as matched to it.
    			if (t.isMatched() && t.sibling != null) {
    				other = t.sibling;
    				other.updateState(TileState.TileNormal, false, false);
    			}
        		t.updateState(TileState.TileNormal, false, false);
        		// getTail yields the head word of the correct partner, and tileLookup turns that
        		// word into an index into Tiles.
        		Integer tail = tileLookup.get(t.getTail());
        		if (tail >= 0 && tail <= 32) {
        			other = Tiles[tail];
        		}
        		else {
        			other = null;
        		}
        		if (other != null) {
        			// If the partner is already paired elsewhere, that third tile is reset first.
        			// This keeps every sibling link mutual.
        			if (other.isMatched()) {
        				other.sibling.updateState(TileState.TileNormal, false, false);
        			}
        			// Links are written in both directions because later code reads sibling from
        			// whichever tile is touched.
        			other.sibling = t;
        			t.sibling = other;
        			other.updateState(TileState.TileMatched, true, false);
        			t.updateState(TileState.TileMatched, true, false);
        		}
        		// A hint is spent whenever this branch runs for a tile not marked completed.
        		// Setting correct also triggers the completion check below.
        		Settings.getSettings().useHint();
            	correct = true;
    		}
    		needhint = false;
    		selectedTile = null;
    		// Fades the bar out over 0.15 seconds and then hides it so it stops drawing. The next
    		// hintCallback restores its visibility and opacity.
    		hintLayer.runAction(CCSequence.actions(CCFadeOut.action(0.15f), CCHide.action()));
    	}
    	else if (selectedTile == null) {
    		// First touch: remember the tile and mark it as selected.
    		selectedTile = t;

			SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.select);
			
    		// A tile that is already paired also highlights its partner. This shows the player
    		// which pair a second touch would break.
    		if (selectedTile.isMatched()) {
    			selectedTile.updateState(TileState.TileSelected, false, false);
    			selectedTile.sibling.updateState(TileState.TileSelectedHighlight, false, false);
    		}
    		else {
    			selectedTile.updateState(TileState.TileSelected, false, false);
    		}
    	}
    	else if (selectedTile != null) {
			// Touching the selected tile again cancels the selection. A paired tile and its
			// partner return to their oldstate values rather than to normal, so the pairing stays
			// visible.
			if (selectedTile == t) {
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.deselect);
				if (selectedTile.isMatched()) {
					selectedTile.updateState(selectedTile.oldstate, false, false);
					selectedTile.sibling.updateState(selectedTile.sibling.oldstate, false, false);
				}
				else {
					selectedTile.updateState(TileState.TileNormal, false, false);
				}
				selectedTile = null;
    		}
			else if (selectedTile.sibling == t) {
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.deselect);
				selectedTile.updateState(selectedTile.oldstate, false, false);
				t.updateState(t.oldstate, false, false);
				selectedTile = null;
			}
			else {
				// New pair: both tiles first drop any earlier partners to normal, then are linked
				// to each other as matched. The order matters because sibling is overwritten right
				// after the old partner is reset.
				if (selectedTile.canMatch(t)) {
					if (selectedTile.isMatched()) {
	        			selectedTile.sibling.updateState(TileState.TileNormal, false, false);
	        		}
	        		if (t.isMatched()) {
	        			t.sibling.updateState(TileState.TileNormal, false, false);
	        		}
					selectedTile.updateState(TileState.TileMatched, true, false);
					selectedTile.sibling = t;
    				selectedTile.sibling.updateState(TileState.TileMatched, true, false);
    				selectedTile.sibling.sibling = selectedTile;
    				selectedTile = null;

    				correct = true;
				}
				else {
					// Wrong pairing: the selected tile returns to its oldstate and the touched
					// tile keeps its state. Both calls pass true as the third updateState
					// argument, unlike any other path.
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.wrong);
					selectedTile.updateState(selectedTile.oldstate, false, true);
					if (selectedTile.isMatched()) {
						selectedTile.sibling.updateState(selectedTile.sibling.oldstate, false, false);
	        		}
					if (t != null) {
						t.updateState(t.state, false, true);
					}
					selectedTile = null;
				}
			}
    	}
    	// After any pairing, counts matched tiles while q collects the indices of the rest. Each
    	// pair counts twice, so 32 means all 16 pairs are made.
    	if (correct) {
    		MBSound.getMBSound().playCorrect();
    		Hashtable<String, Integer> q = new Hashtable<String, Integer>();
    		int matches = 0;
    		for (int i = 0; i < 32; i++) {
    			if (Tiles[i].isMatched()) {
    				matches++;
    			}
    			else {
    				q.put(i+"", Integer.valueOf(i));
    			}
    		}
    		// Stops the clock at once and runs gameoverCallback after 0.4 seconds. The early
    		// return skips the stuck check.
    		if (matches == 32) {
    			unschedule("updateCallback");
    			schedule("gameoverCallback", 0.4f);
    			return true;
    		}
    		else if (matches >= 24) {
    			// Check whether any pair of the remaining tiles can still be matched
    			Boolean matchleft = false;
    			int pos = 0;
    			for (int i : q.values()) {
    				t = Tiles[i];
    				Iterator<Integer> listiterator = q.values().iterator();
    				int listpos = 0;
    				while (listiterator.hasNext()) {
    					if (pos != listpos) {
    						other = Tiles[listiterator.next()];
    						if (t.canMatch(other)) {
    							matchleft = true;
    							break;
    						}
    						else {
    							if (matchleft) {
    								break;
    							}
    						}
    					}
    					listpos++;
    				}
    				pos++;
    			}
    			// No fitting pair was found among the remaining tiles. The player is told, subject
    			// to numStuckPopups.
    			if (!matchleft) {	
    				if (numStuckPopups < 2) {
    					// Android dialogs have to be created on the UI thread, so the builder runs
    					// inside runOnUiThread on the activity.
    					CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
        					public void run() {
    							AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
    				    		builder.setTitle("Almost there!")
    				    				.setMessage("Sorry, you cannot make any more associations. Please look hard at the words already matched and reassociate them if necessary.")
    				    				.setCancelable(false)
    				    				.setPositiveButton("Don't Show Again", new DialogInterface.OnClickListener() {
    				    					public void onClick(DialogInterface dialog, int id) {
    				    						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
    				    						// Setting 3 puts the counter past both dialog cases,
    				    						// so neither dialog shows again until setup resets
    				    						// it.
    				    						numStuckPopups = 3;
    				    					}
    				    				})
    				    				.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
    				    					public void onClick(DialogInterface dialog, int id) {
    				    						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
    				    						// After two Ok answers the counter reaches 2, and
    				    						// the single-button variant is used next time.
    				    						numStuckPopups += 1;
    				    						dialog.cancel();
    				    					}
    				    				});
    				    		AlertDialog alert = builder.create();
    				    		alert.show();
        					}
    					});
    				}
    				else if (numStuckPopups == 2) {
    					CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
        					public void run() {
    							AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
    				    		builder.setTitle("Almost there!")
    				    				.setMessage("Sorry, you cannot make any more associations. Please look hard at the words already matched and reassociate them if necessary.")
    				    				.setCancelable(false)
    				    				.setNegativeButton("Ok, Don't Show Again", new DialogInterface.OnClickListener() {
    				    					public void onClick(DialogInterface dialog, int id) {
    				    						SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
    				    						// Moves the counter to 3, ending the dialogs for
    				    						// this wall.
    				    						numStuckPopups += 1;
    				    						dialog.cancel();
    				    					}
    				    				});
    				    		AlertDialog alert = builder.create();
    				    		alert.show();
        					}
    					});
    				}
    			}
    		}
    	}
    	return true;
    }
    
    /**
     * Resets per-wall state, loads and orders the level's 32 words, places them as tiles, shows
     * the start overlay through start, and may show an interstitial. Only the constructor calls
     * it.
     */
    private void setup() {
    	SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
    	time = 0;
    	selectedTile = null;
    	// The chained assignment clears all four flags. start sets starting back to true a few
    	// steps later.
    	needhint = starting = paused = gameover = false;
    	numStuckPopups = 0;
    	
    	AssetManager assets = CCDirector.sharedDirector().getActivity().getAssets();
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	// Maps each head word to its {head, tail, list} triple, which becomes the arguments to
    	// Tile.create.
    	Hashtable<String, String[]> linelist = new Hashtable<String, String[]>();
    	Tiles = new Tile[32];
    	
    	// Load level
    	String[] wordlist = new String[32];
    	BufferedReader r;
    	int linecount = 0;
    	try {
			// The asset path is built from pack and level: pack 3, level 12 opens
			// "Pack3/3-12.txt".
			InputStream input = assets.open("Pack"+Settings.getSettings().getPack()+"/"+Settings.getSettings().getPack()+"-"+Settings.getSettings().getLevel()+".txt");
			r = new BufferedReader(new InputStreamReader(input));
			for (String line; (line = r.readLine()) != null;) {
				// Each line goes through Utilities.decrypt and is split on ';' into three tokens
				// in that order. The layout below expects exactly 32 lines with distinct heads,
				// one per slot of wordlist.
				StringTokenizer t = new StringTokenizer(Utilities.decrypt(line),";");
				String head = t.nextToken();
				String tail = t.nextToken();
				String list = t.nextToken();
				linelist.put(head, new String[]{head, tail, list});
				wordlist[linecount] = head;
		    	linecount++;
			}
			r.close();
		}
		catch (IOException e) { ccMacros.CCLOG("WordWall", "Can't load file"); }

    	// Randomize word list
    	Random rand = new Random();
    	for (int i = 0; i < 32; i++) {
    		int k = rand.nextInt(32);
    		String tmpstr = wordlist[i];
    		wordlist[i] = wordlist[k];
    		wordlist[k] = tmpstr;
    	}
    	// Sort by word length
    	Arrays.sort(wordlist, new Comparator<String>() {
    	    public int compare(String x, String y) {
    	        return x.length() < y.length() ? -1 : x.length() == y.length() ? 0 : 1;
    	    }
    	});
    	
    	// Create tile list
    	int tilecount = 0, p = 0;
    	// Tile widths as fractions of the screen width. They add up to exactly 1.0, and each row
    	// uses every slot once, so every row spans the full width.
    	float[] widthspot = new float[4];
    	widthspot[0] = 0.18f;
    	widthspot[1] = 0.23f;
    	widthspot[2] = 0.27f;
    	widthspot[3] = 0.32f;
    	for (int i = 0; i < 8; i++) {
    		float xoff = 0, x = 0, y = 0;
    		int postype = 0;
    		for (int j = 0; j < 4; j++) {
    			postype = pos[i][j];
    			// Width slot s takes words s*8 to s*8+7, so narrower tiles get shorter words, and
    			// row i takes the i-th word of each group. For example, row 2 in slot 3 uses
    			// wordlist[26], one of the longest words.
    			p = postype*8+i;
    			// Tile centre is the running left edge plus half the tile width. With slots 2, 0,
    			// 3, 1 a row gets widths 0.27, 0.18, 0.32 and 0.23, with centres at 0.135, 0.36,
    			// 0.61 and 0.885 of the screen width.
    			x = (xoff + widthspot[postype]*0.5f)*winSize.width;
    			// Row centres are one ninth of the height apart, starting half a ninth above the
    			// bottom. Row 7 therefore ends right under the top bar.
    			y = i*winSize.height/9 + winSize.height/9*0.5f;
    			String[] lineval = linelist.get(wordlist[p]);
    			// Registers the head word so the hint path can find this tile from its partner's
    			// tail.
    			tileLookup.put(lineval[0], tilecount);
    			Tiles[tilecount] = Tile.create(this, lineval[0], lineval[1], lineval[2], CGPoint.ccp(x, y), widthspot[postype]*winSize.width, winSize.height/9);
    			xoff += widthspot[postype];
    			tilecount++;
    		}
    	}
        // start builds the overlay and increments numPlays, so the read below sees the updated
        // count.
        start();
        
        int numPlays = settings.getInt("numPlays", -1);
        Boolean adsDisabled = settings.getBoolean("adsDisabled", true);
        // Shows an interstitial on every second play after the first: numPlays 4 shows one, while
        // 1 or 3 do not. A missing adsDisabled key counts as disabled, so nothing shows until that
        // key has been written false.
        if (numPlays > 1 && (numPlays%2 == 0) && (!adsDisabled)) {
        	// Interstitial
			((WordWallActivity)CCDirector.sharedDirector().getActivity()).cb.showInterstitial("BETWEEN LEVELS");
			((WordWallActivity)CCDirector.sharedDirector().getActivity()).cb.cacheInterstitial("BETWEEN LEVELS");
        }
    }
    
    /**
     * Picks an order of the four width slots for each of the 8 rows. Every row holds each width
     * exactly once, and no row starts with the same width as the row below it.
     */
    private void initpositions() {
    	pos = new int[8][4];
    	Random rand = new Random();
    	for (int i = 0; i < 8; i++) {
    		if (i == 0) {
    			pos[i][0] = rand.nextInt(4);
    		}
    		else {
	    		// Redraws until the first slot differs from the previous row's. If row 3 began
	    		// with slot 2, row 4 keeps drawing until it gets 0, 1 or 3.
	    		int prev = pos[i-1][0];
	    		pos[i][0] = rand.nextInt(4);
	    		while (prev == pos[i][0]) {
	    			pos[i][0] = rand.nextInt(4);
	    		}
    		}
    		
    		// The three slots other than the first, in ascending order, ready to be shuffled into
    		// columns 1 to 3.
    		int[] nextpos = new int[3];
    		switch (pos[i][0]) {
    			case 0:
    				nextpos[0] = 1;
    				nextpos[1] = 2;
    				nextpos[2] = 3;
    				break;
    			case 1:
    				nextpos[0] = 0;
    				nextpos[1] = 2;
    				nextpos[2] = 3;
    				break;
    			case 2:
    				nextpos[0] = 0;
    				nextpos[1] = 1;
    				nextpos[2] = 3;
    				break;
    			case 3:
    				nextpos[0] = 0;
    				nextpos[1] = 1;
    				nextpos[2] = 2;
    				break;
    		}
    		// Ten swaps, each exchanging position k%3 (cycling 0, 1, 2) with a random position
    		// among the three.
    		for (int k = 0; k < 10; k++) {
    			int r = rand.nextInt(3);
    			int temp = nextpos[k%3];
    			nextpos[k%3] = nextpos[r];
    			nextpos[r] = temp;
    		}
    		pos[i][1] = nextpos[0];
    		pos[i][2] = nextpos[1];
    		pos[i][3] = nextpos[2];
    	}
    }
    
    /**
     * Builds a scene holding one new layer on a light grey background. Every call therefore lays
     * out a freshly shuffled wall.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node();

        GameWallScene layer = new GameWallScene(ccColor4B.ccc4(232, 232, 232, 255));

        // add layer as a child to scene
        scene.addChild(layer);

        // return the scene
        return scene;
    }
    
    /**
     * Shows the full-screen start overlay with title, stars, hints left, top time, and back and
     * START buttons. It also counts a play. setup calls it once per wall.
     */
    public void start() {
    	SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
    	SharedPreferences.Editor editor = settings.edit();
    	
    	CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 60f*scale;
    	// Blocks touches, HINT and PAUSE until startCallback runs.
    	starting = true;
    	
    	// numPlays defaults to -1, so the very first play stores 0. The count grows on every wall
    	// that is set up, restarts included, because restarting builds a new scene.
    	int numPlays = settings.getInt("numPlays", -1);
		numPlays++;	
		editor.putInt("numPlays", numPlays);
    	editor.commit();
		
    	// Opaque full-screen layer that hides the wall while the overlay is up. It is added last
    	// with tag 111.
    	CCColorLayer startbg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
    	
    	// Back
    	WWRect backup = WWRect.create(60*winSize.height/640, 60*winSize.height/640, true, false, WWColor.WWGrey);
    	CCSprite backspriteup = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
    	backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width*0.5f, backup.getContentSize().height*0.5f));
        backspriteup.setScale(scale);
    	backup.addChild(backspriteup);
    	
    	WWRect backdn = WWRect.create(60*winSize.height/640, 60*winSize.height/640, true, true, WWColor.WWGrey);
    	CCSprite backspritedn = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
    	backspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
    	backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width*0.5f, backdn.getContentSize().height*0.5f));
        backspritedn.setScale(scale);
    	backdn.addChild(backspritedn);
    	
    	CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "backCallback");
    	CCMenu backmenu = CCMenu.menu(backitem);
    	// The back arrow sits 40 reference pixels in from the left and down from the top, scaled
    	// the same way as its size.
    	backmenu.setPosition(CGPoint.ccp(40*winSize.height/640, winSize.height - 40*winSize.height/640));
        startbg.addChild(backmenu, Constants.MENU_Z);
        
        // Hints
    	CCLabel hintlabel = CCLabel.makeLabel("HINTS LEFT", CGSize.make(winSize.width*0.25f, fontSize*0.75f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*0.75f);
    	hintlabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	hintlabel.setPosition(CGPoint.ccp(startbg.getContentSize().width - hintlabel.getContentSize().width*0.6f, startbg.getContentSize().height - hintlabel.getContentSize().height));
        startbg.addChild(hintlabel, 30);

        // Local label that shadows the hintcount field. It shows the count as a bare number on
        // this overlay only.
        CCLabel hintcount = CCLabel.makeLabel(""+Settings.getSettings().getHints(), CGSize.make(winSize.width*0.25f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
    	hintcount.setColor(ccColor3B.ccc3(50, 50, 50));
    	hintcount.setPosition(CGPoint.ccp(startbg.getContentSize().width - hintcount.getContentSize().width*0.6f, startbg.getContentSize().height - hintcount.getContentSize().height - hintlabel.getContentSize().height*0.5f));
        startbg.addChild(hintcount, 30);
        
    	// Level and Pack
    	CCLabel titleSprite = null;
    	// Packs 1 to 25 each have a fixed title word followed by the level number, such as
    	// "ROCK-7" for pack 2, level 7. Any other pack gets no title, hence the null check.
    	// pauseCallback and gameoverCallback repeat this switch, so all three must change
    	// together.
    	switch (Settings.getSettings().getPack()) {
    		case 1: titleSprite = CCLabel.makeLabel("GREAT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 2: titleSprite = CCLabel.makeLabel("ROCK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 3: titleSprite = CCLabel.makeLabel("CALENDAR-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 4: titleSprite = CCLabel.makeLabel("STREET-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 5: titleSprite = CCLabel.makeLabel("MEMBRANE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 6: titleSprite = CCLabel.makeLabel("BRICK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 7: titleSprite = CCLabel.makeLabel("PAINT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 8: titleSprite = CCLabel.makeLabel("WRITING-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 9: titleSprite = CCLabel.makeLabel("CLIMB-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 10: titleSprite = CCLabel.makeLabel("PARTITION-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 11: titleSprite = CCLabel.makeLabel("PLUG-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 12: titleSprite = CCLabel.makeLabel("SIDE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 13: titleSprite = CCLabel.makeLabel("PAPER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 14: titleSprite = CCLabel.makeLabel("FENCE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 15: titleSprite = CCLabel.makeLabel("ART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 16: titleSprite = CCLabel.makeLabel("BARRICADE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 17: titleSprite = CCLabel.makeLabel("WHITE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 18: titleSprite = CCLabel.makeLabel("HIT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 19: titleSprite = CCLabel.makeLabel("FLOWER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 20: titleSprite = CCLabel.makeLabel("DRY-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 21: titleSprite = CCLabel.makeLabel("VERTICAL-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 22: titleSprite = CCLabel.makeLabel("NOSE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 23: titleSprite = CCLabel.makeLabel("CHART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 24: titleSprite = CCLabel.makeLabel("DIVIDER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 25: titleSprite = CCLabel.makeLabel("FIRE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    	}
    	if (titleSprite != null) {
    		titleSprite.setColor(Constants.wwDKGREY);
    		titleSprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.8f));
    		startbg.addChild(titleSprite, 30);
    	}
    	
    	// Stars
    	int levelstars = Settings.getSettings().getLevelStars(Settings.getSettings().getPack(), Settings.getSettings().getLevel());
    	CCSprite star1, star2, star3;
    	if (levelstars == 1) {
    		star1 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    		star2 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    		star3 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    	}
    	else if (levelstars == 2) {
    		star1 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    		star2 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    		star3 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    	}
    	else if (levelstars == 3) {
    		star1 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    		star2 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    		star3 = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
    	}
    	else {
    		star1 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    		star2 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    		star3 = CCSprite.sprite(frameCache.getSpriteFrame("starmediumgrey.png"));
    	}
	    startbg.addChild(star1, 30);
	    startbg.addChild(star2, 30);
	    startbg.addChild(star3, 30);
	    // The side stars sit 0.7 star widths to the left and right of the centred middle star, all
	    // at 0.68 of the height.
	    star1.setPosition(CGPoint.ccp(startbg.getContentSize().width*0.5f - star1.getContentSize().width*0.7f, startbg.getContentSize().height*0.68f));
	    star2.setPosition(CGPoint.ccp(startbg.getContentSize().width*0.5f, startbg.getContentSize().height*0.68f));
	    star3.setPosition(CGPoint.ccp((startbg.getContentSize().width*0.5f + star1.getContentSize().width*0.7f), startbg.getContentSize().height*0.68f));
	    star1.setScale(scale);
    	star2.setScale(scale);
    	star3.setScale(scale);
	    
	    // Top Time
	    CCLabel toptimelabelsprite = CCLabel.makeLabel("TOP TIME", "DroidSans", fontSize*1.0f);
    	toptimelabelsprite.setColor(Constants.wwDKGREY);
    	toptimelabelsprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.545f));
    	startbg.addChild(toptimelabelsprite, 30);
    	
    	int leveltime = Settings.getSettings().getLevelTime(Settings.getSettings().getPack(), Settings.getSettings().getLevel());
    	CCLabel toptimesprite;
    	// A negative stored time means there is no record yet. It shows NONE in a smaller font
    	// than a recorded time.
    	if (leveltime < 0) {
    		toptimesprite = CCLabel.makeLabel("NONE", "DroidSans", fontSize*2.0f);
    	}
    	else {
    		toptimesprite = CCLabel.makeLabel(leveltime+"s", "DroidSans", fontSize*3.0f);
    	}
    	toptimesprite.setColor(Constants.wwDKGREY);
    	toptimesprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.455f));
    	startbg.addChild(toptimesprite, 30);
	    
    	// Start
    	WWRect startup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGreen);
    	CCLabel startuplabel = CCLabel.makeLabel("START", "DroidSans", fontSize*1.5f);
    	startuplabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	startuplabel.setPosition(CGPoint.ccp(startup.getContentSize().width*0.5f, startup.getContentSize().height*0.5f));
    	startup.addChild(startuplabel);
    	
    	WWRect startdn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGreen);
    	CCLabel startdnlabel = CCLabel.makeLabel("START", "DroidSans", fontSize*1.5f);
    	startdnlabel.setColor(ccColor3B.ccc3(200, 200, 200));
    	startdnlabel.setPosition(CGPoint.ccp(startdn.getContentSize().width*0.5f, startdn.getContentSize().height*0.5f));
    	startdn.addChild(startdnlabel);
    	
    	// START calls startCallback, which removes this whole overlay by tag.
    	CCMenuItemSprite startitem = CCMenuItemSprite.item(startup, startdn, this, "startCallback");
    	CCMenu menu = CCMenu.menu(startitem);
    	menu.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.2f));
		menu.alignItemsHorizontally(winSize.width*0.05f);
		startbg.addChild(menu, Constants.MENU_Z);
		// Tag 111 is the tag startCallback removes.
		this.addChild(startbg, Constants.START_Z, 111);
    }
    
    /**
     * Leaves the wall for the level list through LoadingScene. The start overlay's back arrow and
     * the MENU buttons of the pause and end screens all use it.
     */
    public void backCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    	CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameLevelScene);
		CCDirector.sharedDirector().replaceScene(scene);
    }
    
    /**
     * Leaves the start overlay and starts the one-second clock. Tile touches are accepted from
     * here on.
     */
    public void startCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    	starting = false;
    	// Passing true also stops the overlay's running actions as it is removed.
    	removeChildByTag(111, true);
    	schedule("updateCallback", 1.0f);
    }
    
    /**
     * Called once per second while scheduled. "%2.0f" pads to two characters, so 7 shows as " 7"
     * and 123 as "123".
     */
    public void updateCallback(float dt) {
    	time += 1.0f;
    	timer.setString(String.format("%2.0f", time));
    }
    
    /**
     * Starts hint mode when hints remain, and otherwise opens the store overlay. It does nothing
     * while a hint is pending or while the start, pause, store or end screen is up.
     */
    public void hintCallback(Object sender) {
    	if (needhint || starting || paused || gameover) {
    		return;
    	}
    	MBSound.getMBSound().playDing();
    	if (Settings.getSettings().getHints() > 0) {
    		// A half-built pair is cancelled the same way a second touch on the selected tile
    		// would cancel it. The next touch is then read as a hint target.
    		if (selectedTile != null) {
        		if (selectedTile.isMatched()) {
        			selectedTile.updateState(selectedTile.oldstate, false, false);
        			selectedTile.sibling.updateState(selectedTile.sibling.oldstate, false, false);
        		}
        		else {
        			selectedTile.updateState(TileState.TileNormal, false, false);
        		}
    		}
    		needhint = true;
    		selectedTile = null;
    		hintLayer.setVisible(true);
    		// Opacity is reset because the previous hint left the bar faded out to 0.
    		hintLayer.setOpacity(255);
    		// Shows the count before this hint is spent. The touch handler calls useHint
    		// afterwards.
    		hintcount.setString(Settings.getSettings().getHints()+" HINTS LEFT");
    	}
    	else {
    		hintPopup();
    	}
    }

    /**
     * Store overlay (tag 113) with four hint packs and their prices, a BUY button and a back
     * arrow. It pauses the game and stops the clock until hintbackCallback.
     */
    public void hintPopup() {
    	paused = true;
    	unschedule("updateCallback");
    	
		CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 60f*scale;
    	CCColorLayer hintbg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
    	// HINT_Z places the overlay above the wall, and tag 113 is what hintbackCallback removes.
    	this.addChild(hintbg,Constants.HINT_Z, 113);
    	
    	// Back
    	WWRect backup = WWRect.create(60*winSize.height/640, 60*winSize.height/640, true, false, WWColor.WWGrey);
    	CCSprite backspriteup = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
    	backspriteup.setPosition(CGPoint.ccp(backup.getContentSize().width*0.5f, backup.getContentSize().height*0.5f));
        backspriteup.setScale(scale);
    	backup.addChild(backspriteup);
    	
    	WWRect backdn = WWRect.create(60*winSize.height/640, 60*winSize.height/640, true, true, WWColor.WWGrey);
    	CCSprite backspritedn = CCSprite.sprite(frameCache.getSpriteFrame("backarrow.png"));
    	backspritedn.setColor(ccColor3B.ccc3(200, 200, 200));
    	backspritedn.setPosition(CGPoint.ccp(backdn.getContentSize().width*0.5f, backdn.getContentSize().height*0.5f));
        backspritedn.setScale(scale);
    	backdn.addChild(backspritedn);
    	
    	CCMenuItemSprite backitem = CCMenuItemSprite.item(backup, backdn, this, "hintbackCallback");
    	CCMenu backmenu = CCMenu.menu(backitem);
    	backmenu.setPosition(CGPoint.ccp(40*winSize.height/640, winSize.height - 40*winSize.height/640));
        hintbg.addChild(backmenu, Constants.MENU_Z);
    	
        // IAP 1
    	WWRect iap50up = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, false, WWColor.WWGrey);
        CCLabel iap50uplabel = CCLabel.makeLabel("50 HINTS", CGSize.make(iap50up.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap50uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap50uplabel.setPosition(CGPoint.ccp(iap50up.getContentSize().width*0.575f, iap50up.getContentSize().height*0.55f));
        iap50up.addChild(iap50uplabel, 30);
        
        // Starts as a single space, so the label exists even when no price is known. The price is
        // filled in further down.
        iap50upprice = CCLabel.makeLabel(" ", CGSize.make(iap50up.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap50upprice.setColor(ccColor3B.ccc3(50, 50, 50));
        iap50upprice.setPosition(CGPoint.ccp(iap50up.getContentSize().width*0.5f, iap50up.getContentSize().height*0.55f));
        iap50up.addChild(iap50upprice, 30);
        
        WWRect iap50backup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreySelect);
    	// Both squares are centred half the row height in from the row's left edge and half its
    	// height up.
    	iap50backup.setPosition(CGPoint.ccp(iap50up.getContentSize().height*0.5f, iap50up.getContentSize().height*0.5f));
    	iap50up.addChild(iap50backup, 30);
    	CCLabel iap50backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap50backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap50backuplabel.setPosition(CGPoint.ccp(iap50backup.getContentSize().width*0.5f, iap50backup.getContentSize().height*0.5f));
        iap50backup.addChild(iap50backuplabel);
        iap50selectup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreen);
    	iap50selectup.setPosition(CGPoint.ccp(iap50up.getContentSize().height*0.5f, iap50up.getContentSize().height*0.5f));
    	iap50up.addChild(iap50selectup, 31);
    	
    	WWRect iap50dn = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, true, WWColor.WWGrey);
        CCLabel iap50dnlabel = CCLabel.makeLabel("50 HINTS", CGSize.make(iap50dn.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap50dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap50dnlabel.setPosition(CGPoint.ccp(iap50dn.getContentSize().width*0.575f, iap50dn.getContentSize().height*0.55f));
        iap50dn.addChild(iap50dnlabel, 30);
        
        iap50dnprice = CCLabel.makeLabel(" ", CGSize.make(iap50dn.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap50dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
        iap50dnprice.setPosition(CGPoint.ccp(iap50dn.getContentSize().width*0.5f, iap50dn.getContentSize().height*0.55f));
        iap50dn.addChild(iap50dnprice, 30);
        
        WWRect iap50backdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreySelect);
    	iap50backdn.setPosition(CGPoint.ccp(iap50dn.getContentSize().height*0.5f, iap50dn.getContentSize().height*0.5f));
    	iap50dn.addChild(iap50backdn, 30);
    	CCLabel iap50backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap50backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap50backdnlabel.setPosition(CGPoint.ccp(iap50backdn.getContentSize().width*0.5f, iap50backdn.getContentSize().height*0.5f));
        iap50backdn.addChild(iap50backdnlabel);
        iap50selectdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreen);
    	iap50selectdn.setPosition(CGPoint.ccp(iap50dn.getContentSize().height*0.5f, iap50dn.getContentSize().height*0.5f));
    	iap50dn.addChild(iap50selectdn, 31);
        
        // The four rows call iap50Callback, iap300Callback, iap1000Callback and iap4000Callback,
        // which only change the selection. Buying happens in buyCallback.
        CCMenuItemSprite iap50item = CCMenuItemSprite.item(iap50up, iap50dn, this, "iap50Callback");

        // IAP 2
    	WWRect iap300up = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, false, WWColor.WWGrey);
        CCLabel iap300uplabel = CCLabel.makeLabel("300 HINTS", CGSize.make(iap300up.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap300uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap300uplabel.setPosition(CGPoint.ccp(iap300up.getContentSize().width*0.575f, iap300up.getContentSize().height*0.55f));
        iap300up.addChild(iap300uplabel, 30);
        
        iap300upprice = CCLabel.makeLabel(" ", CGSize.make(iap300up.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap300upprice.setColor(ccColor3B.ccc3(50, 50, 50));
        iap300upprice.setPosition(CGPoint.ccp(iap300up.getContentSize().width*0.5f, iap300up.getContentSize().height*0.55f));
        iap300up.addChild(iap300upprice, 30);
        
        WWRect iap300backup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreySelect);
    	iap300backup.setPosition(CGPoint.ccp(iap300up.getContentSize().height*0.5f, iap300up.getContentSize().height*0.5f));
    	iap300up.addChild(iap300backup, 30);
    	CCLabel iap300backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap300backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap300backuplabel.setPosition(CGPoint.ccp(iap300backup.getContentSize().width*0.5f, iap300backup.getContentSize().height*0.5f));
        iap300backup.addChild(iap300backuplabel);
        iap300selectup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreen);
    	iap300selectup.setPosition(CGPoint.ccp(iap300up.getContentSize().height*0.5f, iap300up.getContentSize().height*0.5f));
    	iap300up.addChild(iap300selectup, 31);
    	
    	WWRect iap300dn = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, true, WWColor.WWGrey);
        CCLabel iap300dnlabel = CCLabel.makeLabel("300 HINTS", CGSize.make(iap300dn.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap300dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap300dnlabel.setPosition(CGPoint.ccp(iap300dn.getContentSize().width*0.575f, iap300dn.getContentSize().height*0.55f));
        iap300dn.addChild(iap300dnlabel, 30);
        
        iap300dnprice = CCLabel.makeLabel(" ", CGSize.make(iap300dn.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap300dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
        iap300dnprice.setPosition(CGPoint.ccp(iap300dn.getContentSize().width*0.5f, iap300dn.getContentSize().height*0.55f));
        iap300dn.addChild(iap300dnprice, 30);
        
        WWRect iap300backdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreySelect);
    	iap300backdn.setPosition(CGPoint.ccp(iap300dn.getContentSize().height*0.5f, iap300dn.getContentSize().height*0.5f));
    	iap300dn.addChild(iap300backdn, 30);
    	CCLabel iap300backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap300backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap300backdnlabel.setPosition(CGPoint.ccp(iap300backdn.getContentSize().width*0.5f, iap300backdn.getContentSize().height*0.5f));
        iap300backdn.addChild(iap300backdnlabel);
        iap300selectdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreen);
    	iap300selectdn.setPosition(CGPoint.ccp(iap300dn.getContentSize().height*0.5f, iap300dn.getContentSize().height*0.5f));
    	iap300dn.addChild(iap300selectdn, 31);
        
        CCMenuItemSprite iap300item = CCMenuItemSprite.item(iap300up, iap300dn, this, "iap300Callback");

        // IAP 3
    	WWRect iap1000up = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, false, WWColor.WWGrey);
        CCLabel iap1000uplabel = CCLabel.makeLabel("1000 HINTS", CGSize.make(iap1000up.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap1000uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap1000uplabel.setPosition(CGPoint.ccp(iap1000up.getContentSize().width*0.575f, iap1000up.getContentSize().height*0.55f));
        iap1000up.addChild(iap1000uplabel, 30);
        
        iap1000upprice = CCLabel.makeLabel(" ", CGSize.make(iap1000up.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap1000upprice.setColor(ccColor3B.ccc3(50, 50, 50));
        iap1000upprice.setPosition(CGPoint.ccp(iap1000up.getContentSize().width*0.5f, iap1000up.getContentSize().height*0.55f));
        iap1000up.addChild(iap1000upprice, 30);
        
        WWRect iap1000backup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreySelect);
    	iap1000backup.setPosition(CGPoint.ccp(iap1000up.getContentSize().height*0.5f, iap1000up.getContentSize().height*0.5f));
    	iap1000up.addChild(iap1000backup, 30);
    	CCLabel iap1000backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap1000backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap1000backuplabel.setPosition(CGPoint.ccp(iap1000backup.getContentSize().width*0.5f, iap1000backup.getContentSize().height*0.5f));
        iap1000backup.addChild(iap1000backuplabel);
        iap1000selectup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreen);
    	iap1000selectup.setPosition(CGPoint.ccp(iap1000up.getContentSize().height*0.5f, iap1000up.getContentSize().height*0.5f));
    	iap1000up.addChild(iap1000selectup, 31);
    	
    	WWRect iap1000dn = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, true, WWColor.WWGrey);
        CCLabel iap1000dnlabel = CCLabel.makeLabel("1000 HINTS", CGSize.make(iap1000dn.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap1000dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap1000dnlabel.setPosition(CGPoint.ccp(iap1000dn.getContentSize().width*0.575f, iap1000dn.getContentSize().height*0.55f));
        iap1000dn.addChild(iap1000dnlabel, 30);
        
        iap1000dnprice = CCLabel.makeLabel(" ", CGSize.make(iap1000dn.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap1000dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
        iap1000dnprice.setPosition(CGPoint.ccp(iap1000dn.getContentSize().width*0.5f, iap1000dn.getContentSize().height*0.55f));
        iap1000dn.addChild(iap1000dnprice, 30);
        
        WWRect iap1000backdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreySelect);
    	iap1000backdn.setPosition(CGPoint.ccp(iap1000dn.getContentSize().height*0.5f, iap1000dn.getContentSize().height*0.5f));
    	iap1000dn.addChild(iap1000backdn, 30);
    	CCLabel iap1000backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap1000backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap1000backdnlabel.setPosition(CGPoint.ccp(iap1000backdn.getContentSize().width*0.5f, iap1000backdn.getContentSize().height*0.5f));
        iap1000backdn.addChild(iap1000backdnlabel);
        iap1000selectdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreen);
    	iap1000selectdn.setPosition(CGPoint.ccp(iap1000dn.getContentSize().height*0.5f, iap1000dn.getContentSize().height*0.5f));
    	iap1000dn.addChild(iap1000selectdn, 31);
        
        CCMenuItemSprite iap1000item = CCMenuItemSprite.item(iap1000up, iap1000dn, this, "iap1000Callback");

        // IAP 4
    	WWRect iap4000up = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, false, WWColor.WWGrey);
        CCLabel iap4000uplabel = CCLabel.makeLabel("4000 HINTS", CGSize.make(iap4000up.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap4000uplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap4000uplabel.setPosition(CGPoint.ccp(iap4000up.getContentSize().width*0.575f, iap4000up.getContentSize().height*0.55f));
        iap4000up.addChild(iap4000uplabel, 30);
        
        iap4000upprice = CCLabel.makeLabel(" ", CGSize.make(iap4000up.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap4000upprice.setColor(ccColor3B.ccc3(50, 50, 50));
        iap4000upprice.setPosition(CGPoint.ccp(iap4000up.getContentSize().width*0.5f, iap4000up.getContentSize().height*0.55f));
        iap4000up.addChild(iap4000upprice, 30);
        
        WWRect iap4000backup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreySelect);
    	iap4000backup.setPosition(CGPoint.ccp(iap4000up.getContentSize().height*0.5f, iap4000up.getContentSize().height*0.5f));
    	iap4000up.addChild(iap4000backup, 30);
    	CCLabel iap4000backuplabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap4000backuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
        iap4000backuplabel.setPosition(CGPoint.ccp(iap4000backup.getContentSize().width*0.5f, iap4000backup.getContentSize().height*0.5f));
        iap4000backup.addChild(iap4000backuplabel);
        iap4000selectup = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, false, WWColor.WWGreen);
    	iap4000selectup.setPosition(CGPoint.ccp(iap4000up.getContentSize().height*0.5f, iap4000up.getContentSize().height*0.5f));
    	iap4000up.addChild(iap4000selectup, 31);
    	
    	WWRect iap4000dn = WWRect.create(90*winSize.height/640, 550*winSize.height/640, true, true, WWColor.WWGrey);
        CCLabel iap4000dnlabel = CCLabel.makeLabel("4000 HINTS", CGSize.make(iap4000dn.getContentSize().width*0.8f, fontSize*1.5f), CCLabel.TextAlignment.LEFT, "DroidSans", fontSize*1.5f);
        iap4000dnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap4000dnlabel.setPosition(CGPoint.ccp(iap4000dn.getContentSize().width*0.575f, iap4000dn.getContentSize().height*0.55f));
        iap4000dn.addChild(iap4000dnlabel, 30);
        
        iap4000dnprice = CCLabel.makeLabel(" ", CGSize.make(iap4000dn.getContentSize().width*0.9f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
        iap4000dnprice.setColor(ccColor3B.ccc3(30, 30, 30));
        iap4000dnprice.setPosition(CGPoint.ccp(iap4000dn.getContentSize().width*0.5f, iap4000dn.getContentSize().height*0.55f));
        iap4000dn.addChild(iap4000dnprice, 30);
        
        WWRect iap4000backdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreySelect);
    	iap4000backdn.setPosition(CGPoint.ccp(iap4000dn.getContentSize().height*0.5f, iap4000dn.getContentSize().height*0.5f));
    	iap4000dn.addChild(iap4000backdn, 30);
    	CCLabel iap4000backdnlabel = CCLabel.makeLabel("SELECT", "DroidSans", fontSize*0.55f);
        iap4000backdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
        iap4000backdnlabel.setPosition(CGPoint.ccp(iap4000backdn.getContentSize().width*0.5f, iap4000backdn.getContentSize().height*0.5f));
        iap4000backdn.addChild(iap4000backdnlabel);
        iap4000selectdn = WWRect.create(70*winSize.height/640, 70*winSize.height/640, false, true, WWColor.WWGreen);
    	iap4000selectdn.setPosition(CGPoint.ccp(iap4000dn.getContentSize().height*0.5f, iap4000dn.getContentSize().height*0.5f));
    	iap4000dn.addChild(iap4000selectdn, 31);
        
        CCMenuItemSprite iap4000item = CCMenuItemSprite.item(iap4000up, iap4000dn, this, "iap4000Callback");
        
        // IAP Menu
    	CCMenu iapmenu = CCMenu.menu(iap50item, iap300item, iap1000item, iap4000item);
    	// Stacks the four rows with a gap of 2% of the height, centred a little above mid-screen.
    	iapmenu.alignItemsVertically(winSize.height*0.02f);
    	iapmenu.setPosition(CGPoint.ccp(winSize.width*0.480f, winSize.height*0.53f));
    	hintbg.addChild(iapmenu, Constants.MENU_Z);
    	
    	// Buy
    	WWRect buyup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWBlue);
    	CCLabel buyuplabel = CCLabel.makeLabel("BUY", "DroidSans", fontSize*1.75f);
    	buyuplabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	buyuplabel.setPosition(CGPoint.ccp(buyup.getContentSize().width*0.5f, buyup.getContentSize().height*0.5f));
    	buyup.addChild(buyuplabel);
    	
    	WWRect buydn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWBlue);
    	CCLabel buydnlabel = CCLabel.makeLabel("BUY", "DroidSans", fontSize*1.75f);
    	buydnlabel.setColor(ccColor3B.ccc3(200, 200, 200));
    	buydnlabel.setPosition(CGPoint.ccp(buydn.getContentSize().width*0.5f, buydn.getContentSize().height*0.5f));
    	buydn.addChild(buydnlabel);
    	
    	CCMenuItemSprite buyitem = CCMenuItemSprite.item(buyup, buydn, this, "buyCallback");
    	CCMenu buymenu = CCMenu.menu(buyitem);
    	buymenu.setPosition(CGPoint.ccp(winSize.width*0.480f, winSize.height*0.125f));
		hintbg.addChild(buymenu, Constants.MENU_Z);
		
		// Prices are filled only for products the store reports as available. buyCallback checks
		// the same product ids again before buying.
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
		
    	// Two banner sprites on the right side mark rows. Their label font size of 45 is not
    	// multiplied by scale, unlike the other labels.
    	CCSprite mostpopular = CCSprite.sprite(frameCache.getSpriteFrame("iapbanner.png"));
    	mostpopular.setScale(scale);
    	mostpopular.setPosition(CGPoint.ccp(winSize.width*0.8f, winSize.height*0.610f));
    	CCLabel mostlabel = CCLabel.makeLabel("MOST", "DroidSans", 45);
    	mostlabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	mostlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width*0.6f, mostpopular.getContentSize().height*0.7f));
    	mostpopular.addChild(mostlabel);
    	CCLabel popularlabel = CCLabel.makeLabel("POPULAR", "DroidSans", 45);
    	popularlabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	popularlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width*0.6f, mostpopular.getContentSize().height*0.3f));
    	mostpopular.addChild(popularlabel);
    	hintbg.addChild(mostpopular, 31);

    	CCSprite bestvalue = CCSprite.sprite(frameCache.getSpriteFrame("iapbanner.png"));
    	bestvalue.setScale(scale);
    	bestvalue.setPosition(CGPoint.ccp(winSize.width*0.8f, winSize.height*0.290f));
    	CCLabel bestlabel = CCLabel.makeLabel("BEST", "DroidSans", 45);
    	bestlabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	bestlabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width*0.6f, mostpopular.getContentSize().height*0.7f));
    	bestvalue.addChild(bestlabel);
    	CCLabel valuelabel = CCLabel.makeLabel("VALUE", "DroidSans", 45);
    	valuelabel.setColor(ccColor3B.ccc3(255, 255, 255));
    	valuelabel.setPosition(CGPoint.ccp(mostpopular.getContentSize().width*0.6f, mostpopular.getContentSize().height*0.3f));
    	bestvalue.addChild(valuelabel);
    	hintbg.addChild(bestvalue, 31);
    	
    	// Every time the overlay opens, the 300-hint pack (value 2) is preselected and only its
    	// marker pair is visible.
    	selectedHintPack = 2;
    	iap50selectup.setVisible(false);
    	iap300selectup.setVisible(true);
    	iap1000selectup.setVisible(false);
    	iap4000selectup.setVisible(false);
    	iap50selectdn.setVisible(false);
    	iap300selectdn.setVisible(true);
    	iap1000selectdn.setVisible(false);
    	iap4000selectdn.setVisible(false);
    }
    
    /**
     * Closes the store: clears paused, removes tag 113 and reschedules the one-second clock. No
     * sound plays here, unlike the other buttons.
     */
    public void hintbackCallback(Object sender) {
    	paused = false;
    	removeChildByTag(113, true);
    	schedule("updateCallback", 1.0f);
    }
    
    /**
     * Pause overlay (tag 112, z 2000) with title, PAUSED, and MENU, RESTART and RESUME buttons.
     * The clock stays stopped until resumeCallback.
     */
    public void pauseCallback(Object sender) {
    	// Same guard as hintCallback, so pause cannot stack on another overlay or on a pending
    	// hint.
    	if (needhint || starting || paused || gameover) {
    		return;
    	}
    	MBSound.getMBSound().playDing();
    	paused = true;
    	unschedule("updateCallback");
    	
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 60f*scale;
    	
    	CCColorLayer pausebg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
    	
    	// Hints
    	CCLabel hintlabel = CCLabel.makeLabel("HINTS LEFT", CGSize.make(winSize.width*0.25f, fontSize*0.75f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*0.75f);
    	hintlabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	hintlabel.setPosition(CGPoint.ccp(pausebg.getContentSize().width - hintlabel.getContentSize().width*0.6f, pausebg.getContentSize().height - hintlabel.getContentSize().height));
    	pausebg.addChild(hintlabel, 30);

        // Local label that shadows the hintcount field, as in start.
        CCLabel hintcount = CCLabel.makeLabel(""+Settings.getSettings().getHints(), CGSize.make(winSize.width*0.25f, fontSize*1.5f), CCLabel.TextAlignment.RIGHT, "DroidSans", fontSize*1.5f);
    	hintcount.setColor(ccColor3B.ccc3(50, 50, 50));
    	hintcount.setPosition(CGPoint.ccp(pausebg.getContentSize().width - hintcount.getContentSize().width*0.6f, pausebg.getContentSize().height - hintcount.getContentSize().height - hintlabel.getContentSize().height*0.5f));
    	pausebg.addChild(hintcount, 30);

    	CCLabel titleSprite = null;
    	// Same pack-to-title mapping as in start.
    	switch (Settings.getSettings().getPack()) {
    		case 1: titleSprite = CCLabel.makeLabel("GREAT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 2: titleSprite = CCLabel.makeLabel("ROCK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 3: titleSprite = CCLabel.makeLabel("CALENDAR-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 4: titleSprite = CCLabel.makeLabel("STREET-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 5: titleSprite = CCLabel.makeLabel("MEMBRANE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 6: titleSprite = CCLabel.makeLabel("BRICK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 7: titleSprite = CCLabel.makeLabel("PAINT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 8: titleSprite = CCLabel.makeLabel("WRITING-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 9: titleSprite = CCLabel.makeLabel("CLIMB-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 10: titleSprite = CCLabel.makeLabel("PARTITION-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 11: titleSprite = CCLabel.makeLabel("PLUG-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 12: titleSprite = CCLabel.makeLabel("SIDE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 13: titleSprite = CCLabel.makeLabel("PAPER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 14: titleSprite = CCLabel.makeLabel("FENCE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 15: titleSprite = CCLabel.makeLabel("ART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 16: titleSprite = CCLabel.makeLabel("BARRICADE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 17: titleSprite = CCLabel.makeLabel("WHITE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 18: titleSprite = CCLabel.makeLabel("HIT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 19: titleSprite = CCLabel.makeLabel("FLOWER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 20: titleSprite = CCLabel.makeLabel("DRY-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 21: titleSprite = CCLabel.makeLabel("VERTICAL-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 22: titleSprite = CCLabel.makeLabel("NOSE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 23: titleSprite = CCLabel.makeLabel("CHART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 24: titleSprite = CCLabel.makeLabel("DIVIDER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 25: titleSprite = CCLabel.makeLabel("FIRE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    	}
    	if (titleSprite != null) {
    		titleSprite.setColor(Constants.wwDKGREY);
    		titleSprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.8f));
    		pausebg.addChild(titleSprite, 30);
    	}
    	
    	CCLabel toptimesprite = CCLabel.makeLabel("PAUSED", "DroidSans", fontSize*4.0f);
    	toptimesprite.setColor(Constants.wwDKGREY);
    	toptimesprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.55f));
    	pausebg.addChild(toptimesprite, 30);
    	
    	WWRect menuup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel menuuplabel = CCLabel.makeLabel("MENU", "DroidSans", fontSize*1.3f);
    	menuuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	menuuplabel.setPosition(CGPoint.ccp(menuup.getContentSize().width*0.5f, menuup.getContentSize().height*0.5f));
    	menuup.addChild(menuuplabel);
    	WWRect menudn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel menudnlabel = CCLabel.makeLabel("MENU", "DroidSans", fontSize*1.3f);
    	menudnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	menudnlabel.setPosition(CGPoint.ccp(menudn.getContentSize().width*0.5f, menudn.getContentSize().height*0.5f));
    	menudn.addChild(menudnlabel);
    	// MENU shares backCallback with the start overlay, and RESTART shares restartCallback with
    	// the end screen.
    	CCMenuItemSprite menuitem = CCMenuItemSprite.item(menuup, menudn, this, "backCallback");
    	
    	WWRect restartup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel restartuplabel = CCLabel.makeLabel("RESTART", "DroidSans", fontSize*1.3f);
    	restartuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	restartuplabel.setPosition(CGPoint.ccp(restartup.getContentSize().width*0.5f, restartup.getContentSize().height*0.5f));
    	restartup.addChild(restartuplabel);
    	WWRect restartdn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel restartdnlabel = CCLabel.makeLabel("RESTART", "DroidSans", fontSize*1.3f);
    	restartdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	restartdnlabel.setPosition(CGPoint.ccp(restartdn.getContentSize().width*0.5f, restartdn.getContentSize().height*0.5f));
    	restartdn.addChild(restartdnlabel);
    	CCMenuItemSprite restartitem = CCMenuItemSprite.item(restartup, restartdn, this, "restartCallback");
    	
    	WWRect resumeup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel resumeuplabel = CCLabel.makeLabel("RESUME", "DroidSans", fontSize*1.3f);
    	resumeuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	resumeuplabel.setPosition(CGPoint.ccp(resumeup.getContentSize().width*0.5f, resumeup.getContentSize().height*0.5f));
    	resumeup.addChild(resumeuplabel);
    	WWRect resumedn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel resumednlabel = CCLabel.makeLabel("RESUME", "DroidSans", fontSize*1.3f);
    	resumednlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	resumednlabel.setPosition(CGPoint.ccp(resumedn.getContentSize().width*0.5f, resumedn.getContentSize().height*0.5f));
    	resumedn.addChild(resumednlabel);
    	CCMenuItemSprite resumeitem = CCMenuItemSprite.item(resumeup, resumedn, this, "resumeCallback");
    	
    	CCMenu menu = CCMenu.menu(menuitem, restartitem, resumeitem);
    	menu.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.25f));
		menu.alignItemsHorizontally(winSize.width*0.05f);
		pausebg.addChild(menu, Constants.MENU_Z);
		// Tag 112 is the tag resumeCallback removes.
		this.addChild(pausebg, 2000, 112);
    }
    
    /**
     * Reverses pauseCallback: clears paused, removes the overlay and restarts the clock.
     */
    public void resumeCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    	paused = false;
    	removeChildByTag(112, true);
    	schedule("updateCallback", 1.0f);
    }
    
    /**
     * End screen after all 32 tiles are matched. It counts a win, scores stars from time, saves
     * improved stars and a time record, animates the result, and schedules the win sound, top-time
     * sound and review prompt.
     */
    public void gameoverCallback(float dt) {
    	// Set first so no touch, HINT or PAUSE acts on the finished wall.
    	gameover = true;
    	unschedule("updateCallback");
    	// A cocos2d schedule repeats at its interval, so unscheduling itself makes this callback
    	// run once.
    	unschedule("gameoverCallback");
    	
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
    	SharedPreferences.Editor editor = settings.edit();
		// numWins is incremented before showreview reads it, so the prompt sees this win already
		// counted.
		int numWins = settings.getInt("numWins", 0);
		numWins++;	
		editor.putInt("numWins", numWins);
    	editor.commit();
    	
    	CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();
    	CGSize winSize = CCDirector.sharedDirector().displaySize();
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 60f*scale;
    	
    	CCColorLayer gameoverbg = CCColorLayer.node(ccColor4B.ccc4(232, 232, 232, 255), winSize.width, winSize.height);
    	
    	CCLabel titleSprite = null;
    	switch (Settings.getSettings().getPack()) {
    		case 1: titleSprite = CCLabel.makeLabel("GREAT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 2: titleSprite = CCLabel.makeLabel("ROCK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 3: titleSprite = CCLabel.makeLabel("CALENDAR-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 4: titleSprite = CCLabel.makeLabel("STREET-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 5: titleSprite = CCLabel.makeLabel("MEMBRANE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    		case 6: titleSprite = CCLabel.makeLabel("BRICK-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 7: titleSprite = CCLabel.makeLabel("PAINT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 8: titleSprite = CCLabel.makeLabel("WRITING-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 9: titleSprite = CCLabel.makeLabel("CLIMB-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 10: titleSprite = CCLabel.makeLabel("PARTITION-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 11: titleSprite = CCLabel.makeLabel("PLUG-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 12: titleSprite = CCLabel.makeLabel("SIDE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 13: titleSprite = CCLabel.makeLabel("PAPER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 14: titleSprite = CCLabel.makeLabel("FENCE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 15: titleSprite = CCLabel.makeLabel("ART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 16: titleSprite = CCLabel.makeLabel("BARRICADE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 17: titleSprite = CCLabel.makeLabel("WHITE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 18: titleSprite = CCLabel.makeLabel("HIT-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 19: titleSprite = CCLabel.makeLabel("FLOWER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 20: titleSprite = CCLabel.makeLabel("DRY-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 21: titleSprite = CCLabel.makeLabel("VERTICAL-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 22: titleSprite = CCLabel.makeLabel("NOSE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 23: titleSprite = CCLabel.makeLabel("CHART-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 24: titleSprite = CCLabel.makeLabel("DIVIDER-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
            case 25: titleSprite = CCLabel.makeLabel("FIRE-" + Settings.getSettings().getLevel(), "DroidSans", fontSize*2.25f); break;
    	}
    	if (titleSprite != null) {
    		titleSprite.setColor(Constants.wwDKGREY);
    		titleSprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.825f));
    		gameoverbg.addChild(titleSprite, 30);
    	}
    	
    	// The cast truncates, so 47.0 seconds shows as "47s".
    	CCLabel timesprite = CCLabel.makeLabel((int)time+"s", "DroidSans", fontSize*2.0f);
    	timesprite.setColor(Constants.wwDKGREY);
    	timesprite.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.725f));
    	gameoverbg.addChild(timesprite, 30);
    	// The win sound fires at 0.45 s, when the first star starts to appear.
    	schedule("playWin", 0.45f);
	    
    	int stars = 0;
	    CCSprite star1, star2, star3;
	    // Thresholds are tested in order: below THREESTARTIME earns 3, otherwise below TWOSTARTIME
	    // earns 2, otherwise 1. Completing the wall always earns at least one star.
	    if (time < Constants.THREESTARTIME) {
	    	stars = 3;
	    	star1 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	    	star2 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	        star3 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	        star1.setScale(scale);
	    	star2.setScale(scale);
	    	star3.setScale(scale);
	        gameoverbg.addChild(star1, 30);
	    	gameoverbg.addChild(star2, 30);
	    	gameoverbg.addChild(star3, 30);
	    	// Each star starts invisible at twice its size. After its delay it fades in over 0.2 s
	    	// and shrinks to normal size over 0.15 s, and the stars begin 0.15 s apart at 0.45,
	    	// 0.60 and 0.75 s.
	    	star1.setOpacity(0);
	    	star2.setOpacity(0);
	    	star3.setOpacity(0);
	    	star1.setScale(scale*2);
	    	star2.setScale(scale*2);
	    	star3.setScale(scale*2);
	        // Three stars sit at 0.28, 0.5 and 0.72 of the width, two stars at 0.39 and 0.61, and
	        // a single star at the centre.
	        star1.setPosition(CGPoint.ccp(winSize.width*0.28f, winSize.height*0.5f));
	        star2.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.5f));
	        star3.setPosition(CGPoint.ccp(winSize.width*0.72f, winSize.height*0.5f));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCFadeIn.action(0.2f)));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCScaleTo.action(0.15f, scale)));
	        star2.runAction(CCSequence.actions(CCDelayTime.action(0.60f), CCFadeIn.action(0.2f)));
	        star2.runAction(CCSequence.actions(CCDelayTime.action(0.60f), CCScaleTo.action(0.15f, scale)));
	        star3.runAction(CCSequence.actions(CCDelayTime.action(0.75f), CCFadeIn.action(0.2f)));
	        star3.runAction(CCSequence.actions(CCDelayTime.action(0.75f), CCScaleTo.action(0.15f, scale)));
	    }
	    else if (time < Constants.TWOSTARTIME) {
	    	stars = 2;
	    	star1 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	    	star2 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	        star1.setScale(scale);
	    	star2.setScale(scale);
	        gameoverbg.addChild(star1, 30);
	    	gameoverbg.addChild(star2, 30);
	    	star1.setOpacity(0);
	    	star2.setOpacity(0);
	    	star1.setScale(scale*2);
	    	star2.setScale(scale*2);
	        star1.setPosition(CGPoint.ccp(winSize.width*0.39f, winSize.height*0.5f));
	        star2.setPosition(CGPoint.ccp(winSize.width*0.61f, winSize.height*0.5f));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCFadeIn.action(0.2f)));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCScaleTo.action(0.15f, scale)));
	        star2.runAction(CCSequence.actions(CCDelayTime.action(0.60f), CCFadeIn.action(0.2f)));
	        star2.runAction(CCSequence.actions(CCDelayTime.action(0.60f), CCScaleTo.action(0.15f, scale)));
	    }
	    else {
	    	stars = 1;
	    	star1 = CCSprite.sprite(frameCache.getSpriteFrame("starbig.png"));
	        star1.setScale(scale);
	        gameoverbg.addChild(star1, 30);
	    	star1.setOpacity(0);
	    	star1.setScale(scale*2);
	        star1.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.5f));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCFadeIn.action(0.2f)));
	        star1.runAction(CCSequence.actions(CCDelayTime.action(0.45f), CCScaleTo.action(0.15f, scale)));
	    }
	    
	    // Start time of the top-time badge, always 0.3 s after the last star begins. Three stars
	    // give 1.05 s (last star at 0.75), two give 0.9 (0.6), and one gives 0.75 (0.45).
	    float delay = 0.6f+0.15f*stars;
	    
	    int prevstars = Settings.getSettings().getLevelStars(Settings.getSettings().getPack(), Settings.getSettings().getLevel());
	    // Stars are saved only when they beat the stored count, and pack totals are recomputed
	    // only then.
	    if (stars > prevstars) {
		    Settings.getSettings().setLevelStars(Settings.getSettings().getPack(), Settings.getSettings().getLevel(), stars);
	    	Settings.getSettings().updatePackStars(Settings.getSettings().getPack());
		}
	    // setLevelTime receives whole seconds. When it returns true, a badge animates in at delay
	    // and the top-time sound plays 0.22 s later.
	    if (Settings.getSettings().setLevelTime(Settings.getSettings().getPack(), Settings.getSettings().getLevel(), (int)time)) {
	    	CCSprite toptime = CCSprite.sprite(frameCache.getSpriteFrame("toptime.png"));
	    	toptime.setScale(scale);
	    	gameoverbg.addChild(toptime, 31);
	    	toptime.setOpacity(0);
	    	toptime.setScale(scale*2);
	    	toptime.setPosition(CGPoint.ccp(winSize.width*0.78f, winSize.height*0.61f));
	    	toptime.runAction(CCSequence.actions(CCDelayTime.action(delay), CCFadeIn.action(0.2f)));
	    	toptime.runAction(CCSequence.actions(CCDelayTime.action(delay), CCScaleTo.action(0.15f, scale)));
	    	runAction(CCSequence.actions(CCDelayTime.action(0.22f+delay)));
	    	schedule("toptimeCallback", 0.22f+delay);
	    	schedule("playTopTime", 0.22f+delay);
	    }

    	WWRect menuup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel menuuplabel = CCLabel.makeLabel("MENU", "DroidSans", fontSize*1.3f);
    	menuuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	menuuplabel.setPosition(CGPoint.ccp(menuup.getContentSize().width*0.5f, menuup.getContentSize().height*0.5f));
    	menuup.addChild(menuuplabel);
    	WWRect menudn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel menudnlabel = CCLabel.makeLabel("MENU", "DroidSans", fontSize*1.3f);
    	menudnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	menudnlabel.setPosition(CGPoint.ccp(menudn.getContentSize().width*0.5f, menudn.getContentSize().height*0.5f));
    	menudn.addChild(menudnlabel);
    	CCMenuItemSprite menuitem = CCMenuItemSprite.item(menuup, menudn, this, "backCallback");
    	
    	WWRect restartup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel restartuplabel = CCLabel.makeLabel("RESTART", "DroidSans", fontSize*1.3f);
    	restartuplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	restartuplabel.setPosition(CGPoint.ccp(restartup.getContentSize().width*0.5f, restartup.getContentSize().height*0.5f));
    	restartup.addChild(restartuplabel);
    	WWRect restartdn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel restartdnlabel = CCLabel.makeLabel("RESTART", "DroidSans", fontSize*1.3f);
    	restartdnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	restartdnlabel.setPosition(CGPoint.ccp(restartdn.getContentSize().width*0.5f, restartdn.getContentSize().height*0.5f));
    	restartdn.addChild(restartdnlabel);
    	CCMenuItemSprite restartitem = CCMenuItemSprite.item(restartup, restartdn, this, "restartCallback");
    	
    	WWRect nextlevelup = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, false, WWColor.WWGrey);
    	CCLabel nextleveluplabel = CCLabel.makeLabel("NEXT LEVEL", "DroidSans", fontSize*1.3f);
    	nextleveluplabel.setColor(ccColor3B.ccc3(50, 50, 50));
    	nextleveluplabel.setPosition(CGPoint.ccp(nextlevelup.getContentSize().width*0.5f, nextlevelup.getContentSize().height*0.5f));
    	nextlevelup.addChild(nextleveluplabel);
    	WWRect nextleveldn = WWRect.create(90*winSize.height/640, 250*winSize.height/640, true, true, WWColor.WWGrey);
    	CCLabel nextleveldnlabel = CCLabel.makeLabel("NEXT LEVEL", "DroidSans", fontSize*1.3f);
    	nextleveldnlabel.setColor(ccColor3B.ccc3(30, 30, 30));
    	nextleveldnlabel.setPosition(CGPoint.ccp(nextleveldn.getContentSize().width*0.5f, nextleveldn.getContentSize().height*0.5f));
    	nextleveldn.addChild(nextleveldnlabel);
    	CCMenuItemSprite nextlevelitem = CCMenuItemSprite.item(nextlevelup, nextleveldn, this, "nextlevelCallback");
    	
    	CCMenu menu;
    	// NEXT LEVEL is offered only below level 40. From level 40 on, the menu holds just MENU
    	// and RESTART.
    	if (Settings.getSettings().getLevel() < 40) {
    		menu = CCMenu.menu(menuitem, restartitem, nextlevelitem);
    	}
    	else {
    		menu = CCMenu.menu(menuitem, restartitem);
    	}
    	menu.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.215f));
		menu.alignItemsHorizontally(winSize.width*0.05f);
		gameoverbg.addChild(menu, Constants.MENU_Z);
		// Uses tag 112, the same tag as the pause overlay.
		this.addChild(gameoverbg, 2000, 112);
		// The review check runs 0.47 s after the badge delay; with three stars that is 1.52 s
		// after this callback.
		schedule("showreview", delay+0.22f+0.25f);
		
		// Logs one analytics event per completed wall.
		FlurryAgent.logEvent("Wall Completed");
    }
    
    /**
     * Raises the stored level before loading, so the new scene's setup opens the next level file.
     */
    public void nextlevelCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    	Settings.getSettings().setLevel(Settings.getSettings().getLevel() + 1);
    	CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);
    }
    
    /**
     * Reloads the same level in a new scene. This reshuffles words and layout and counts another
     * play.
     */
    public void restartCallback(Object sender) {
    	MBSound.getMBSound().playDing();
    	CCScene scene = new LoadingScene(TargetScenes.TargetSceneGameWallScene);
		CCDirector.sharedDirector().replaceScene(scene);
    }

    /**
     * Selects the 50-hint pack and shows only its marker pair. The next three callbacks do the
     * same for 300, 1000 and 4000 hints.
     */
    public void iap50Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	selectedHintPack = 1;
    	iap50selectup.setVisible(true);
    	iap300selectup.setVisible(false);
    	iap1000selectup.setVisible(false);
    	iap4000selectup.setVisible(false);
    	iap50selectdn.setVisible(true);
    	iap300selectdn.setVisible(false);
    	iap1000selectdn.setVisible(false);
    	iap4000selectdn.setVisible(false);
    }
    
    public void iap300Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	selectedHintPack = 2;
    	iap50selectup.setVisible(false);
    	iap300selectup.setVisible(true);
    	iap1000selectup.setVisible(false);
    	iap4000selectup.setVisible(false);
    	iap50selectdn.setVisible(false);
    	iap300selectdn.setVisible(true);
    	iap1000selectdn.setVisible(false);
    	iap4000selectdn.setVisible(false);
    }
    
    public void iap1000Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	selectedHintPack = 3;
    	iap50selectup.setVisible(false);
    	iap300selectup.setVisible(false);
    	iap1000selectup.setVisible(true);
    	iap4000selectup.setVisible(false);
    	iap50selectdn.setVisible(false);
    	iap300selectdn.setVisible(false);
    	iap1000selectdn.setVisible(true);
    	iap4000selectdn.setVisible(false);
    }
    
    public void iap4000Callback(Object sender) {
    	MBSound.getMBSound().playDing();
    	selectedHintPack = 4;
    	iap50selectup.setVisible(false);
    	iap300selectup.setVisible(false);
    	iap1000selectup.setVisible(false);
    	iap4000selectup.setVisible(true);
    	iap50selectdn.setVisible(false);
    	iap300selectdn.setVisible(false);
    	iap1000selectdn.setVisible(false);
    	iap4000selectdn.setVisible(true);
    }
    
    /**
     * Buys the selected package, or explains that purchasing is unavailable. A selectedHintPack
     * value outside 1 to 4 does nothing. The product names must match those checked in hintPopup.
     */
    public void buyCallback(Object sender) {
    	MBSound.getMBSound().playDing();
	    	switch (selectedHintPack) {
	    		case 1: if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.50hints")) {
	    					MBStore.getMBStore().buy("com.telveza.google.wordwallfree.50hints"); 
	    				}
	    				else {
	    					iapPopup();
	    				}
	    				break;
				case 2: if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.300hints")) {
							MBStore.getMBStore().buy("com.telveza.google.wordwallfree.300hints"); 
						}
						else {
							iapPopup();
						}
						break;
				case 3: if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.1000hints")) {
							MBStore.getMBStore().buy("com.telveza.google.wordwallfree.1000hints"); 
						}
						else {
							iapPopup();
						}
						break;
				case 4: if (Settings.getSettings().isIAPAvailable("com.telveza.google.wordwallfree.4000hints")) {
							MBStore.getMBStore().buy("com.telveza.google.wordwallfree.4000hints"); 
						}
						else {
							iapPopup();
						}
						break;
			}
    }
    
    /**
     * Tells the player that purchasing is unavailable, using a non-cancelable dialog built on the
     * UI thread. Dismiss plays a click and closes it.
     */
    private void iapPopup() {
    	CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
        	public void run() {
        		AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
	    		builder.setTitle("In-App Purchasing")
	    			.setMessage("Sorry, In-App Purchasing is not available.")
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
    
    /**
     * Unschedules itself before playing, so the win sound plays once per scheduling.
     */
    public void playWin(float dt) {
    	unschedule("playWin");
    	SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.win);
    }
    
    /**
     * Same one-shot pattern for the top-time sound.
     */
    public void playTopTime(float dt) {
    	unschedule("playTopTime");
    	SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.toptime);
    }
    
    /**
     * Only unschedules itself.
     */
    public void toptimeCallback(float dt) {
    	unschedule("toptimeCallback");
    }
    
	/**
	 * One-shot review prompt after a win. Until didReview is stored, wins 5, 15 and 25 offer Rate
	 * It Now or Dismiss, and win 40 offers Rate It Now or Don't Ask Again.
	 */
	public void showreview(float dt) {
		unschedule("showreview");
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
		boolean didReview = settings.getBoolean("didReview", false);
		int numWins = settings.getInt("numWins", 0);
		// The 15th win with no review stored shows this dialog, and the 16th shows nothing.
		// Dismiss stores nothing, so the next milestone asks again.
		if ((!didReview) && ((numWins == 5) || (numWins == 15) || (numWins == 25))) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	        	public void run() {
	        		AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
	        		builder.setMessage("If you are enjoying Word Wall please help us and spread the love by submitting a 5 star rating! Thank you! =)")
					.setCancelable(false)
					.setPositiveButton("Rate It Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							launchreview();
						}
					})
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
		
		// The final prompt at win 40 is the only one whose negative button stores didReview. Rate
		// It Now stores it through launchreview.
		if ((!didReview) && (numWins == 40)) {
			CCDirector.sharedDirector().getActivity().runOnUiThread(new Runnable() {
	        	public void run() {
	        		AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
	        		builder.setMessage("If you are enjoying Word Wall please help us and spread the love by submitting a 5 star rating! Thank  you! =)")
					.setCancelable(false)
					.setPositiveButton("Rate It Now", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							launchreview();
						}
					})
					.setNegativeButton("Don't Ask Again", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
							SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
					    	SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("didReview", true);
					    	editor.commit();
							dialog.cancel();
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
	        	}
	        });
		}
	}
	
	/**
	 * Stores didReview before opening the store page, so no later win prompts again.
	 */
	private void launchreview() {
		ccMacros.CCLOG("com.telveza.google.wordwallfree", "Launch review");
		SharedPreferences settings = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", 0);
    	SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("didReview", true);
    	editor.commit();
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    // A market URI for this app's package id, opened with ACTION_VIEW.
	    intent.setData(Uri.parse("market://details?id=com.telveza.google.wordwallfree"));
	    CCDirector.sharedDirector().getActivity().startActivity(intent);
	}
}

/*
 * Holds the app-wide values as static finals with no state: identifiers, key strings, font names
 * and sizes, a reference canvas size, colours, z-order layers, pack names, in-app product IDs and
 * two star-time thresholds. Other classes read them directly. The scenes pass BACKGROUND_Z and
 * MENU_Z to addChild, and MBNews uses APPID as its log tag.
 */
package com.telveza.google.wordwallfree;

import org.cocos2d.types.ccColor3B;

public class Constants {
	/**
	 * MBNews uses this as its log tag. It holds the same string as USER_PREFERENCES and is the
	 * prefix of every IAP_ product ID below.
	 */
	public static final String APPID = "com.telveza.google.wordwallfree";

	// Keys to retrieve packs
	public static final String PACK01KEY = "39dkch272hdjakd";
	public static final String PACK02KEY = "3kdi92hadk4akd3";
	public static final String PACK03KEY = "8lk1j1gg1g1gdgg";
	public static final String PACK04KEY = "02idjajdhdk3kad";
	public static final String PACK05KEY = "zi8271y111dmzef";
	public static final String PACK06KEY = "02ajdhau883jadk";
	public static final String PACK07KEY = "23k9ad9d9fadfjj";
	public static final String PACK08KEY = "33k8ada23fadjja";
	public static final String PACK09KEY = "2343a23g3f45yj0";

	// Fake keys
	public static final String FAKEKEY1 = "ad6hsffa3rg67hsf";
	public static final String FAKEKEY2 = "d3d3dhzu8e8b9fsdd";
	public static final String FAKEKEY3 = "3468dj1fakqloww21";
	public static final String FAKEKEY4 = "24tgfdoaagAfvbnjt";
	public static final String FAKEKEY5 = "3rg7x923dSgzjadf11";
	public static final String FAKEKEY6 = "3d6hsff3rgzdf7dhsf";
	public static final String FAKEKEY7 = "d33dhu8e8b2dG9afsdd";
	public static final String FAKEKEY8 = "3s46D8j1fkqdloww21";
	public static final String FAKEKEY9 = "24tDGHgfdoadafvbnjt";
	public static final String FAKEKEY10 = "3rg7x9z89adgajadf11";

	public static final String secret1 = "MIIPTuXSMocialrT8k2OGUEDWCVHCZ4LIUWHQnUDETPLjG1T+AgYxJa59l3P0KWxdG+E0uEzh";
	public static final String secret2 = "fKF4V2eTcj/GI4lSAVzsR6gqX/q7CeZdhteR02GZxL8hAtzA7QesG8vH5zv7RzVn";
	public static final String secret3 = "Uigpr6gmHbaPuKWqulgr1PBhbYuhmd+oMD++wxRJCsR0DPKxh8boJRbYNi3E/UNZrgwR1oH46HCJUX0/5qoI7FU+Bqh4";
	public static final String secret4 = "9VZn74QjnR0Fl65rUHMtBUig42EAbJUVIQNTyu6GwbTTS0zlhss5zBfhnzAVdLtu8nR8VUxCLoh2pvS";
	public static final String secret5 = "XsdQ3lga09W51ywbxHolGqeKbB4SoX/XdKeDAkHEqBjYhsz3lq7O1qLs6D0Ot2Q6OWm00qAmqPuJFpZPROTA";

	public static final float DEFAULTFONTSIZE = 60.0f;

	/**
	 * The regular and bold faces are two separate font names, not one name with a style flag.
	 */
	public static final String WWFONT = "DroidSans";
	public static final String WWFONTBOLD = "DroidSansBold";
	/**
	 * Holds the same string as APPID but is a separate constant, so changing one leaves the other
	 * as it is.
	 */
	public static final String USER_PREFERENCES = "com.telveza.google.wordwallfree";
	/**
	 * The reference canvas is 2048 by 1536, a 4:3 ratio (2048 / 1536 = 1.333).
	 */
	public static final float SCALE_WIDTH = 2048.0f;
	public static final float SCALE_HEIGHT = 1536.0f;

	/**
	 * RGB colours with byte components from 0 to 255: light grey, dark grey and white.
	 */
	public static final ccColor3B wwLTGREY = ccColor3B.ccc3(135, 135, 135);
	public static final ccColor3B wwDKGREY = ccColor3B.ccc3(50, 50, 50);
	public static final ccColor3B wwWHITE = ccColor3B.ccc3(255, 255, 255);

	// z-orders
	public static final int BACKGROUND_Z = 10;
	/**
	 * Z-orders passed to addChild: a child with a higher value draws above lower ones in the same
	 * parent. This is why the scenes' BACKGROUND_Z (10) sits under corners (20), menus (30) and
	 * titles (40).
	 */
	public static final int CORNER_Z = 20;
	public static final int MENU_Z = 30;
	public static final int TITLE_Z = 40;

	/**
	 * The batch node (100) sits under navigation (150) and tiles (200). Within a tile, the font
	 * (700) and the glow (800) draw on top of the rest.
	 */
	public static final int BATCHNODE_Z = 100;
	public static final int TILE_Z = 200;
	public static final int TILE_BACKGROUND_Z = 350;
	/**
	 * This is lower than TILE_BACKGROUND_Z although it is declared after it. In one parent, a
	 * border at 325 draws beneath a background at 350 and above tiles at 200.
	 */
	public static final int TILE_BORDER_Z = 325;
	public static final int TILE_LABEL_Z = 400;
	public static final int TILE_FONT_Z = 700;
	public static final int TILE_GLOW_Z = 800;
	public static final int NAV_Z = 150;

	/**
	 * The overlay layers sit above every tile value. HINT_Z (3000) is the highest, above START_Z
	 * (2000) even though it is declared first.
	 */
	public static final int POPUP_Z = 1000;
	public static final int HINT_Z = 3000;
	public static final int START_Z = 2000;

	/**
	 * Two distinct, nonzero column codes.
	 */
	public static final int LEFTCOLUMN = 1;
	public static final int RIGHTCOLUMN = 2;
	public static final float FONT_MULTIPLIER = 2.0f;

	/**
	 * There are twenty-five pack names, PACK01 to PACK25. That is more than the nine PACKnnKEY
	 * strings or the sixteen IAP_PACK product IDs.
	 */
	public static final String PACK01_NAME = "GREAT";
	public static final String PACK02_NAME = "ROCK";
	public static final String PACK03_NAME = "CALENDAR";
	public static final String PACK04_NAME = "STREET";
	public static final String PACK05_NAME = "MEMBRANE";
	public static final String PACK06_NAME = "BRICK";
	public static final String PACK07_NAME = "PAINT";
	public static final String PACK08_NAME = "WRITING";
	public static final String PACK09_NAME = "CLIMB";
	public static final String PACK10_NAME = "PARTITION";
	public static final String PACK11_NAME = "PLUG";
	public static final String PACK12_NAME = "SIDE";
	public static final String PACK13_NAME = "PAPER";
	public static final String PACK14_NAME = "FENCE";
	public static final String PACK15_NAME = "ART";
	public static final String PACK16_NAME = "BARRICADE";
	public static final String PACK17_NAME = "WHITE";
	public static final String PACK18_NAME = "HIT";
	public static final String PACK19_NAME = "FLOWER";
	public static final String PACK20_NAME = "DRY";
	public static final String PACK21_NAME = "VERTICAL";
	public static final String PACK22_NAME = "NOSE";
	public static final String PACK23_NAME = "CHART";
	public static final String PACK24_NAME = "DIVIDER";
	public static final String PACK25_NAME = "FIRE";

	/**
	 * Four hint product IDs, each one APPID plus a suffix.
	 */
	public static final String IAP_50HINTS = "com.telveza.google.wordwallfree.50hints";
	public static final String IAP_300HINTS = "com.telveza.google.wordwallfree.300hints";
	public static final String IAP_1000HINTS = "com.telveza.google.wordwallfree.1000hints";
	public static final String IAP_4000HINTS = "com.telveza.google.wordwallfree.4000hints";
	/**
	 * The pack product IDs start at PACK02. There is none for PACK01 and none above PACK17.
	 */
	public static final String IAP_PACK02 = "com.telveza.google.wordwallfree.pack02";
	public static final String IAP_PACK03 = "com.telveza.google.wordwallfree.pack03";
	public static final String IAP_PACK04 = "com.telveza.google.wordwallfree.pack04";
	public static final String IAP_PACK05 = "com.telveza.google.wordwallfree.pack05";
	public static final String IAP_PACK06 = "com.telveza.google.wordwallfree.pack06";
	public static final String IAP_PACK07 = "com.telveza.google.wordwallfree.pack07";
	public static final String IAP_PACK08 = "com.telveza.google.wordwallfree.pack08";
	public static final String IAP_PACK09 = "com.telveza.google.wordwallfree.pack09";
	public static final String IAP_PACK10 = "com.telveza.google.wordwallfree.pack10";
	public static final String IAP_PACK11 = "com.telveza.google.wordwallfree.pack11";
	public static final String IAP_PACK12 = "com.telveza.google.wordwallfree.pack012";
	public static final String IAP_PACK13 = "com.telveza.google.wordwallfree.pack13";
	public static final String IAP_PACK14 = "com.telveza.google.wordwallfree.pack14";
	public static final String IAP_PACK15 = "com.telveza.google.wordwallfree.pack15";
	public static final String IAP_PACK16 = "com.telveza.google.wordwallfree.pack16";
	public static final String IAP_PACK17 = "com.telveza.google.wordwallfree.pack17";

	public static final String ALLPACKSKEY = "bad23359984adad";

	/**
	 * TWOSTARTIME is twice THREESTARTIME (360 = 2 × 180).
	 */
	public static final float THREESTARTIME = 180.0f;
	public static final float TWOSTARTIME = 360.0f;
}

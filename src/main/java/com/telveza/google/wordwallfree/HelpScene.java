/*
 * Runs a paged tutorial on a plain grey screen, built from cocos2d layers, labels, sprites and the
 * game's own Tile and WWRect widgets. The constructor draws the background, a bottom prompt and
 * page 1. Each touch tears down the current page and builds the next one in a fresh layer. The
 * `page` field is the only state carried between touches, and it doubles as the node tag of the
 * visible page layer. Removal by the old tag must happen before the counter moves on. Reaching
 * page 13 swaps the whole scene for a LoadingScene aimed at the main menu.
 */
package com.telveza.google.wordwallfree;

import android.view.MotionEvent;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

//
// Help scene
//
public class HelpScene extends CCColorLayer {
    /**
     * Number of the page on screen, starting at 1. It is also the tag under which that page's
     * layer is attached to this node, which lets ccTouchesBegan find and remove it. Its values run
     * from 1 to 13.
     */
    private int page = 1;

    /**
     * Entry point for showing help: wraps a new HelpScene in an empty CCScene and returns it for
     * the director to run. The constructor is protected, so callers outside the package or
     * subclasses go through here.
     */
    public static CCScene scene() {
        CCScene s = CCScene.node();
        // Opaque white (alpha 255) fill for the layer itself. The full-window grey layer added in
        // the constructor covers the same area.
        HelpScene l = new HelpScene(ccColor4B.ccc4(255,255,255, 255));
        s.addChild(l);
        return s;
    }

    /**
     * Builds everything that stays on screen for the whole help run, plus the content of page 1.
     * The shared parts are the background layer and the continue prompt. Page 1's content goes
     * into its own tagged layer so the first touch can discard it.
     */
    protected HelpScene(ccColor4B color) {
        super(color);
        // Without this the layer gets no touch callbacks, ccTouchesBegan never runs, and the help
        // can never be left.
        this.setIsTouchEnabled(true);

        // Properties
        CGSize winSize = CCDirector.sharedDirector().displaySize();
        Settings settings = Settings.getSettings();
        float scale = settings.getScale();
        // All font sizes here scale from this base. For example, a scale of 0.5 gives 30, so the
        // prompt (0.8x) is 24 and the titles (1.2x) are 36.
        float fontSize = 60.0f * scale;

        //Background layer for the scene
        CCColorLayer bgLayer = CCColorLayer.node(ccColor4B.ccc4(232, 232,
                                                      232,255), winSize.width, winSize.height);
        // Covers the whole display size in light grey. It is added at Constants.BACKGROUND_Z and
        // is never tagged with a page number, so page changes leave it in place.
        this.addChild(bgLayer, Constants.BACKGROUND_Z);

        // Continue prompt label
        CCLabel continueLabel = CCLabel.makeLabel("CLICK ANYWHERE TO CONTINUE", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*0.8f);
        continueLabel.setColor(Constants.wwDKGREY);
        // The label's text box is as wide as the window and a tenth of its height, with centred
        // text. Placing its position at half the width and a tenth of the height puts the prompt
        // centred near the bottom edge.
        continueLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.1f));
        // Added directly to this layer without the page tag, so removeChildByTag in ccTouchesBegan
        // never takes it away. It stays visible on every page.
        this.addChild (continueLabel, 30);

        // A layer for the help text
        CCNode pageLayer = CCLayer.node();
        // The tag is the current value of page, which is 1 here. The first touch calls
        // removeChildByTag(1) and finds exactly this layer.
        this.addChild(pageLayer, 30, page);

        // Help text labels
        CCLabel titleLabel = CCLabel.makeLabel("MATCH AND ASSOCIATE ALL THE WORDS", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
        titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
        // The title is split over two full-width labels, stacked at 77.5% and 70% of the window
        // height. Each centres its own line.
        titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.775f));
        pageLayer.addChild (titleLabel, 30);
        titleLabel = CCLabel.makeLabel("TO SOLVE THE PUZZLE", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
        titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
        titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.7f));
        pageLayer.addChild (titleLabel, 30);
        
        // Tiles
        float w = winSize.width * 0.2f;
        // Base tile size used for every tile and box on the page. On an 800x480 display, w is 160
        // and h is about 53.3. The word boxes below then come out at 192, 193.6, 176 and 200 wide.
        float h = winSize.height/9.0f;
        // Tile.create is handed pageLayer as the parent and no addChild follows, unlike the
        // WWRect boxes.
        Tile newTile = Tile.create(pageLayer, "dog", "", "", CGPoint.ccp(winSize.width*0.2f , winSize.height*0.5f), w, h);
        // Shows the demo tile in its selected look. The two trailing flags are passed as false, as
        // at every updateState call in this class.
        newTile.updateState(Tile.TileState.TileSelected, false, false);
        // Each WWRect is given the row height h and a multiple of w. The multiples differ slightly
        // (1.2, 1.21, 1.1, 1.25) from box to box.
        WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
        pageLayer.addChild(box1);
        CCLabel label = CCLabel.makeLabel("meow", "DroidSans", fontSize);
        label.setColor(ccColor3B.ccc3(50, 50, 50));
        // The label is positioned in the box's own coordinates at half its content size, so it
        // sits centred inside the box. It stays centred wherever the box is moved later.
        label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
        box1.addChild(label);
        WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
        pageLayer.addChild(box2);
        label = CCLabel.makeLabel("home", "DroidSans", fontSize);
        label.setColor(ccColor3B.ccc3(50, 50, 50));
        label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
        box2.addChild(label);
        WWRect box3 = WWRect.create(h, w*1.1f, true, false, WWRect.WWColor.WWWhite);
        pageLayer.addChild(box3);
        label = CCLabel.makeLabel("cat", "DroidSans", fontSize);
        label.setColor(ccColor3B.ccc3(50, 50, 50));
        label.setPosition(CGPoint.ccp(box3.getContentSize().width*0.5f , box3.getContentSize().height*0.5f));
        box3.addChild(label);
        WWRect box4 = WWRect.create(h, w*1.25f, true, false, WWRect.WWColor.WWWhite);
        pageLayer.addChild(box4);
        label = CCLabel.makeLabel("house", "DroidSans", fontSize);
        label.setColor(ccColor3B.ccc3(50, 50, 50));
        label.setPosition(CGPoint.ccp(box4.getContentSize().width*0.5f , box4.getContentSize().height*0.5f));
        box4.addChild(label);
        
        // Set positions
        box1.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.5f));
        // Boxes are placed only after their labels are attached. Since label positions are local
        // to each box, this order does not affect centring. The layout forms two rows: the tile at
        // 20% and two boxes at 50% and 80% on the middle row, and two boxes at 35% and 65% on the
        // row at 35% height.
        box2.setPosition(CGPoint.ccp(winSize.width*0.8f, winSize.height*0.5f));
        box3.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.35f));
        box4.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.35f));
    }

    
    //
    // On touch, advance to the next help page; after the last page, go to the main menu.
    //
    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Plays on every touch before anything else, including the final touch that leaves the
        // help.
        MBSound.getMBSound().playDing();

        //Sprite frame cache
        CCSpriteFrameCache frameCache = CCSpriteFrameCache.sharedSpriteFrameCache();

        // Properties
        CGSize winSize = CCDirector.sharedDirector().displaySize();
        // Sizes are recomputed on each touch with the same formulas as the constructor. New pages
        // therefore match page 1's proportions, using whatever scale Settings returns at that
        // moment.
        Settings settings = Settings.getSettings();
        float scale = settings.getScale();
        float fontSize = 60.0f * scale;

        // Cleanup previous layer
        removeChildByTag(page, true);
        // The increment must come after the removal. Removing by the new number would miss the old
        // layer and leave it drawn under the new one.
        page++;

        // Create new layer
        CCNode pageLayer = CCLayer.node();
        // Each case fills pageLayer for the new page. Pages 2-5 show a title and two plain word
        // boxes; 6-9 show tiles with a hand pointer; 10 repeats page 1's layout; 11 and 12 are
        // text only; 13 leaves. A page with no case adds the layer empty.
        switch (page) {
            // Pages 2 to 5 share one layout and differ only in the title text and the two words.
            // Each shows a title at 72.5% height and two plain boxes side by side.
            case 2:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("WORDS CAN BE SYNONYMS.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    // Same widths as the first two boxes on page 1: 1.2 and 1.21 times w. On an
                    // 800-wide display that is 192 and 193.6.
                    WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("laugh", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box2);
                    label = CCLabel.makeLabel("giggle", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
                    box2.addChild(label);
                    // The pair sits symmetrically about the centre, at 35% and 65% of the width
                    // and 45% of the height. For 800x480 that is (280, 216) and (520, 216).
                    box1.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.45f));
                    box2.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));
                }
                break;

            case 3:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("WORDS CAN BE ANTONYMS.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("frigid", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box2);
                    label = CCLabel.makeLabel("fiery", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
                    box2.addChild(label);
                    box1.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.45f));
                    box2.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));}
                break;

            case 4:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("WORDS CAN BE COMPOUND.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("apple", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box2);
                    label = CCLabel.makeLabel("sauce", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
                    box2.addChild(label);
                    box1.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.45f));
                    box2.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));
                }
                break;

            case 5:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("WORDS JUST HAVE TO BE RELATED!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("surf", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box2);
                    label = CCLabel.makeLabel("wave", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
                    box2.addChild(label);
                    box1.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.45f));
                    box2.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));
                }
                break;

            case 6:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("SELECT A WORD BY TOUCHING A TILE.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    // The selected tile takes the left slot used by pages 2 to 5. The plain box
                    // below takes the right slot at 65%, with width exactly w rather than a
                    // multiple of it.
                    Tile newTile = Tile.create(pageLayer, "light", "", "", CGPoint.ccp(winSize.width*0.35f , winSize.height*0.45f), w, h);
                    newTile.updateState(Tile.TileState.TileSelected, false, false);

                    WWRect box1 = WWRect.create(h, w, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("dark", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    box1.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));
                    
                    // The "hand.png" frame must already be in the shared sprite-frame cache, since
                    // nothing in this class adds frames to it.
                    CCSprite handSprite = CCSprite.sprite(frameCache.getSpriteFrame("hand.png"));
                    handSprite.setScale(scale);
                    // The pointer sits at 46% width, just right of the left tile's centre at 35%,
                    // and below the row at 35% height.
                    handSprite.setPosition(CGPoint.ccp(winSize.width*0.46f , winSize.height*0.35f));
                    // Z order 10000 draws the pointer above the tiles, boxes and titles in the
                    // same layer. Those use z 30 or the default.
                    pageLayer.addChild (handSprite, 10000);
                }
                break;

            case 7:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("MATCH THE WORD BY SELECTING ANOTHER TILE.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    // Both tiles are shown selected, to picture the moment just before a match is
                    // made.
                    Tile newTile = Tile.create(pageLayer, "light", "", "", CGPoint.ccp(winSize.width*0.35f , winSize.height*0.45f), w, h);
                    newTile.updateState(Tile.TileState.TileSelected, false, false);

                    // Reassigning newTile does not drop the first tile. Tile.create was handed
                    // pageLayer, so the first tile stays in the layer.
                    newTile = Tile.create(pageLayer, "dark", "", "", CGPoint.ccp(winSize.width*0.65f , winSize.height*0.45f), w, h);
                    newTile.updateState(Tile.TileState.TileSelected, false, false);
                    
                    CCSprite handSprite = CCSprite.sprite(frameCache.getSpriteFrame("hand.png"));
                    handSprite.setScale(scale);
                    // The pointer moves to 76% width, beside the right-hand tile at 65%, because
                    // this page is about picking the second tile.
                    handSprite.setPosition(CGPoint.ccp(winSize.width*0.76f , winSize.height*0.35f));
                    pageLayer.addChild (handSprite, 10000);
                }
                break;

            case 8:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("DE-SELECT A WORD BY TOUCHING IT AGAIN.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.725f));
                    pageLayer.addChild (titleLabel, 30);
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    // Same tile, box and title position as page 6. Only the wording and the
                    // pointer's x position differ, with the pointer now beside the right-hand box.
                    Tile newTile = Tile.create(pageLayer, "light", "", "", CGPoint.ccp(winSize.width*0.35f , winSize.height*0.45f), w, h);
                    newTile.updateState(Tile.TileState.TileSelected, false, false);

                    WWRect box1 = WWRect.create(h, w, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("dark", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    box1.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.45f));

                    CCSprite handSprite = CCSprite.sprite(frameCache.getSpriteFrame("hand.png"));
                    handSprite.setScale(scale);
                    handSprite.setPosition(CGPoint.ccp(winSize.width*0.76f , winSize.height*0.35f));
                    pageLayer.addChild (handSprite, 10000);
                }
                break;

            case 9:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("RE-MATCH WORDS BY SELECTING A", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.775f));
                    pageLayer.addChild (titleLabel, 30);
                    // This second line is made without a fixed text box, so the label is sized to
                    // its text. It is still centred by its position at half the window width.
                    titleLabel = CCLabel.makeLabel("MATCHED TILE AGAIN.", "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.7f));
                    pageLayer.addChild (titleLabel, 30);
                    
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    Tile newTile = Tile.create(pageLayer, "light", "", "", CGPoint.ccp(winSize.width*0.35f , winSize.height*0.45f), w, h);
                    // Both tiles are put in the matched state instead of selected. This shows a
                    // pair that has already been matched and can be re-opened.
                    newTile.updateState(Tile.TileState.TileMatched, false, false);

                    newTile = Tile.create(pageLayer, "dark", "", "", CGPoint.ccp(winSize.width*0.65f , winSize.height*0.45f), w, h);
                    newTile.updateState(Tile.TileState.TileMatched, false, false);
                    
                    CCSprite handSprite = CCSprite.sprite(frameCache.getSpriteFrame("hand.png"));
                    handSprite.setScale(scale);
                    // The pointer returns to 46% width, next to the left matched tile, since the
                    // page says to touch a matched tile.
                    handSprite.setPosition(CGPoint.ccp(winSize.width*0.46f , winSize.height*0.35f));
                    pageLayer.addChild (handSprite, 10000);
                }
                break;

            case 10:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("THINK CAREFULLY!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.775f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("WORDS CAN HAVE MULTIPLE ASSOCIATIONS.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.7f));
                    pageLayer.addChild (titleLabel, 30);
                    
                    // Tiles
                    float w = winSize.width * 0.2f;
                    float h = winSize.height/9.0f;
                    // Uses the same coordinates, sizes and box widths as page 1, with different
                    // words. The tile at (20%, 50%) is followed by boxes at (50%, 50%), (80%,
                    // 50%), (35%, 35%) and (65%, 35%).
                    Tile newTile = Tile.create(pageLayer, "sun", "", "", CGPoint.ccp(winSize.width*0.2f , winSize.height*0.5f), w, h);
                    newTile.updateState(Tile.TileState.TileSelected, false, false);
                    WWRect box1 = WWRect.create(h, w*1.2f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box1);
                    CCLabel label = CCLabel.makeLabel("light", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box1.getContentSize().width*0.5f , box1.getContentSize().height*0.5f));
                    box1.addChild(label);
                    WWRect box2 = WWRect.create(h, w*1.21f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box2);
                    label = CCLabel.makeLabel("shine", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box2.getContentSize().width*0.5f , box2.getContentSize().height*0.5f));
                    box2.addChild(label);
                    WWRect box3 = WWRect.create(h, w*1.1f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box3);
                    label = CCLabel.makeLabel("moon", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box3.getContentSize().width*0.5f , box3.getContentSize().height*0.5f));
                    box3.addChild(label);
                    WWRect box4 = WWRect.create(h, w*1.25f, true, false, WWRect.WWColor.WWWhite);
                    pageLayer.addChild(box4);
                    label = CCLabel.makeLabel("flower", "DroidSans", fontSize);
                    label.setColor(ccColor3B.ccc3(50, 50, 50));
                    label.setPosition(CGPoint.ccp(box4.getContentSize().width*0.5f , box4.getContentSize().height*0.5f));
                    box4.addChild(label);
                    
                    // Set positions
                    box1.setPosition(CGPoint.ccp(winSize.width*0.5f, winSize.height*0.5f));
                    box2.setPosition(CGPoint.ccp(winSize.width*0.8f, winSize.height*0.5f));
                    box3.setPosition(CGPoint.ccp(winSize.width*0.35f, winSize.height*0.35f));
                    box4.setPosition(CGPoint.ccp(winSize.width*0.65f, winSize.height*0.35f));
                }
                break;

            case 11:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("TIP: USE HINTS IF YOU GET STUCK.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    // The three lines sit at 65%, 50% and 42.5% of the height. This leaves a
                    // larger gap between the tip and its two-line explanation.
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.65f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("HINTS WILL MATCH THE WORDS YOU CHOOSE", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.5f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("TO ITS CORRECT ASSOCIATION.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.425f));
                    pageLayer.addChild (titleLabel, 30);
                }
                break;
                
            case 12:
                {
                    CCLabel titleLabel = CCLabel.makeLabel("HAVE FUN!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    // Five lines step down by 10% of the height each, from 80% to 40%. This leaves
                    // room below for the star row at 27.5%.
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.8f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("SOLVE THE PUZZLE TO GET STARS.", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.7f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("UNDER 3 MINUTES = 3 STARS!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.6f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("UNDER 6 MINUTES = 2 STARS!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.5f));
                    pageLayer.addChild (titleLabel, 30);
                    titleLabel = CCLabel.makeLabel("JUST FINISH IT = 1 STAR!", CGSize.make(winSize.width, winSize.height*0.1f), CCLabel.TextAlignment.CENTER, "DroidSans", fontSize*1.2f);
                    titleLabel.setColor(ccColor3B.ccc3(50, 50, 50));
                    titleLabel.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.4f));
                    pageLayer.addChild (titleLabel, 30);
                    
                    // Stars
                    CCSprite starSprite = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
                    starSprite.setScale(scale);
                    // The three stars are 7.5% of the width apart and centred on the middle. On an
                    // 800-wide display they land at x = 340, 400 and 460.
                    starSprite.setPosition(CGPoint.ccp(winSize.width*0.425f , winSize.height*0.275f));
                    pageLayer.addChild (starSprite, 10000);
                    starSprite = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
                    starSprite.setScale(scale);
                    starSprite.setPosition(CGPoint.ccp(winSize.width*0.5f , winSize.height*0.275f));
                    pageLayer.addChild (starSprite, 10000);
                    starSprite = CCSprite.sprite(frameCache.getSpriteFrame("starmedium.png"));
                    starSprite.setScale(scale);
                    starSprite.setPosition(CGPoint.ccp(winSize.width*0.575f , winSize.height*0.275f));
                    pageLayer.addChild (starSprite, 10000);
                }
                break;
            case 13:
                {
                    // Leaving goes through LoadingScene with the main-menu target, not straight to
                    // a menu scene. replaceScene swaps it in for the current scene.
                    CCScene newScene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneMainMenuScene);
                    CCDirector.sharedDirector().replaceScene(newScene);
                    // Returns before the addChild below, so the empty layer made for page 13 is
                    // never attached. The page-12 layer was already removed above this switch.
                    return true;
                }
        }
        // Tagged with the new page number so the next touch's removeChildByTag(page, true) finds
        // it. Any page number without a case still reaches this line.
        this.addChild(pageLayer, 30, page);

        // Reports the touch as handled for every page, the same result as the early return for
        // page 13.
        return true;
    }
}

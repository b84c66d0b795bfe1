/*
 * Models one word tile on a board. Each tile holds a head word it displays, a tail word its
 * partner's head must equal, and a comma-separated set of heads it may be paired with. The
 * constructor builds five hidden coloured backing layers and a label as children of the supplied
 * parent node, then adds the tile itself there to draw a bevelled border. Callers hit-test touches
 * with containsPoint, check pairings with canMatch, isSibling and isCompleted, and change the look
 * through updateState, which swaps the visible backing layer and can play a green or red flash.
 * The public sibling link records a pairing, and a return to TileNormal clears it.
 */
package com.telveza.google.wordwallfree;

import com.chartboost.sdk.Chartboost;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCTintTo;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCDrawingPrimitives;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class Tile extends CCNode {
	/**
	 * Visual states; updateState maps each one to a label colour and at most one visible backing
	 * layer.
	 */
	public enum TileState {
		TileNormal,
		TileSelected,
		TileSelectedHighlight,
		TileMatched,
		TileMatchedHighlight,
	}
	
    /**
     * Current visual state. updateState copies it into oldstate before overwriting it, so oldstate
     * always holds the state from before the most recent call.
     */
    public TileState state;
    public TileState oldstate;
    public boolean selected;
    /**
     * Partner tile this one is paired with. Null means unmatched, which is what isMatched checks.
     * TileNormal in updateState resets it to null.
     */
    public Tile sibling;
    private CCLabel labelSprite;
    private CCColorLayer blueSprite; // selection, normal state
    private CCColorLayer redSprite; // bad
    private CCColorLayer greenSprite; // good
    private CCColorLayer ltblueSprite; // highlight
    private CCColorLayer greySprite; // matched, normal state
    /**
     * Word shown on the label, lowercased there, and looked up by other tiles' canMatch and
     * isSibling in its original case.
     */
    private String head;
    /**
     * Word that a correct partner's head must equal; isSibling and isCompleted use it.
     */
    private String tail;
    /**
     * Used as a set of acceptable partner heads. The value is always 1 and only the presence of a
     * key matters, so a word repeated in the list collapses to one entry.
     */
    private Hashtable<String, Integer> worddict = new Hashtable<String, Integer>();
    /**
     * Hit-test bounds in the parent's coordinates, computed once in the constructor; moving the
     * node later does not update them.
     */
    private float left;
    private float right;
    private float bottom;
    private float top;
    public float xsize;
    public float ysize;
    public Chartboost cb;
    
    protected Tile(CCNode mother, String head, String tail, String list, CGPoint position, float xsize, float ysize)
    {
    	// Font size is 60 scaled by the settings scale and shrunk for long heads. With scale 1.5,
    	// a 19-character head gives 60*1.5*0.9 = 81 and a 22-character head gives 72.
    	float scale = Settings.getSettings().getScale();
    	float fontSize = 60.0f;
    	fontSize *= scale;
        this.head = head;
        this.tail = tail;
        setPosition(position);
        this.xsize = xsize;
        this.ysize = ysize;     
        state = TileState.TileNormal;
        selected = false;
        sibling = null;
        if (head.length() > 21)
        	fontSize *= 0.8;
        else if (head.length() > 17)
        	fontSize *= 0.9;
                
        // StringTokenizer skips empty tokens, so a list such as ",,a," yields only "a". An empty
        // list leaves the set empty, and canMatch then rejects every tile.
        StringTokenizer st = new StringTokenizer(list, ",");
        while (st.hasMoreElements())
        {
	        String token = st.nextToken();
	        worddict.put(token, 1);
        }
        // positioning is bottom-left
        left = position.x-0.5f*xsize;
        // The given position is the tile centre. For position (100,200), xsize 80 and ysize 40,
        // the bounds become left 60, right 140, bottom 180 and top 220.
        right = position.x+0.5f*xsize;
        bottom = position.y-0.5f*ysize;
        top = position.y+0.5f*ysize;
        // Colour layers are anchored at their bottom-left corner, so each is placed half a size
        // down and left of the centre to cover the same box as the bounds.
        CGPoint tileposition = CGPoint.ccp(position.x - 0.5f*xsize, position.y - 0.5f*ysize);
        blueSprite = CCColorLayer.node(ccColor4B.ccc4(70, 115, 255, 255), xsize, ysize);
        blueSprite.setPosition(tileposition);
        blueSprite.setVisible(false);
        // Layers and the label are added to the parent rather than to this node, so their z order
        // is set in the parent alongside the border.
        mother.addChild(blueSprite, Constants.TILE_BACKGROUND_Z);
        redSprite = CCColorLayer.node(ccColor4B.ccc4(220, 32, 32, 255), xsize, ysize);
        redSprite.setPosition(tileposition);
        redSprite.setVisible(false);
        mother.addChild(redSprite, Constants.TILE_BACKGROUND_Z);
        greenSprite = CCColorLayer.node(ccColor4B.ccc4(5, 225, 11, 255), xsize, ysize);
        greenSprite.setPosition(tileposition);
        greenSprite.setVisible(false);
        mother.addChild(greenSprite, Constants.TILE_BACKGROUND_Z);
        ltblueSprite = CCColorLayer.node(ccColor4B.ccc4(168, 205, 246, 255), xsize, ysize);
        ltblueSprite.setPosition(tileposition);
        ltblueSprite.setVisible(false);
        mother.addChild(ltblueSprite, Constants.TILE_BACKGROUND_Z);
        greySprite = CCColorLayer.node(ccColor4B.ccc4(192, 192, 192, 255), xsize, ysize);
        greySprite.setPosition(tileposition);
        greySprite.setVisible(false);
        // Its z order comes from the literal 324 rather than the shared background constant, so
        // changing that constant does not move this layer.
        mother.addChild(greySprite, 324);
        labelSprite = CCLabel.makeLabel(head.toLowerCase(), "DroidSans", fontSize);
        labelSprite.setColor(Constants.wwDKGREY);
        labelSprite.setPosition(position);
        mother.addChild(labelSprite, Constants.TILE_LABEL_Z);
        // The node is added last, at TILE_BORDER_Z. Its position is already set, so the local
        // origin used by draw is the tile centre.
        mother.addChild(this, Constants.TILE_BORDER_Z);
    }
    
    /**
     * The returned tile is already attached to mother, together with its layers and label.
     */
    public static Tile create(CCNode mother, String head, String tail, String list, CGPoint position, float xsize, float ysize)
    {
        return new Tile(mother, head, tail, list, position, xsize, ysize);
    }
    
    /**
     * Strict comparisons put a click exactly on an edge outside. With the bounds above, x 60
     * misses and x 61 hits.
     */
    public boolean containsPoint(CGPoint click)
    {
    	return (click.x > left && click.x < right && click.y > bottom && click.y < top);
    }
    
    public boolean isMatched()
    {
    	return (sibling!=null);
    }
    
    public boolean isCompleted()
    {
    	// Requires both a partner and an exact match between that partner's head and this tile's
    	// tail, so a pairing that canMatch accepts may still be incomplete.
    	return (sibling!=null && sibling.head.equals(tail));
    }
    
    public boolean canMatch(Tile t)
    {
    	// Looks up the other tile's head in this tile's acceptable-word set. The comparison is
    	// case-sensitive and uses the stored head, not the lowercased label text.
    	return (worddict.get(t.head)!=null);
    }
    
    public boolean isSibling(Tile t)
    {
    	return t.head.equals(tail);
    }
    
    @Override
    public void draw(GL10 gl) {
		CGSize winSize = CCDirector.sharedDirector().displaySize();
		float offset = 1;
		gl.glLineWidth(1);

		// height of tile is always 72px at baseline resolution
		gl.glColor4f(2/3.0f, 2/3.0f, 2/3.0f, 1);
		float w = xsize;
		// Height comes from the display, not from ysize. A 1280-high display gives h = 1280*72/640
		// = 144, so the left lines run from y 72 down to -71.
		float h = winSize.height*72/640.0f;
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(-0.5f * w, h * 0.5f), CGPoint.ccp(0.5f * w, h * 0.5f)); // top
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(-0.5f * w, h * 0.5f), CGPoint.ccp(-0.5f * w, h * 0.5f-h+1)); // left
		
		gl.glColor4f(1, 1, 1, 1);
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(-0.5f * w + offset, h * 0.5f - offset), CGPoint.ccp(0.5f * w, h * 0.5f - offset)); // top
		CCDrawingPrimitives.ccDrawLine(gl, CGPoint.ccp(-0.5f * w + offset, h * 0.5f - offset), CGPoint.ccp(-0.5f * w + offset, h * 0.5f-h+1)); // left
	}
    
    public void updateState(TileState newstate, boolean good, boolean bad)
    {
        CGSize winSize = CCDirector.sharedDirector().displaySize();
        // oldstate is overwritten on every call, even when newstate equals the current state.
        oldstate = state;
       	state = newstate;
        // Each branch sets the label colour and hides every backing layer except at most one, so
        // no layer from a previous state stays visible.
        switch (state)
	    {
    	// Of the listed states, only TileNormal clears sibling; moving to any other state keeps
    	// the pairing.
    	case TileNormal: // idle state
        	labelSprite.setColor(Constants.wwDKGREY);
            blueSprite.setVisible(false);
            redSprite.setVisible(false);
            greenSprite.setVisible(false);
            ltblueSprite.setVisible(false);
            greySprite.setVisible(false);
            sibling = null;
            break;
	    	case TileSelected:
            labelSprite.setColor(Constants.wwWHITE);
            blueSprite.setVisible(true);
            redSprite.setVisible(false);
            greenSprite.setVisible(false);
            ltblueSprite.setVisible(false);
            greySprite.setVisible(false);
	    		break;
	    	case TileSelectedHighlight:
            labelSprite.setColor(Constants.wwWHITE);
            blueSprite.setVisible(false);
            redSprite.setVisible(false);
            greenSprite.setVisible(false);
            ltblueSprite.setVisible(true);
            greySprite.setVisible(false);
	    		break;
	    	case TileMatched:
	        	labelSprite.setColor(Constants.wwLTGREY);
	            blueSprite.setVisible(false);
	            redSprite.setVisible(false);
	            greenSprite.setVisible(false);
	            ltblueSprite.setVisible(false);
	            greySprite.setVisible(true);
	    		break;
	    	// Highlighted matched tiles show no backing layer, only a white label.
	    	case TileMatchedHighlight:
	        	labelSprite.setColor(Constants.wwWHITE);
	            blueSprite.setVisible(false);
	            redSprite.setVisible(false);
	            greenSprite.setVisible(false);
	            ltblueSprite.setVisible(false);
	            greySprite.setVisible(false);
	    		break;
	    	default:
	    		labelSprite.setColor(Constants.wwWHITE);
	            blueSprite.setVisible(false);
	            redSprite.setVisible(false);
	            greenSprite.setVisible(false);
	            ltblueSprite.setVisible(false);
	            greySprite.setVisible(false);
	    		state = TileState.TileNormal;
	            sibling = null;
	    		break;
	    	}

        // This runs after the switch, so the colour captured is the new state's label colour. The
        // label jumps to white and tints back to that colour over 0.3 s, while the green layer
        // fades out from full opacity and is then hidden.
        if (good)
        {
        	ccColor3B tmp = labelSprite.getColor();
	        labelSprite.setColor(Constants.wwWHITE);
        	CCTintTo tintto = CCTintTo.action(0.3f, ccColor3B.ccc3(tmp.r, tmp.g, tmp.b));
        	labelSprite.runAction(tintto);
        	
            greenSprite.setVisible(true);
            greenSprite.setOpacity(255);
            CCFadeOut fadeout = CCFadeOut.action(0.3f);
            CCHide hide = CCHide.action();
			CCSequence goodseq = CCSequence.actions(fadeout, hide);
			greenSprite.runAction(goodseq); 
        }
        // Plays the same label flash as good, plus a horizontal shake; good and bad can both play
        // in one call.
        if (bad)
        {
        	ccColor3B tmp = labelSprite.getColor();
	        labelSprite.setColor(Constants.wwWHITE);
        	CCTintTo tintto = CCTintTo.action(0.3f, ccColor3B.ccc3(tmp.r, tmp.g, tmp.b));
        	labelSprite.runAction(tintto);
        	
        	// Shake offsets are fractions of the display width and sum to zero. On an 800-wide
        	// display the label moves +20, -40, +40 and -20 over 0.15 s, ending where it started.
        	CCMoveBy moveby1 = CCMoveBy.action(0.025f, CGPoint.ccp(winSize.width*0.025f, 0));
        	CCMoveBy moveby2 = CCMoveBy.action(0.05f, CGPoint.ccp(-1.0f*winSize.width*0.05f, 0));
        	CCMoveBy moveby3 = CCMoveBy.action(0.05f, CGPoint.ccp(winSize.width*0.05f, 0));
        	CCMoveBy moveby4 = CCMoveBy.action(0.025f, CGPoint.ccp((-1.0f)*winSize.width*0.025f,0));
        	CCSequence moveseq = CCSequence.actions(moveby1, moveby2, moveby3, moveby4);
        	labelSprite.runAction(moveseq);
        	
            redSprite.setVisible(true);
            redSprite.setOpacity(255);
            CCFadeOut fadeout = CCFadeOut.action(0.3f);
            CCHide hide = CCHide.action();
			CCSequence badseq = CCSequence.actions(fadeout, hide);
			redSprite.runAction(badseq);
        }
    }
    
    public String getTail()
    {
    	return tail;
    }
    
}

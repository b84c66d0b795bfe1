/*
 * Runs the game's in-app billing through one shared store object. initialize creates the static
 * IabHelper and starts setup. When setup succeeds, it asks for details on sixteen pack products
 * and four hint bundles, and priceListener handles the answer. priceListener records prices in
 * Settings.iapdict and marks owned packs in the app's private SharedPreferences. It also starts
 * consumption of any hint bundles it finds. buy starts a purchase whose result goes to
 * mPurchaseFinishedListener. Hint bundles from either path are credited only in
 * mConsumeFinishedListener, so initialize must have run before buy or any consume, because both
 * use mHelper.
 */
package com.telveza.google.wordwallfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telveza.google.wordwallfree.util.IabHelper;
import com.telveza.google.wordwallfree.util.IabResult;
import com.telveza.google.wordwallfree.util.Inventory;
import com.telveza.google.wordwallfree.util.Purchase;
import com.telveza.google.wordwallfree.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * A singleton whose listener objects are instance fields, so they already exist when initialize
 * passes priceListener to the helper.
 */
public class MBStore extends Observable {
	/**
	 * Set only by initialize and null before that. buy and every consumeAsync call go through it,
	 * so they throw NullPointerException if initialize has not run yet.
	 */
	public static IabHelper mHelper;
	private static MBStore instance = new MBStore();
	/**
	 * Rebuilt by priceListener as a comma-prefixed list of the SKUs that had details; for example,
	 * two found SKUs A and B give ",A,B".
	 */
	private String tmp;
	/**
	 * Kept in a field because the dialog Runnable in mConsumeFinishedListener reads it later, when
	 * it runs on the UI thread, to build its message.
	 */
	private int hints;
	/**
	 * Handles the inventory answer requested at the end of initialize. On failure it only logs, so
	 * prices, pack flags and hint credits all stay as they were.
	 */
	IabHelper.QueryInventoryFinishedListener priceListener
    = new IabHelper.QueryInventoryFinishedListener() {
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
        if (result.isFailure()) {
        	ccMacros.CCLOG("WordWall", "Failed to query inventory: " + result);
            return;
        } else {
        	ccMacros.CCLOG("WordWall", "Query inventory was successful.");
            
        	// The same twenty SKUs that initialize asks about. The id strings here must match
        	// those in initialize and in the ownership checks below, or a product's price or
        	// ownership is silently skipped.
        	List<String> mProductItems = new ArrayList<String>();
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack02");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack03");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack04");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack05");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack06");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack07");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack08");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack09");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack10");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack11");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack012"); 
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack13");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack14");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack15");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack16");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".pack17"); 
        	mProductItems.add("com.telveza.google.wordwallfree" + ".50hints");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".300hints");
        	mProductItems.add("com.telveza.google.wordwallfree" + ".1000hints"); 
        	mProductItems.add("com.telveza.google.wordwallfree" + ".4000hints");  

        	// Reset on each inventory answer, so it reflects only the latest query.
        	tmp = "";
        	// A SKU that has no details is skipped, so any price already stored under that key in
        	// Settings.iapdict is left in place.
        	for (String p : mProductItems){
        		if(inventory.hasDetails(p)){
	        		SkuDetails sku = inventory.getSkuDetails(p);
	        		// Keyed by the SKU that the details report, with its price string as the
	        		// value.
	        		Settings.iapdict.put(sku.getSku(), sku.getPrice());
	        		ccMacros.CCLOG("WordWall", "LOADED: " + sku.getSku() +":" + sku.getPrice());
	        		tmp = tmp + "," + sku.getSku();
        		}
        	}
        	
        	// Becomes true when at least one pack purchase is found, and decides whether ads are
        	// disabled and unlocked packs are recalculated.
        	boolean packsuccess = false;


            // The same private preferences file, named by the package string, is written by all
            // three listeners.
            SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			
            // Each block below reads one pack's purchase and, if it exists and passes
            // verifyDeveloperPayload, stores that pack's flag as true. Flags are only ever set to
            // true here, never written false.
            Purchase packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack02");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack02", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack03");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack03", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack04");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack04", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack05");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack05", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack06");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack06", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack07");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack07", true);
            	packsuccess = true;
            }  
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack08");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack08", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack09");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack09", true);
            	packsuccess = true;
            }   
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack10");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack10", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack11");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack11", true);
            	packsuccess = true;
            }

            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack012");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack012", true);
            	packsuccess = true;
            }              

            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack13");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack13", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack14");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack14", true);
            	packsuccess = true;
            }
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack15");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack15", true);
            	packsuccess = true;
            } 
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack16");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack16", true);
            	packsuccess = true;
            }  
            
            packPurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".pack17");
            if (packPurchase != null && verifyDeveloperPayload(packPurchase)) {
            	editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack17", true);
            	packsuccess = true;
            }  
                              

            // The flags and adsDisabled are committed before calculatePacksUnlocked runs, so the
            // new values are already stored when Settings recalculates.
            if(packsuccess){
            	editor.putBoolean("adsDisabled", true);
            	editor.commit();
            	Settings.getSettings().calculatePacksUnlocked();
            }     
            
			// Runs in every case. When packsuccess was true the edits were already committed
			// above; otherwise this editor holds no changes.
			editor.commit();
			
			// A hint bundle that is still owned has not been consumed yet. Consuming it here sends
			// it to mConsumeFinishedListener, which credits its hints, so a bundle left unconsumed
			// is credited on the next start. Each bundle is looked up again by the same SKU for
			// the consume call.
			Purchase hintpurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".50hints");
            if (hintpurchase != null && verifyDeveloperPayload(hintpurchase)) {
    			mHelper.consumeAsync(inventory.getPurchase("com.telveza.google.wordwallfree"+".50hints"), mConsumeFinishedListener);
            } 
            
			hintpurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".300hints");
            if (hintpurchase != null && verifyDeveloperPayload(hintpurchase)) {
    			mHelper.consumeAsync(inventory.getPurchase("com.telveza.google.wordwallfree"+".300hints"), mConsumeFinishedListener);
            } 

			hintpurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".1000hints");
            if (hintpurchase != null && verifyDeveloperPayload(hintpurchase)) {
    			mHelper.consumeAsync(inventory.getPurchase("com.telveza.google.wordwallfree"+".1000hints"), mConsumeFinishedListener);
            } 
            
			hintpurchase = inventory.getPurchase("com.telveza.google.wordwallfree" + ".4000hints");
            if (hintpurchase != null && verifyDeveloperPayload(hintpurchase)) {
    			mHelper.consumeAsync(inventory.getPurchase("com.telveza.google.wordwallfree"+".4000hints"), mConsumeFinishedListener);
            }             
			
        	ccMacros.CCLOG("WordWall", "Query inventory finished.");
        }
    }
};

	/**
	 * Gets the result of a flow started by buy. A pack sets its flag, a hint bundle is passed on
	 * for consumption, and failures show a dialog.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	    public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
	    {
	    	// A local editor, so only pack purchases commit anything in this listener. Hint
	    	// bundles reach the preferences through mConsumeFinishedListener.
	    	boolean packsuccess = false;
	    	SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", Context.MODE_PRIVATE);
			Editor editor = sp.edit();
			
	    	ccMacros.CCLOG("WordWall","Purchase finished: " + result + ", purchase: " + purchase);
	
	        if (result.isFailure()) {
	        	ccMacros.CCLOG("WordWall","Error purchasing: " + result);
	        	
				// Any failure response other than -1005 shows the error dialog; a -1005 failure is
				// only logged.
				if(result.getResponse() != -1005){
					Activity mActivity = CCDirector.sharedDirector().getActivity();
					// The dialog is built inside runOnUiThread, because Android requires dialogs
					// to be created and shown on the UI thread.
					mActivity.runOnUiThread(new Runnable() {
					    public void run() {
			                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
			                builder.setTitle("Purchase Error").setMessage("Sorry, we are unable to process your purchase request at this time.")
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
	        }
	        else if (result.isSuccess()) {
	        	
	        	// A success that comes with a null purchase falls through and does nothing.
	        	if (purchase != null) {

	        		ccMacros.CCLOG("WordWall","Purchase successful.");
	        		
	        		// Exactly one branch of this chain matches a known SKU. Packs set their own
	        		// flag and packsuccess, the four hint bundles start consumption, and an
	        		// unknown SKU changes nothing.
	        		if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack02")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack02", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack03")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack03", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack04")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack04", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack05")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack05", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack06")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack06", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack07")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack07", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack08")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack08", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack09")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack09", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack10")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack10", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack11")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack11", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack012")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack012", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack13")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack13", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack14")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack14", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack15")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack15", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack16")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack16", true);
	        			packsuccess = true;
	        		}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".pack17")){
	        			editor.putBoolean("com.telveza.google.wordwallfree"+ ".pack17", true);
	        			packsuccess = true;
	        		}
	        		else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".50hints")){
	        			// Hints are not added here. They are added in mConsumeFinishedListener
	        			// once consumption finishes.
	        			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        		}
	        		else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".300hints")){
	        			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        		}
	        		else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".1000hints")){
	        			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        		}
	        		else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".4000hints")){
	        			mHelper.consumeAsync(purchase, mConsumeFinishedListener);
	        		}

	        		// Only a pack purchase gets here. It disables ads, commits the flag,
	        		// recalculates unlocked packs and adds 10 bonus hints, then shows a dialog.
	        		if(packsuccess){
	        			editor.putBoolean("adsDisabled", true);
	        			editor.commit();
	        			Settings.getSettings().calculatePacksUnlocked();
	        			Settings.getSettings().addHints(10);
	        			
	    				Activity mActivity = CCDirector.sharedDirector().getActivity();
	    				mActivity.runOnUiThread(new Runnable() {
	    				    public void run() {
	    		                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
	    		                builder.setTitle("You've Got Hints!").setMessage("You just received 10 bonus hints with your pack purchase.")
	    		                       .setCancelable(false)
	    		                       .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
	    		                           public void onClick(DialogInterface dialog, int id) {
	    							    		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
	    		                                dialog.cancel();
		    	            					// Closing the bonus dialog goes back to the game
		    	            					// menu through a LoadingScene, so the newly unlocked
		    	            					// pack is shown there.
		    	            					LoadingScene scene = new LoadingScene(LoadingScene.TargetScenes.TargetSceneGameMenuScene);
		    	                				CCDirector.sharedDirector().replaceScene(scene);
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
	};
	
	/**
	 * Private, so the only instance is the one created in the static field.
	 */
	private MBStore() {
	}
	
	/**
	 * Creates mHelper and starts its asynchronous setup. When setup succeeds, it asks for
	 * inventory with product details for twenty SKUs, and the answer goes to priceListener. If
	 * setup fails, the failure is only logged and no prices or ownership are loaded. Calling this
	 * again replaces mHelper with a new helper.
	 */
	public void initialize() {
	    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	    
	    // Create the helper, passing it our context and the public key to verify signatures with
	    mHelper = new IabHelper(CCDirector.sharedDirector().getActivity(), base64EncodedPublicKey);
	    
	    // Start setup. This is asynchronous and the specified listener
	    // will be called once setup completes.
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	        public void onIabSetupFinished(IabResult result) {
	            if (!result.isSuccess()) {
	                ccMacros.CCLOG("WordWall", "Problem setting up In-App Billing: " + result);
	                return;
	            }
	            
	            // IAB is fully set up. Now, let's get an inventory of stuff we own.
	            List<String> mProductItems = new ArrayList<String>();
	            // These must stay in step with the list in priceListener, which only reads details
	            // and purchases for the SKUs it lists itself.
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack02");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack03");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack04");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack05");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack06");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack07");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack08");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack09");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack10");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack11");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack012");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack13");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack14");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack15");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack16");
	            mProductItems.add("com.telveza.google.wordwallfree" + ".pack17"); 
	        	mProductItems.add("com.telveza.google.wordwallfree" + ".50hints");
	        	mProductItems.add("com.telveza.google.wordwallfree" + ".300hints");
	        	mProductItems.add("com.telveza.google.wordwallfree" + ".1000hints"); 
	        	mProductItems.add("com.telveza.google.wordwallfree" + ".4000hints");  
	        	            
	    	    //Get prices
	    	    mHelper.queryInventoryAsync(true, mProductItems, priceListener);
	        }
	    });
	}
	    
	/**
	 * Only logs. Owned packs and hint bundles are read back by priceListener after initialize.
	 */
	public void restorePurchases(){
		ccMacros.CCLOG("WordWall", "Restore started.");
		
	}	

	 // The developer payload is read but not checked; every purchase is accepted.
	 private boolean verifyDeveloperPayload(Purchase p) {
	     String payload = p.getDeveloperPayload();
	     return true;
	 }
	 
	 /**
	  * Starts the purchase flow for one SKU on the current Activity with request code 10001 and an
	  * empty payload. The result arrives in mPurchaseFinishedListener.
	  */
	 public void buy(String sku){

		 String payload = "";
		 mHelper.launchPurchaseFlow(CCDirector.sharedDirector().getActivity(), sku, 10001, mPurchaseFinishedListener, payload);
	 }	 
	    
    /**
     * Credits hint bundles once consumption reports back, whether the purchase came from buy or
     * from the startup inventory. The amount is chosen by SKU alone; for example, .300hints adds
     * 300 hints to Settings and sets hints to 300. Any other SKU leaves hints at 0, so no dialog
     * appears and the ads flag is not changed.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
           
           ccMacros.CCLOG("WordWall", "Consumption finished. Purchase: " + purchase + ", result: " + result);
           
           SharedPreferences sp = CCDirector.sharedDirector().getActivity().getSharedPreferences("com.telveza.google.wordwallfree", Context.MODE_PRIVATE);
           Editor editor = sp.edit();
           
           // Reset on every call, so a consume of an unknown SKU never shows the amount from an
           // earlier bundle.
           hints = 0;
           if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".50hints")){
				Settings.getSettings().addHints(50);
    			hints = 50;
				
			}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".300hints")){
				Settings.getSettings().addHints(300);
    			hints = 300;
			}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".1000hints")){
				Settings.getSettings().addHints(1000);
    			hints = 1000;
			}else if(purchase.getSku().equals("com.telveza.google.wordwallfree" + ".4000hints")){
				Settings.getSettings().addHints(4000);
    			hints = 4000;
			}	
    		
    		// Only a known bundle shows the dialog and disables ads. The dialog text is built from
    		// hints when the Runnable runs, for example "1000 hints have been purchased!".
    		if(hints > 0){
    			
				Activity mActivity = CCDirector.sharedDirector().getActivity();
				mActivity.runOnUiThread(new Runnable() {
				    public void run() {
		                AlertDialog.Builder builder = new AlertDialog.Builder(CCDirector.sharedDirector().getActivity());
		                builder.setTitle("You've Got Hints!").setMessage(hints + " hints have been purchased!")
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
				
    			// This listener has its own editor, so buying hints disables ads with its own
    			// commit, separate from the pack flags.
    			editor.putBoolean("adsDisabled", true);
    			editor.commit();
    			
    		}
    		
           // Logged after every consume callback, including ones that credited nothing.
           ccMacros.CCLOG("WordWall","Consumption successful. Provisioning.");
       }
    };
	    
	    
	/**
	 * Returns the single instance created when the class was loaded. The lock only guards this
	 * read.
	 */
	public static synchronized MBStore getMBStore()
	{
		return instance;
	}
}

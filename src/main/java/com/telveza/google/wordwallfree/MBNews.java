/*
 * Fetches a small news text file on a background thread and copies its first five lines into
 * static Settings fields: label, text, URL, OK text and a show-button flag. doInBackground makes
 * the request only when a network is active, and it reads the body only on HTTP 200. onPostExecute
 * then runs on the UI thread; only on success does it mark Settings as loaded and call updateNews.
 * The fetch does not write the instance fields set by initialize.
 */
package com.telveza.google.wordwallfree;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCDirector;

public class MBNews extends AsyncTask<Void,Void,Boolean> {

public String labelstr;
public String textstr;
public String urlstr;
public String okstr;
public Boolean showbutton;
private String urlstring = "http://news.example/appnews/google-wordwallfree.txt";

/**
 * Holds the last HTTP status; it stays 0 when no connection is made.
 */
private int mStatusCode = 0;

public MBNews() { initialize(); }

private void initialize() {
	ccMacros.CCLOG( "WordWall", "init");
	labelstr="default-label";
	textstr="Thank you for playing Word Wall!";
	urlstr="none";
	okstr="OK";
	showbutton = false;
}

@Override
protected Boolean doInBackground(Void... Void) {
	Boolean success = false; // Default is false
	Context activity = CCDirector.sharedDirector().getActivity();
	HttpURLConnection urlc = null;
	
	try {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting() ) {
			URL url = new URL(urlstring);
			urlc = (HttpURLConnection)url.openConnection();
			// Limits only the connect phase, to 5000 ms. A timeout is an IOException, which is
			// caught below, so the task returns false.
			urlc.setConnectTimeout(5000);
			urlc.connect();

			mStatusCode = urlc.getResponseCode();
			if( mStatusCode == HttpURLConnection.HTTP_OK ) {
				InputStream in = new BufferedInputStream(urlc.getInputStream());
				BufferedReader reader = new BufferedReader(new InputStreamReader(in));

				// readLine returns null at the end of the stream. A file shorter than four lines
				// therefore leaves the later Settings fields null while still counting as a
				// success.
				Settings.labelstr = reader.readLine();
				ccMacros.CCLOG(Constants.APPID, Settings.labelstr);

				Settings.textstr = reader.readLine();
				ccMacros.CCLOG(Constants.APPID, Settings.textstr);

				Settings.urlstr = reader.readLine();
				ccMacros.CCLOG(Constants.APPID, Settings.urlstr);

				Settings.okstr = reader.readLine();
				ccMacros.CCLOG(Constants.APPID, Settings.okstr);

				String buttonstr = reader.readLine();
				ccMacros.CCLOG(Constants.APPID, buttonstr);

				// The button shows only when the fifth line is exactly "SHOWBUTTON"; a file of fewer
				// lines has none.
				if( "SHOWBUTTON".equals(buttonstr)) { Settings.showbutton = true; }
				else { Settings.showbutton = false; }

				success = true; // If we get this far is a success
			}
		}
	} catch( IOException e ) { }
	finally { if( urlc != null ) { urlc.disconnect(); } }

	// An IOException skips to here with success still false, but any Settings fields read before
	// it keep their new values. The connection is disconnected whenever one was opened.
	return success;
}

protected void onProgressUpdate() {}

@Override
protected void onPostExecute( Boolean success ) {
	// doInBackground always returns a non-null Boolean, so unboxing it here cannot fail.
	if(success) {
		ccMacros.CCLOG( Constants.APPID, "Finished news async SUCCESS" );
		Settings.loaded = success;
		Settings.getSettings().updateNews();
	}
	else { ccMacros.CCLOG( Constants.APPID, "Finished news async FAIL" ); }
}

}

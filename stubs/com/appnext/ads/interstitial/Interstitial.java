/*
 * Stand-in for the AppNext interstitial, which no reachable registry serves. There is no ad
 * network here, so loadAd() receives nothing and isAdLoaded() answers false until a test's own
 * call to adArrived() says that an ad came. showAd() writes one log line (tag Interstitial) and
 * uses that ad up.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {

	private static final String TAG = "Interstitial";

	private boolean loaded;

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
	}

	/** Test hook: an ad has arrived from the network. */
	public void adArrived() {
		loaded = true;
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		if (loaded) {
			Log.i(TAG, "AppNext showed an interstitial ad");
			loaded = false;
		}
	}
}

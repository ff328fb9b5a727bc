/*
 * Stand-in for the StartApp ad SDK, which no reachable registry serves. There is no ad network
 * here: each call that would put an ad or a splash on the screen writes one log line (tag
 * StartAppAd) saying what StartApp showed, and does nothing else.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	private static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public static void showAd(Context context) {
		Log.i(TAG, "StartApp showed an interstitial ad");
	}

	public void onBackPressed() {
		Log.i(TAG, "StartApp showed an exit ad");
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
		Log.i(TAG, "StartApp showed a splash");
	}
}

/*
 * Stand-in for the StartApp ad SDK, which no reachable registry serves. There is no ad network
 * here: init only accepts the app's id.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean returnAds) {
	}
}

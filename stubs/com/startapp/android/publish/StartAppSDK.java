/*
 * init ignores all its arguments and starts nothing, whereas StartApp's SDK initializes its ad
 * service.
 */
package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for StartApp's ad SDK, which this build can't have: it starts no
 * ad service and does nothing.
 */
public class StartAppSDK {

	private StartAppSDK() {
	}

	public static void init(Context context, String appId, boolean returnAds) {
	}
}

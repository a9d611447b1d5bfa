/*
 * Every body here is empty, so no splash or ad ever shows and every argument is ignored, whereas
 * StartApp's SDK displays them.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for StartApp's ad SDK, which this build can't have: it shows no
 * splash and no ads.
 */
public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void showSplash(Activity activity, Bundle savedInstanceState) {
	}

	public void showAd() {
	}

	public void onResume() {
	}

	public void onBackPressed() {
	}
}

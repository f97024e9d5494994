// Stand-in for the AppBrain ad SDK (not served): logs each call, shows nothing.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {

	public static void init(Context context) {
		Log.i("AppBrain", "init");
	}

	public static AppBrain getAds() {
		return new AppBrain();
	}

	public void showInterstitial(Context context) {
		Log.i("AppBrain", "showInterstitial");
	}
}

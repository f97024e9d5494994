// Stand-in for the Unity Ads SDK (not served): logs, shows nothing, never has a video ready.
package com.unity3d.ads.android;

import android.app.Activity;
import android.util.Log;

public class UnityAds {

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		Log.i("UnityAds", "init " + gameId);
	}

	public static void setDebugMode(boolean debugMode) {
	}

	/**
	 * Ignored here; in Unity Ads it switches on test ads.
	 */
	public static void setTestMode(boolean testMode) {
	}

	public static void changeActivity(Activity activity) {
		Log.i("UnityAds", "changeActivity");
	}

	public static boolean canShow() {
		Log.i("UnityAds", "canShow false");
		return false;
	}

	public static boolean canShowAds() {
		return false;
	}

	public static void show() {
		Log.i("UnityAds", "show");
	}
}

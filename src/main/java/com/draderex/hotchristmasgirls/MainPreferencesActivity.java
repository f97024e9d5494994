/*
 * Settings screen backed by the wallpaper's named preference file. It loads the preference layout,
 * starts the same ad SDKs as the main screen and wires a sponsored entry that shows a Unity ad or
 * else a MobileCore interstitial. While the screen is resumed it listens for preference changes
 * and copies every setting into static fields of WallpaperRenderEngine through applySettings, then
 * refreshes the background and particles.
 */
package com.draderex.hotchristmasgirls;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.appbrain.AppBrain;
import com.ironsource.mobilcore.MobileCore;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class MainPreferencesActivity extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener, IUnityAdsListener {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Must come before addPreferencesFromResource so the inflated preferences read and write
		// the file named by MainWallpaperService.SHARED_PREFS_NAME rather than the default file.
		getPreferenceManager().setSharedPreferencesName(MainWallpaperService.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.adv_lwp_settings);
		
		MobileCore.init(this, AppConstants.MC, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
		AppBrain.init(this);
		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID_SETTINGS", this);
		// The 'false' below is to avoid test ads for production versions.
 		UnityAds.setDebugMode(false);
 		UnityAds.setTestMode(false);
		MobileCore.showInterstitial(this, null);
		
		// findPreference returns null when the XML has no entry keyed btnSponsored, and the next
		// line would then throw.
		Preference btnSponsored = findPreference("btnSponsored");
		btnSponsored.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {				
				boolean isUnityAdsReady = UnityAds.canShow() && UnityAds.canShowAds();
				
				if (isUnityAdsReady)
	 		        UnityAds.show();
	 		    else
	 		    	MobileCore.showInterstitial(MainPreferencesActivity.this, null);
								
				// Returning true marks the click as handled.
				return true;
			}
		});
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
		// Reapplies every setting rather than just the changed key, so the engine fields match the
		// whole file after each change.
		applySettings(sharedPreferences);
	}

	/** The wallpaper starts from these settings too. */
	static void applySettings(SharedPreferences sharedPreferences) {
		// Each default here takes effect only while its key is absent from the file.
		WallpaperRenderEngine.acc_enable = sharedPreferences.getBoolean("acc_enable", true);
		WallpaperRenderEngine.water_enable = sharedPreferences.getBoolean("water_enable", false);
		// List values are stored as strings and parsed, so a non-numeric value throws
		// NumberFormatException; ripple_size is doubled, so the default "2" gives 4.
		WallpaperRenderEngine.ripple_size = Integer.parseInt(sharedPreferences.getString("ripple_size", "2")) * 2;
		WallpaperRenderEngine.fly_count = Integer.parseInt(sharedPreferences.getString("fly_count", "5"));
		WallpaperRenderEngine.fly_size = Integer.parseInt(sharedPreferences.getString("fly_size", "4"));
		WallpaperRenderEngine.random_drops_enable = sharedPreferences.getBoolean("random_drops_enable", false);		
		WallpaperRenderEngine.fly_soapbubble1 = sharedPreferences.getBoolean("fly_soapbubble1", false);
		WallpaperRenderEngine.fly_soapbubble2 = sharedPreferences.getBoolean("fly_soapbubble2", false);
		WallpaperRenderEngine.fly_star1 = sharedPreferences.getBoolean("fly_star1", true);
		WallpaperRenderEngine.fly_star2 = sharedPreferences.getBoolean("fly_star2", false);
		WallpaperRenderEngine.fly_star3 = sharedPreferences.getBoolean("fly_star3", false);
		// Flying particles are on when at least one of the five particle types is chosen; with all
		// five off, fly_enable is false.
		WallpaperRenderEngine.fly_enable = WallpaperRenderEngine.fly_soapbubble1 ||
				WallpaperRenderEngine.fly_soapbubble2 ||
				WallpaperRenderEngine.fly_star1 ||
				WallpaperRenderEngine.fly_star2 ||
				WallpaperRenderEngine.fly_star3;
		// background_img is parsed like the other list values, with a default of 1.
		WallpaperRenderEngine.setBackground(Integer.parseInt(sharedPreferences.getString("background_img", "1")));		
		// Called last, after every field above has been set.
		WallpaperRenderEngine.updateParticles();
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		if (isFinishing())
			AppBrain.getAds().showInterstitial(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered only between onResume and onPause, so this screen applies
		// changes only while it is in front.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
			
        UnityAds.changeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	public void onFetchCompleted() {
	}

	@Override
	public void onFetchFailed() {
	}

	@Override
	public void onHide() {		
	}
	
	@Override
	public void onShow() {
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
	}

	@Override
	public void onVideoStarted() {
	}
	
}

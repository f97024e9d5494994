/*
 * Launcher screen that starts three ad SDKs, shows an interstitial on open and wires three
 * buttons. One button opens the system live wallpaper picker for MainWallpaperService, one opens
 * MainPreferencesActivity, and one shows a Unity video ad or else a MobileCore interstitial.
 * Leaving with back shows an AppBrain interstitial, and each resume hands this activity to
 * UnityAds again. The Unity listener callbacks are all empty.
 */
package com.draderex.hotchristmasgirls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.ironsource.mobilcore.MobileCore;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class MainActivity extends Activity implements IUnityAdsListener {
		
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Runs before the interstitial request later in onCreate, which relies on MobileCore
        // having been initialized.
        MobileCore.init(this, AppConstants.MC, MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
        
        setContentView(R.layout.main_activity);  
        
        // initialize AppBrain SDK
 		AppBrain.init(this);
 		// Passes this activity as the IUnityAdsListener, so the empty callbacks at the end of the
 		// class receive its fetch and video events.
 		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID_MAIN", this);
 		
 		// The 'false' below is to avoid test ads for production versions.
 		UnityAds.setDebugMode(false);
 		UnityAds.setTestMode(false);
 		MobileCore.showInterstitial(this, null);
        
        Button btnSetWallpaper = (Button) findViewById(R.id.btnSetWallpaper);
		btnSetWallpaper.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View v) {
				Intent i = new Intent();
				// SDK_INT above 15 means API 16 or newer, where the picker can open preset to this
				// wallpaper; older versions get the general chooser plus a toast naming the entry
				// to pick.
				if(Build.VERSION.SDK_INT > 15)
				{
					i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					// ComponentName takes the package first and the class name second; both are
					// taken from MainWallpaperService itself.
					i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
							MainWallpaperService.class.getPackage().getName(),
							MainWallpaperService.class.getCanonicalName()));
				}				
				else
				{
					Toast.makeText(
							MainActivity.this.getApplicationContext(), 
							"Choose '"+ 
									MainActivity.this.getResources().getString(R.string.appName)+
									"' from the list to start the Live Wallpaper.",
							Toast.LENGTH_LONG).show();
					i.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);		
				}
				MainActivity.this.startActivity(i);
			}
		});
		
		Button btnSettings = (Button) findViewById(R.id.btnSettings);
		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(),
		                    MainPreferencesActivity.class));
			}
		});
		
		Button btnSponsored = (Button) findViewById(R.id.btnSponsored);
		btnSponsored.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both Unity checks must pass; otherwise the tap falls back to a MobileCore
				// interstitial, so each tap requests some ad.
				boolean isUnityAdsReady = UnityAds.canShow() && UnityAds.canShowAds();
				
				if (isUnityAdsReady)
	 		        UnityAds.show();
	 		    else
	 		    	MobileCore.showInterstitial(MainActivity.this, null);		       
			}
		});	
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		// isFinishing is true only when the back press actually closed the activity, so the
		// AppBrain interstitial appears on exit only.
		if (isFinishing())
			AppBrain.getAds().showInterstitial(this);
	}	
	
	@Override
    public void onResume() 
	{    
        super.onResume();
        // Re-registers this activity with UnityAds on every resume, including after coming back
        // from the settings screen, which registers itself the same way.
        UnityAds.changeActivity(this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{ 
		super.onDestroy();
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

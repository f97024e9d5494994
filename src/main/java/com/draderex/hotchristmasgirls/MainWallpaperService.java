/*
 * libGDX live wallpaper service. On creation it stores the default display and itself in static
 * fields, then starts LWPListener, a WallpaperRenderEngine subclass, as the renderer with touch
 * events enabled and GL20 off. LWPListener ignores launcher offset changes and preview state
 * changes.
 */
package com.draderex.hotchristmasgirls;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

public class MainWallpaperService extends AndroidLiveWallpaperService {
	
	public static MainWallpaperService instance = null;
	public static Display display = null;
	/**
	 * MainPreferencesActivity stores its settings in the file with this name.
	 */
	public static final String SHARED_PREFS_NAME="adv_lwp_settings";
	
	@Override
	public void onCreateApplication() 
	{
		super.onCreateApplication();		
		// Both static fields are assigned before initialize starts the renderer.
		display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();		
		instance = this;		
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useGL20 = false;
        // Without this flag libGDX does not forward home screen touches to the wallpaper.
        config.getTouchEventsForLiveWallpaper = true;
		initialize(new LWPListener(getApplicationContext()), config);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static class LWPListener extends WallpaperRenderEngine implements AndroidWallpaperListener 
	{
		public LWPListener(Context context) {
			super(context);
		}

		@Override
		public void offsetChange(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
		}

		@Override
		public void previewStateChange(boolean isPreview) {
			
		}
	}
}

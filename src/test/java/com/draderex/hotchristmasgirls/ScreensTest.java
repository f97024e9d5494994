/*
 * Robolectric tests of the launcher screen and the settings screen. Ad SDK calls are checked
 * through the messages the stub SDKs log, found by logged, with ShadowLog.clear between steps so
 * that earlier calls don't count. Started activities are taken from the shadow's queue, one per
 * click. The last test checks that saved settings reach WallpaperRenderEngine's statics while the
 * settings screen is resumed, and no longer after it pauses.
 */
package com.draderex.hotchristmasgirls;

import static com.draderex.hotchristmasgirls.WallpaperRenderEngine.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.*;
import android.os.Build;
import android.preference.*;
import android.view.ViewGroup;
import android.widget.ListView;

import com.appbrain.AppBrainBanner;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * True if any message logged under tag equals msg exactly.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(msg))
				return true;
		return false;
	}

	/**
	 * Builds the activity from the package's launch intent, after checking that it names
	 * MainActivity, and runs it up to resumed.
	 */
	private static MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.draderex.hotchristmasgirls");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	@Test
	public void theButtonsOpenTheWallpaperPreviewOrChooserAndTheSettings() {
		MainActivity activity = launch();
		activity.findViewById(R.id.btnSetWallpaper).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
		// The extra names this app's own service.
		assertEquals(new ComponentName(activity, MainWallpaperService.class),
				started.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

		// An old SDK_INT makes the button start the chooser and toast the wallpaper's name
		// instead; the value is put back before the asserts.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		activity.findViewById(R.id.btnSetWallpaper).performClick();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("'Festive Live Wallpaper'"));

		activity.findViewById(R.id.btnSettings).performClick();
		assertEquals(new ComponentName(activity, MainPreferencesActivity.class),
				shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void launchShowsAdsAndSponsoredAndBackShowInterstitials() {
		MainActivity activity = launch();
		// Launch alone initialises all three SDKs and shows one MobileCore interstitial.
		assertTrue(logged("MobileCore", "init " + AppConstants.MC) && logged("AppBrain", "init")
				&& logged("UnityAds", "init YOUR_UNITY_ADS_GAME_ID_MAIN") && logged("MobileCore", "showInterstitial"));
		ShadowLog.clear();
		activity.findViewById(R.id.btnSponsored).performClick();
		// With the stub's canShow false, Sponsored still ends in a MobileCore interstitial.
		assertTrue(logged("UnityAds", "canShow false") && logged("MobileCore", "showInterstitial"));
		activity.onBackPressed();
		// Back both finishes the screen and shows an AppBrain interstitial.
		assertTrue(activity.isFinishing() && logged("AppBrain", "showInterstitial"));
	}

	@Test
	public void theSettingsScreenShowsEveryItemWithTheCodesDefaults() {
		MainPreferencesActivity activity = Robolectric.setupActivity(MainPreferencesActivity.class);
		ListView list = activity.getListView();
		// 14 rows in all; the last, at index 13, holds the banner.
		assertEquals(14, list.getAdapter().getCount());
		// Saved where the wallpaper reads them; check boxes that default to false save nothing.
		assertEquals("{acc_enable=true, background_img=1, fly_count=5, fly_size=4, fly_star1=true, ripple_size=2}", new TreeMap<String, Object>(
				activity.getSharedPreferences(MainWallpaperService.SHARED_PREFS_NAME, 0).getAll()).toString());

		ViewGroup banner = (ViewGroup) list.getAdapter().getView(13, null, list);
		assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AppBrainBanner);
		// Building that row asked the banner for an ad.
		assertTrue(logged("AppBrain", "requestAd"));

		ShadowLog.clear();
		Preference sponsored = activity.findPreference("btnSponsored");
		// Calls the listener directly; true means the click was handled.
		assertTrue(sponsored.getOnPreferenceClickListener().onPreferenceClick(sponsored));
		assertTrue(logged("MobileCore", "showInterstitial"));
		activity.onBackPressed();
		assertTrue(activity.isFinishing() && logged("AppBrain", "showInterstitial"));
	}

	@Test
	public void aChangedSettingReachesTheRendererOnlyWhileTheScreenIsInFront() {
		ActivityController<MainPreferencesActivity> screen = Robolectric.buildActivity(MainPreferencesActivity.class).setup();
		SharedPreferences prefs = screen.get().getPreferenceScreen().getSharedPreferences();
		// Each commit reaches the screen's listener, which sets the statics at once.
		prefs.edit().putString("fly_count", "20").putString("ripple_size", "3").putBoolean("fly_star1", false)
				.putString("background_img", "3").putBoolean("water_enable", true).commit();
		// ripple_size stored as 3 reads back as 6, and unticking the one kind ticked by default
		// turns fly_enable off.
		assertTrue(fly_count == 20 && ripple_size == 6 && !fly_enable && water_enable && background == 3);
		// Once paused, commits leave the statics as they were.
		screen.pause();
		prefs.edit().putString("fly_count", "5").commit();
		assertEquals(20, fly_count);
	}
}

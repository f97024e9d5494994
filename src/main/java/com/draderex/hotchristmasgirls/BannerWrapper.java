/*
 * Settings row that shows an AppBrain banner ad by appending a new banner to the row view built by
 * Preference and asking it to load an ad each time that view is created.
 */
package com.draderex.hotchristmasgirls;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.appbrain.AppBrainBanner;

public class BannerWrapper extends Preference {

	public BannerWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public BannerWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerWrapper(Context context) {
		super(context);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The cast assumes the inherited row view has a LinearLayout root; any other root throws
		// ClassCastException.
		LinearLayout layout = (LinearLayout) super.onCreateView(parent);
		AppBrainBanner banner = new AppBrainBanner(getContext());
		layout.addView(banner);
		banner.requestAd();
		return layout;
	}
}

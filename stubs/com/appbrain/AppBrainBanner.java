// Stand-in for the AppBrain SDK's banner (not served): an empty view that logs its ad request.
package com.appbrain;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AppBrainBanner extends FrameLayout {

	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
		Log.i("AppBrain", "requestAd");
	}
}

/*
 * Reports a screen view to analytics: sendScreenView names the screen on the tracker held by the
 * activity's FlashApp, then sends a screen-view hit through it.
 */
package com.fenrerex.flashlight.utils;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenrerex.flashlight.FlashApp;

public class Utils {

	/**
	 * Sends a screen view of the given name through the tracker of the activity's FlashApp.
	 */
	public static void sendScreenView(Activity activity, String screenName) {
		// Throws ClassCastException when the activity's application is not a FlashApp.
		Tracker t = ((FlashApp) activity.getApplication()).getTracker();
		t.setScreenName(screenName);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}
}

/*
 * Builds a new Google Analytics tracker on each getTracker call, first setting the shared
 * instance's local dispatch period to 0, dry run from BuildConfig.DEBUG and verbose logging, then
 * enabling advertising ID collection on the tracker.
 */
package com.fenrerex.flashlight;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger.LogLevel;
import com.google.android.gms.analytics.Tracker;

public class FlashApp extends Application {
	private static final String GA_PROPERTY_ID = "UA-00000000-0";
	private static final int GA_DISPATCH_PERIOD = 0;

	synchronized public  Tracker getTracker() {

		GoogleAnalytics ga = GoogleAnalytics.getInstance(FlashApp.this);
		ga.setLocalDispatchPeriod(GA_DISPATCH_PERIOD);
		ga.setDryRun(BuildConfig.DEBUG);
		ga.getLogger().setLogLevel(LogLevel.VERBOSE);
		Tracker t = ga.newTracker(GA_PROPERTY_ID);
		t.enableAdvertisingIdCollection(true);

		return t;
	}

}

// Stand-in for the tracker of Google Analytics, which no registry here serves. Each hit it is
// sent goes to the Android log with its property id and screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String propertyId;
	private final boolean dryRun;
	private String screenName;

	Tracker(String propertyId, boolean dryRun) {
		this.propertyId = propertyId;
		this.dryRun = dryRun;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		// No advertising id is collected here.
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/**
	 * Every field of the hit but &t is ignored and nothing is queued, unlike the SDK, which sends
	 * the whole hit.
	 */
	public void send(Map<String, String> hit) {
		Log.i(GoogleAnalytics.TAG, (dryRun ? "dry run " : "") + "hit " + hit.get("&t") + " to "
				+ propertyId + " screen " + screenName);
	}
}

// Stand-in for the banner view of Google's ads SDK, which no registry here serves. It shows
// nothing and asks no server: loadAd only logs the ad unit it would request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Can be called again here; the SDK's AdView throws IllegalStateException once its ad size is
	 * set.
	 */
	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "loadAd " + adUnitId + " " + adSize);
	}
}

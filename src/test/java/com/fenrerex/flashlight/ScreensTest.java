/*
 * Builds each screen in turn and reads the log lines that the analytics and ads classes write, to
 * check every screen sends its screen view under its expected name and puts a banner in its ad
 * container.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Every screen sends its screen view and loads a banner. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Matches on a message prefix, so trailing text after the expected part is allowed.
	 */
	private static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(message));
	}

	private static void assertScreenViewAndBanner(Class<? extends Activity> screen, String name) {
		// Cleared first so lines from a screen built earlier cannot satisfy the checks for this
		// one.
		ShadowLog.clear();
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		// Matches the tracker's log format; FlashActivity reports itself as StrobeActivity.
		assertTrue(name, logged("GAv4", "hit screenview to UA-00000000-0 screen " + name));
		LinearLayout container = activity.findViewById(R.id.adview);
		// The banner must be the container's first child.
		assertTrue(name, container.getChildAt(0) instanceof AdView);
		// A prefix, since the ad size follows the unit id in the line.
		assertTrue(name, logged("Ads", "loadAd ca-app-pub-0000000000000000/0000000000"));
		activity.finish();
	}

	@Test
	public void everyScreenSendsItsScreenViewAndLoadsABanner() {
		assertScreenViewAndBanner(FlashActivity.class, "StrobeActivity");
		assertScreenViewAndBanner(WhiteScreenActivity.class, "WhiteScreenActivity");
		assertScreenViewAndBanner(ColorActivity.class, "ColorActivity");
		assertScreenViewAndBanner(CandleActivity.class, "CandleActivity");
		assertScreenViewAndBanner(PoliceActivity.class, "PoliceActivity");
	}
}

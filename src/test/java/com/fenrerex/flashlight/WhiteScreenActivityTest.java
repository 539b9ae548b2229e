/*
 * Checks the white screen: its start and stop reports reach the log, taps on its frame show and
 * hide the brightness bar, and bar positions set the window's brightness.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenrerex.flashlight.views.SmartSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WhiteScreenActivityTest {

	/**
	 * Matches the whole message, unlike a prefix check.
	 */
	private static boolean logged(String message) {
		return ShadowLog.getLogsForTag("GAv4").stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void barSetsTheBrightnessAndTapsShowAndHideIt() {
		ActivityController<WhiteScreenActivity> controller = Robolectric.buildActivity(WhiteScreenActivity.class).setup();
		WhiteScreenActivity activity = controller.get();
		assertTrue(logged("activity start WhiteScreenActivity"));
		SmartSeekBar bar = activity.findViewById(R.id.mSmartSeekBar);
		View frame = (View) bar.getParent();

		// Taps toggle the bar between VISIBLE and INVISIBLE, not GONE.
		frame.performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		frame.performClick();
		assertEquals(View.INVISIBLE, bar.getVisibility());

		// Both cases agree with brightness 1 - position/255 and a floor of 0.01: 51 gives 1 - 0.2
		// = 0.8, and 255 would give 0, so 0.01 is expected.
		bar.setPosition(51);
		assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);
		// Moving the bar leaves it showing.
		assertEquals(View.VISIBLE, bar.getVisibility());
		bar.setPosition(255);
		assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 1e-6f);

		// Stopping must log the stop report.
		controller.stop();
		assertTrue(logged("activity stop WhiteScreenActivity"));
	}
}

/*
 * Checks that a touch on the SmartSeekBar maps its y over the view's height onto 0 to 255, clamps
 * outside touches, and tells the listener only when the value changes.
 */
package com.fenrerex.flashlight.views;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartSeekBarTest {

	private static void touch(SmartSeekBar bar, float y) {
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, y, 0));
	}

	@Test
	public void touchesMapToClampedValuesAndTellOnlyChanges() {
		SmartSeekBar bar = new SmartSeekBar(RuntimeEnvironment.getApplication());
		// 600 high, so y 300 is half way.
		bar.layout(0, 0, 100, 600);
		List<Integer> told = new ArrayList<>();
		bar.setOnSmartSeekBarChangeListener(told::add);

		touch(bar, 300);
		// Half of 255 is 127.5; the tolerance of 1 allows either rounding.
		assertEquals(127.5, bar.getPosition(), 1);
		// Touches above and below the view clamp to 0 and 255.
		touch(bar, -40);
		assertEquals(0, bar.getPosition());
		touch(bar, 900);
		assertEquals(255, bar.getPosition());
		touch(bar, 900);
		// The repeated touch at 900 adds nothing; the first value is read back because it may be
		// 127 or 128.
		assertEquals(List.of(told.get(0), 0, 255), told);
	}
}

/*
 * Checks the aspect-ratio measurer with ratio 2 (width twice height) over each measure-spec mode,
 * and that its results cannot be read before measure.
 */
package com.fenrerex.flashlight.utils;

import static android.view.View.MeasureSpec.AT_MOST;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAspectRatioMeasurerTest {

	private static void assertFits(int width, int widthMode, int height, int heightMode,
			int expectedWidth, int expectedHeight) {
		ViewAspectRatioMeasurer measurer = new ViewAspectRatioMeasurer(2);
		measurer.measure(makeMeasureSpec(width, widthMode), makeMeasureSpec(height, heightMode));
		assertEquals(expectedWidth, measurer.getMeasuredWidth());
		assertEquals(expectedHeight, measurer.getMeasuredHeight());
	}

	@Test
	public void fitsTheRatioInEachModeAndRefusesBeforeMeasure() {
		ViewAspectRatioMeasurer unmeasured = new ViewAspectRatioMeasurer(2);
		// Both getters throw IllegalStateException until measure has run.
		assertThrows(IllegalStateException.class, unmeasured::getMeasuredWidth);
		assertThrows(IllegalStateException.class, unmeasured::getMeasuredHeight);

		// Two EXACTLY specs are kept as given, even though 300 by 100 is not 2:1.
		assertFits(300, EXACTLY, 100, EXACTLY, 300, 100);
		// Width may reach 150 and height is 100 exactly, yet the result is 150 by 75: width 150 at
		// ratio 2 gives height 75.
		assertFits(150, AT_MOST, 100, EXACTLY, 150, 75);
		assertFits(100, EXACTLY, 200, AT_MOST, 100, 50);
		// Both AT_MOST: 300 wide would need 150 high, over 100, so height limits it to 200 by 100.
		assertFits(300, AT_MOST, 100, AT_MOST, 200, 100);
		// UNSPECIFIED height puts no limit on it, so width 100 gives height 50.
		assertFits(100, AT_MOST, 0, UNSPECIFIED, 100, 50);
	}
}

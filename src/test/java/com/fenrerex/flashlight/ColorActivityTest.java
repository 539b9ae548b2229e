/*
 * Checks the colour picker screen: touches on the hue strip set the screen, preview and cursor
 * together, and the last chosen colour is shown again by new instances after back, with or without
 * a touch.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorActivityTest {

	/**
	 * Throws ClassCastException if the view's background is not a ColorDrawable.
	 */
	private static int colourOf(ColorActivity activity, int id) {
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}

	/** Touches the hue strip at x; returns the screen's colour, checked against the preview and cursor. */
	private static int touchHue(ColorActivity activity, float x) {
		View hue = activity.findViewById(R.id.ambilwarna_viewHue);
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at height 10 with down and event time now and no meta state.
		hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));

		int colour = colourOf(activity, R.id.ambilwarna_viewContainer);
		assertEquals(colour, colourOf(activity, R.id.ambilwarna_warnaBaru));
		View cursor = activity.findViewById(R.id.ambilwarna_cursor);
		int cursorLeft = ((RelativeLayout.LayoutParams) cursor.getLayoutParams()).leftMargin;
		// The cursor's centre, its left margin plus half its measured width, must lie within 1
		// pixel of the touched x.
		assertEquals(x, cursorLeft + cursor.getMeasuredWidth() / 2f, 1f);
		return colour;
	}

	@Test
	public void hueTouchesColourTheScreenAndBackKeepsTheColour() {
		ColorActivity activity = Robolectric.buildActivity(ColorActivity.class).setup().get();
		int width = activity.findViewById(R.id.ambilwarna_viewHue).getMeasuredWidth();

		// Touching a quarter and three quarters across the strip must give two different colours.
		int first = touchHue(activity, width / 4f);
		int second = touchHue(activity, width * 3 / 4f);
		assertNotEquals(first, second);

		activity.onBackPressed();
		// A fresh instance built after back shows the last touched colour, so the choice outlives
		// the finished activity.
		ColorActivity again = Robolectric.buildActivity(ColorActivity.class).setup().get();
		assertEquals(second, colourOf(again, R.id.ambilwarna_viewContainer));
		assertEquals(second, colourOf(again, R.id.ambilwarna_warnaBaru));

		// Back without a touch keeps the restored colour.
		again.onBackPressed();
		ColorActivity third = Robolectric.buildActivity(ColorActivity.class).setup().get();
		assertEquals(second, colourOf(third, R.id.ambilwarna_viewContainer));
	}
}

/*
 * Drives the candle screen through its flame and smoke animations, a pause and resume, and back,
 * reading the shown frame from the ImageView's drawable resource id.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CandleActivityTest {

	/**
	 * Gives the shown frame's position in frames, or -1 when the drawable is not one of them,
	 * since List.indexOf returns -1 for a missing value.
	 */
	private static int frameIndex(int[] frames, ImageView candle) {
		int shown = shadowOf(candle.getDrawable()).getCreatedFromResId();
		return Arrays.stream(frames).boxed().toList().indexOf(shown);
	}

	/** Lets a tick posted before the stop land, then checks that no later frame follows; returns the frame. */
	private static int assertFramesStopped(ImageView candle) throws InterruptedException {
		// The first sleep lets a tick posted just before the stop reach the main queue, and idle
		// runs it so the frame read next is final; the unchanged frame 300 ms later proves the
		// timer stopped.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		int stopped = shadowOf(candle.getDrawable()).getCreatedFromResId();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(stopped, shadowOf(candle.getDrawable()).getCreatedFromResId());
		return stopped;
	}

	@Test
	public void flameFramesFollowEachOtherTapsSwapToSmokeAndBackBackStops() throws Exception {
		ActivityController<CandleActivity> controller = Robolectric.buildActivity(CandleActivity.class).setup();
		CandleActivity activity = controller.get();
		ImageView candle = activity.findViewById(R.id.candleview);

		Set<Integer> flames = new HashSet<>();
		// Set.add is false for a frame already seen, so this holds only when a new frame arrives
		// and at least four distinct ones have shown; a -1 would count too, hence the check below.
		Await.until(() -> flames.add(frameIndex(activity.candleimagesID, candle)) && flames.size() >= 4);
		assertTrue(flames.stream().allMatch(i -> i >= 0));

		// Smoke has more frames than the flame: swap back while a smoke frame past the flame's count
		// shows.
		candle.performClick();
		// An index at or past the flame's frame count can only be a smoke frame, so this proves
		// the swap happened.
		Await.until(() -> frameIndex(activity.smokeimagesID, candle) >= activity.candleimagesID.length);
		candle.performClick();
		// Requires a flame frame past the first, so the flame is animating again after the swap
		// back.
		Await.until(() -> frameIndex(activity.candleimagesID, candle) > 0);

		// Leaving the screen stops the frames; coming back starts them again.
		controller.pause();
		int paused = assertFramesStopped(candle);
		controller.resume();
		// Any frame other than the one left at pause proves the timer restarted.
		Await.until(() -> shadowOf(candle.getDrawable()).getCreatedFromResId() != paused);

		activity.onBackPressed();
		assertFramesStopped(candle);
	}
}

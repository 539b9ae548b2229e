/*
 * Polls a condition for the Robolectric tests, running the main looper's queued work before each
 * check so results that worker threads post become visible; the test fails once about five seconds
 * pass.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits for the screens' worker threads, running what they post to the main thread. */
final class Await {
	private Await() {
	}

	static void until(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		// Idling before the first check lets a condition already met by queued posts pass without
		// any sleep.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

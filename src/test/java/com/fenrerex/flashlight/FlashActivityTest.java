/*
 * Exercises the strobe screen against Robolectric's camera and package manager: start-up with and
 * without a camera, the strobe button driving the blink task, the speed bar, a camera that cannot
 * open, and release on pause and back. Tests keep the blinkTask they start, because the activity
 * clears the field when the task stops.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenrerex.flashlight.views.SmartSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

	/** A device whose camera cannot be opened. */
	@Implements(Camera.class)
	public static class ShadowBrokenCamera extends ShadowCamera {
		/**
		 * Every open throws, so any code that opens the camera sees a device whose camera cannot
		 * be reached; only the test configured with this shadow uses it.
		 */
		@Implementation
		protected static Camera open() {
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	/**
	 * The camera feature is set before setup, which runs create through resume, so the activity's
	 * start-up sees it.
	 */
	private static ActivityController<FlashActivity> start(boolean hasCamera) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA, hasCamera);
		return Robolectric.buildActivity(FlashActivity.class).setup();
	}

	/**
	 * Returns the first Button among the speed bar's siblings, and throws AssertionError when the
	 * bar's parent holds none.
	 */
	private static Button strobeButton(FlashActivity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.mSmartSeekBar).getParent();
		for (int i = 0; i < frame.getChildCount(); i++) {
			if (frame.getChildAt(i) instanceof Button) {
				return (Button) frame.getChildAt(i);
			}
		}
		throw new AssertionError("no strobe button");
	}

	private static void awaitEnd(AsyncTask<?, ?, ?> task) throws InterruptedException {
		Await.until(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void startWarnsAndOpensTheCameraOrToastsWithoutOne() {
		FlashActivity activity = start(true).get();
		// The caution dialog is already showing once setup returns.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("CAUTION!!", shadowOf(dialog).getTitle());
		assertTrue(activity.camara.getFlashOpen());
		assertNull(ShadowToast.getTextOfLatestToast());

		// A second activity in the same test with the feature off opens no camera and toasts
		// instead.
		FlashActivity noCamera = start(false).get();
		assertFalse(noCamera.camara.getFlashOpen());
		assertEquals("No Flash Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tapsStartTheTorchTogglingAndStopItOff() throws Exception {
		FlashActivity activity = start(true).get();
		Button strobe = strobeButton(activity);

		strobe.performClick();
		assertTrue(strobe.isSelected());
		// Kept here because the field is null after the second tap, as checked below.
		FlashActivity.FlashBlinkTask task = activity.blinkTask;
		// On, off and on again proves the task keeps toggling rather than switching once.
		Await.until(() -> activity.camara.getFlashOn());
		Await.until(() -> !activity.camara.getFlashOn());
		Await.until(() -> activity.camara.getFlashOn());

		strobe.performClick();
		assertFalse(strobe.isSelected());
		// The task must finish on its own after the tap, and leave the torch off.
		awaitEnd(task);
		assertNull(activity.blinkTask);
		assertFalse(activity.camara.getFlashOn());
	}

	@Test
	public void frameTapShowsTheSpeedBarWhichSetsTheSpeed() {
		FlashActivity activity = start(true).get();
		SmartSeekBar bar = activity.findViewById(R.id.mSmartSeekBar);
		View frame = (View) bar.getParent();

		frame.performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// Position 100 on the bar must give speed 5.
		bar.setPosition(100);
		assertEquals(5, activity.speed);
		frame.performClick();
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	@Config(shadows = ShadowBrokenCamera.class)
	public void torchFailureStopsBlinkingAndOpensTheWhiteScreen() throws Exception {
		FlashActivity activity = start(true).get();
		strobeButton(activity).performClick();
		// Opening the camera throws inside the task, which then ends by itself and opens the white
		// screen with the no-flash toast.
		awaitEnd(activity.blinkTask);

		assertNull(activity.blinkTask);
		assertEquals(WhiteScreenActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("No Flash Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pauseAndBackReleaseTheCamera() throws Exception {
		ActivityController<FlashActivity> controller = start(true);
		FlashActivity activity = controller.get();
		Button strobe = strobeButton(activity);
		strobe.performClick();
		FlashActivity.FlashBlinkTask task = activity.blinkTask;
		Await.until(() -> activity.camara.getFlashOn());
		// Pausing ends the task and closes the camera.
		controller.pause();
		awaitEnd(task);
		assertFalse(activity.camara.getFlashOpen());

		// Blinking goes on when the screen is back, until the next tap.
		controller.resume();
		// Resume starts a new task, so the field is read again; the old one has already finished.
		task = activity.blinkTask;
		Await.until(() -> activity.camara.getFlashOn());
		strobe.performClick();
		awaitEnd(task);
		// The torch is switched on by hand so back is seen to turn it off, close the camera and
		// finish the activity.
		activity.camara.turnOnFlash();
		assertTrue(activity.camara.getFlashOn());
		activity.onBackPressed();
		assertFalse(activity.camara.getFlashOn());
		assertFalse(activity.camara.getFlashOpen());
		assertTrue(activity.isFinishing());
	}
}

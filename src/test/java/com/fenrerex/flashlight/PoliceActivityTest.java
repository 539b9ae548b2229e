/*
 * Checks the police screen: full brightness, light background swapping between red and blue, the
 * siren's looping player released on tap or pause, and the light's background task leaving the
 * shared serial queue while the screen is stopped.
 */
package com.fenrerex.flashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ToggleButton;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PoliceActivityTest {

	@Test
	public void lightsAlternateAndTheSirenLoopsUntilTurnedOffOrLeft() throws Exception {
		// The device's media player is the host's: tell it how long the horn is.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<PoliceActivity> controller = Robolectric.buildActivity(PoliceActivity.class).setup();
		PoliceActivity activity = controller.get();
		assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);

		View light = activity.findViewById(R.id.entorno2);
		// Red, blue, then red again proves the light alternates rather than changing once.
		Await.until(() -> shadowOf(light.getBackground()).getCreatedFromResId() == R.drawable.red);
		Await.until(() -> shadowOf(light.getBackground()).getCreatedFromResId() == R.drawable.blue);
		Await.until(() -> shadowOf(light.getBackground()).getCreatedFromResId() == R.drawable.red);

		ToggleButton siren = activity.findViewById(R.id.toggleSiren);
		// The siren toggle only becomes visible after tapping this view.
		activity.findViewById(R.id.iv2).performClick();
		assertEquals(View.VISIBLE, siren.getVisibility());

		siren.performClick();
		// Kept because the field is null once the siren is off.
		MediaPlayer horn = activity.mp;
		assertTrue(horn.isPlaying());
		assertTrue(horn.isLooping());
		siren.performClick();
		assertNull(activity.mp);
		// END means the player was released, not just stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(horn).getState());

		siren.performClick();
		horn = activity.mp;
		assertTrue(horn.isPlaying());
		controller.pause();
		assertNull(activity.mp);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(horn).getState());

		// Once the screen is out of sight the light stops and frees the background queue that
		// other screens' tasks share; it flashes again when the screen comes back.
		controller.stop();
		AtomicBoolean queueFree = new AtomicBoolean();
		// AsyncTask.SERIAL_EXECUTOR runs one task at a time in order, so this runnable can only
		// run once whatever the light queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> queueFree.set(true));
		Await.until(queueFree::get);
		// Restart then resume brings the screen back into sight, and the light must flash again.
		controller.restart().resume();
		Await.until(() -> shadowOf(light.getBackground()).getCreatedFromResId() == R.drawable.blue);
		Await.until(() -> shadowOf(light.getBackground()).getCreatedFromResId() == R.drawable.red);
		activity.finish();
	}
}

/*
 * Renders one screen to a PNG for a person to look at: builds the named activity from a launcher
 * intent, lets its timers run, draws its decor view into a bitmap and writes the file. NATIVE
 * graphics mode makes Robolectric draw real pixels, without which the picture would be blank.
 */
package com.fenrerex.flashlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts one screen as the launcher would and writes a PNG of what it shows to target/screens.
 * Not a test: run it by name, mvn test -Dtest=ScreenLauncher -Dscreen=PoliceActivity
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenLauncher {

	@Test
	public void start() throws Exception {
		// The screen is a simple class name in this package; FlashActivity is used when no name is
		// given.
		String screen = System.getProperty("screen", "FlashActivity");
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(RuntimeEnvironment.getApplication(), getClass().getPackage().getName() + "." + screen);
		// Class.forName throws ClassNotFoundException for an unknown name, and asSubclass throws
		// ClassCastException when the class is not an Activity.
		Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		// Lets the screens' timers tick a few times before the picture is taken.
		Thread.sleep(500);
		// Runs what the timers posted during the sleep, so their changes are drawn.
		shadowOf(Looper.getMainLooper()).idle();

		View screenView = activity.getWindow().getDecorView();
		// The decor view already has its size after setup; ARGB_8888 keeps full colour and alpha.
		Bitmap picture = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(),
				Bitmap.Config.ARGB_8888);
		screenView.draw(new Canvas(picture));
		File file = new File("target/screens/" + screen + ".png");
		// Creates target/screens under the working directory when missing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so Android ignores the quality of 100.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wrote " + file.getAbsolutePath());
		activity.finish();
	}
}

/*
 * Runs a strobe: a background AsyncTask toggles the camera torch through Camara at an interval set
 * by a seek bar, which hides itself 5 seconds after being shown. onCreate opens the camera if the
 * device reports one and shows a seizure warning; onPause cancels blinking and releases the
 * camera, and onResume starts a fresh task. If turning the torch on fails, Camara calls back into
 * this activity, which stops blinking and opens WhiteScreenActivity.
 */
package com.fenrerex.flashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenrerex.flashlight.callbacks.CallBackInterface;
import com.fenrerex.flashlight.utils.Utils;
import com.fenrerex.flashlight.views.SmartSeekBar;

public class FlashActivity extends Activity implements
		SmartSeekBar.OnSmartSeekBarChangeListener, CallBackInterface {
	public int X2;
	/**
	 * Built with this activity as context, so the activity also serves as its failure callback.
	 */
	public Camara camara;

	AdView adView;
	LinearLayout adContainer;
	public int maxslider = 1;
	public int minslider = 1;

	public int control;
	FlashBlinkTask blinkTask;
	/** Set by onPause when it cancels a running blink task, so onResume starts blinking again. */
	boolean blinkOnResume;
	int speed;
	private SmartSeekBar mSmartSeekBar;

	public int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		return dm.heightPixels;
	}

	/**
	 * Turns the torch off, releases the camera and finishes; any exception is only printed.
	 */
	public void TurnOffFlash() {
		try {

			camara.turnOffFlash();
			camara.StopCamara();

			super.finish();

		} catch (Exception e) {

			e.printStackTrace();

		}
	}

	@Override
	public void onBackPressed() {
		try {
			// Blocks the UI thread for 250 ms first; if interrupted, the activity just finishes
			// without turning the torch off.
			Thread.sleep(250);
			// getFlashOpen is true only while a camera handle is held.
			if (camara.getFlashOpen()) camara.turnOffFlash();
			stopThread();
			TurnOffFlash();
			super.onBackPressed();
			finish();
		} catch (InterruptedException e) {
			finish();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.flash);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mSmartSeekBar = (SmartSeekBar) findViewById(R.id.mSmartSeekBar);
		mSmartSeekBar.setOnSmartSeekBarChangeListener(this);

		// Default speed 10 gives 100 ms per toggle, so one on-off cycle takes 200 ms.
		speed = 10;
		
		 
		
		adContainer = (LinearLayout) findViewById(R.id.adview);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		camara = new Camara(this);

		// Checks the camera feature, not a flash; without it only a toast is shown, and a later
		// failed turnOnFlash reaches the callback.
		if (camara.hasCamera()) {

			try {

				camara.OpenCamara();

			} catch (Exception e) {
				e.printStackTrace();

			}
		} else
			Toast.makeText(getApplicationContext(), "No Flash Found",
					Toast.LENGTH_SHORT).show();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				"Strobe lighting can trigger seizures in photosensitive epilepsy! Proceed with caution.")
				.setTitle("CAUTION!!").setCancelable(false)
				.setNeutralButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

		Utils.sendScreenView(this, "StrobeActivity");
	}

	public void startBlink(View view) {
		// The selected state only drives the button's look and is flipped on every tap,
		// independent of the task.
		if (view.isSelected()) {

			view.setSelected(false);
		} else {
			view.setSelected(true);
		}

		// No task means start one; otherwise cancel it, and the task clears blinkTask itself once
		// its loop ends, so the next tap starts a new one.
		if (blinkTask == null) {
			blinkTask = new FlashBlinkTask();

			blinkTask.execute();
		} else
			blinkTask.cancel(true);

	}

	public void onFrameScreenLightClick(final View view) {
		if (mSmartSeekBar.getVisibility() == View.VISIBLE) {
			hideScreenLightControls();
		} else {
			showScreenLightControls();
		}

	}

	private void showScreenLightControls() {
		mSmartSeekBar.setVisibility(View.VISIBLE);

		startThread();
	}

	@Override
	public void onChange(int progress) {
		// Progress 200 gives speed 10, a 100 ms sleep; progress under 20 gives 0, so the task
		// toggles with no sleep between calls.
		speed = progress / 20;
	}

	private void hideScreenLightControls() {
		mSmartSeekBar.setVisibility(View.GONE);

		stopThread();
	}

	private HideScreenLightControlsThread mHideScreenLightControlsThread;

	private Handler mOnEnded = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			hideScreenLightControls();
		}

	};

	private void startThread() {
		stopThread();
		mHideScreenLightControlsThread = new HideScreenLightControlsThread();
		mHideScreenLightControlsThread.start();

	}

	private void stopThread() {
		if (mHideScreenLightControlsThread != null) {
			mHideScreenLightControlsThread.mCancelled = true;
			mHideScreenLightControlsThread = null;
		}
	}

	private class HideScreenLightControlsThread extends Thread {

		public boolean mCancelled;

		@Override
		public void run() {
			try {
				Thread.sleep(5000);
				if (!mCancelled) {
					final Message message = mOnEnded.obtainMessage();
					mOnEnded.sendMessage(message);
				}
			} catch (Exception e) {
			}

		}

	}

	public class FlashBlinkTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			// cancel(true) interrupts the sleep; the exception is swallowed and the loop condition
			// then sees the cancellation.
			while (!isCancelled()) {
				try {
					Thread.sleep(10 * speed);
					// Toggles on Camara's own on flag, which turnOnFlash and turnOffFlash update
					// only when they succeed.
					if (camara.getFlashOn() == false) {
						camara.turnOnFlash();
					} else {
						camara.turnOffFlash();
					}
				} catch (InterruptedException e) {
				}
			}

			blinkTask = null;
			// After onPause has released the camera the handle is null, so this skips the off
			// call.
			if (camara.getFlashOpen()) {

				camara.turnOffFlash();
			}
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

			camara.turnOffFlash();
		}
	}

	@Override
	public void onExceptionFlashNotFoundException() {
		// Reached on the blink task's worker thread when turnOnFlash fails. The task is cancelled
		// and cleared there; the switch to the white screen and the toast run on the UI thread.
		blinkTask.cancel(true);
		blinkTask = null;
		runOnUiThread(new Runnable() {
			public void run() {
				Intent in = new Intent(FlashActivity.this, WhiteScreenActivity.class);
				startActivity(in);
				Toast.makeText(getApplicationContext(), "No Flash Found",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause();
		// Blinking stops while the screen is left, so the task does not reopen the camera.
		blinkOnResume = blinkTask != null;
		if (blinkOnResume) blinkTask.cancel(true);
		try {
			// Releases the handle; a resumed blink task reopens it through turnOnFlash, which
			// opens a camera when none is held.
			camara.StopCamara();
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task is built because an AsyncTask instance can be executed only once.
		if (blinkOnResume) {
			blinkTask = new FlashBlinkTask();
			blinkTask.execute();
		}
	}

}

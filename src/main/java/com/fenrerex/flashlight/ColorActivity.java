/*
 * Turns the screen into a solid colour light: touching a hue strip picks a fully saturated hue,
 * which fills the container and a swatch, and a seek bar sets the window brightness. The colour is
 * kept as an HSV triple, restored from default SharedPreferences under LastColor at start and
 * saved there on back. Tapping the frame toggles the strip, cursor and seek bar; showing them
 * starts a 5-second thread whose message to mOnEnded hides them again, and each brightness change
 * restarts that timer.
 */
package com.fenrerex.flashlight;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenrerex.flashlight.utils.Utils;
import com.fenrerex.flashlight.views.SmartSeekBar;

public class ColorActivity extends Activity implements SmartSeekBar.OnSmartSeekBarChangeListener {

	ViewGroup viewContainer;
	View viewHue, viewNewColor;
	ImageView viewCursor;

	/**
	 * Hue in degrees from 0 to 360, then saturation and value; touches change only the hue.
	 */
	float[] currentColorHsv = new float[3];

	int color = 0xFFFF0000;

	AlertDialog dialog;

	AdView adView;

	LinearLayout adContainer;

	SharedPreferences prefs;
	
	private SmartSeekBar mSmartSeekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_color);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Utils.sendScreenView(this, "ColorActivity");
		// HSV is seeded from the default red [0, 1, 1], then from the saved colour below, which a
		// hue touch made, so a hue touch always gives a fully saturated, full-value colour.
		Color.colorToHSV(color, currentColorHsv);

		viewHue = findViewById(R.id.ambilwarna_viewHue);
		viewCursor = (ImageView) findViewById(R.id.ambilwarna_cursor);
		viewNewColor = findViewById(R.id.ambilwarna_warnaBaru);
		viewContainer = (ViewGroup) findViewById(R.id.ambilwarna_viewContainer);
		 prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// restore the last chosen color
		Color.colorToHSV(prefs.getInt("LastColor", color), currentColorHsv);
		viewNewColor.setBackgroundColor(prefs.getInt("LastColor", color));
		
		
		
		
		

		adContainer = (LinearLayout) findViewById(R.id.adview);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		mSmartSeekBar = (SmartSeekBar) findViewById(R.id.mSmartSeekBar);
		mSmartSeekBar.setOnSmartSeekBarChangeListener(this);
		
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);
		
		viewContainer.setBackgroundColor(prefs.getInt("LastColor", color));

		viewHue.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE
						|| event.getAction() == MotionEvent.ACTION_DOWN
						|| event.getAction() == MotionEvent.ACTION_UP) {

					// Worked example, width 720: x 180 gives hue 360 − 0.5 × 180 = 270, and x 0
					// gives 360, wrapped to 0 below. Hue falls from left to right, and x past the
					// right edge is clamped just inside so the hue stays near 0 rather than
					// wrapping.
					float x = event.getX();
					if (x < 0.f)
						x = 0.f;
					if (x > viewHue.getMeasuredWidth())
						x = viewHue.getMeasuredWidth() - 0.001f; // to avoid
																	// looping
					float hue = 360.f - 360.f / viewHue.getMeasuredWidth() * x;
					if (hue == 360.f)
						hue = 0.f;
					setHue(hue);

					// update view
					viewContainer.setBackgroundColor(getColor());
					viewNewColor.setBackgroundColor(getColor());
					moveCursor();
					

					return true;
				}

				// Other actions, such as cancel, are left unconsumed.
				return false;
			}
		});

	}

	protected void moveCursor() {
		// Inverse of the touch mapping: hue 270 on width 720 gives x = 720 − 540 = 180, and hue 0
		// gives the full width, reset to 0 so the cursor sits at the left edge.
		float x = viewHue.getMeasuredWidth() - (getHue() * viewHue.getMeasuredWidth() / 360.f);
		if (x == viewHue.getMeasuredWidth())
			x = 0.f;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewCursor.getLayoutParams();
		// Half the cursor height is an integer division, so Math.floor has nothing left to round.
		layoutParams.leftMargin = (int) (viewHue.getTop() + x - Math.floor(viewCursor.getMeasuredHeight() / 2) - viewContainer.getPaddingTop());
		viewCursor.setLayoutParams(layoutParams);
	}

	protected void moveTarget() {
		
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
		viewCursor.setVisibility(View.VISIBLE);
		viewHue.setVisibility(View.VISIBLE);
		// Restarting the thread cancels any pending hide, so the controls stay up 5 seconds from
		// the latest show.
		startThread();
	}

	

	@Override
	public void onChange(int progress) {
		final int min = SmartSeekBar.getMin();
		final int max =SmartSeekBar.getMax();
		// Brightness runs opposite to progress: with min 0 and max 100, progress 25 gives 0.75 and
		// progress 100 gives 0, which is raised to 0.01 below.
		float value = 1.0f - ((float) (progress - min) / (max - min));
		if (value < 0.01f) {
			value = 0.01f;
		}
		setScreenLightBrightness(value);
		// Re-showing on each change keeps the controls visible while the bar is dragged.
		showScreenLightControls();
	}

	private void setScreenLightBrightness(final float value) {
		final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// Sets this window's brightness only, as a fraction from 0 to 1.
		layoutParams.screenBrightness = value;
		getWindow().setAttributes(layoutParams);
	}

	private void hideScreenLightControls() {
		mSmartSeekBar.setVisibility(View.GONE);
		viewCursor.setVisibility(View.GONE);
		viewHue.setVisibility(View.GONE);
		stopThread();
	}

	private HideScreenLightControlsThread mHideScreenLightControlsThread;
	
	/**
	 * Created on the UI thread with the default constructor, so hiding runs there even though the
	 * message comes from a worker.
	 */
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
			// Cancelling only sets the flag: the sleeping thread still wakes after 5 seconds, sees
			// it and posts nothing.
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Saves the composed colour for onCreate to restore next time.
		prefs.edit().putInt("LastColor", getColor()).commit();

		stopThread();
		finish();
	}

	private int getColor() {
		return Color.HSVToColor(currentColorHsv);
	}

	private float getHue() {
		return currentColorHsv[0];
	}

	@SuppressWarnings("unused")
	private float getSat() {
		return currentColorHsv[1];
	}

	@SuppressWarnings("unused")
	private float getVal() {
		return currentColorHsv[2];
	}

	private void setHue(float hue) {

		currentColorHsv[0] = hue;

	}

	@SuppressWarnings("unused")
	private void setSat(float sat) {

		currentColorHsv[1] = sat;

	}

	@SuppressWarnings("unused")
	private void setVal(float val) {
	
		currentColorHsv[2] = val;

	}

	public void show() {
		dialog.show();
	}

	public AlertDialog getDialog() {
		return dialog;
	}
	

}

/*
 * Turns the screen into a white light whose brightness the user sets with a SmartSeekBar. Each
 * seek change is mapped to a window brightness between 0.01 and 1 and also shows the controls
 * again. Tapping the frame shows or hides the seek bar. While the bar is shown, a helper thread
 * waits four seconds and then posts to mOnEnded to hide it, unless a newer show or a hide has
 * cancelled it. A banner ad is loaded once in onCreate, and analytics start and stop are reported
 * in onStart and onStop.
 */
package com.fenrerex.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.fenrerex.flashlight.utils.Utils;
import com.fenrerex.flashlight.views.SmartSeekBar;

//Luz de pantalla blanca

public class WhiteScreenActivity extends Activity implements SmartSeekBar.OnSmartSeekBarChangeListener {
	
	private SmartSeekBar mSmartSeekBar;
	private HideScreenLightControlsThread mHideScreenLightControlsThread;
	LinearLayout adContainer;
	AdView adView;

	//ocultar botones
	private Handler mOnEnded = new Handler() {		
		// Runs on the main thread, so the timer thread can hide the seek bar through it.
		public void handleMessage(Message msg) {
			hideScreenLightControls();
		}
	};
	

	//carga contenido del layout, pantalla encendida y adview
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_strobe);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		mSmartSeekBar = (SmartSeekBar) findViewById(R.id.mSmartSeekBar);
		mSmartSeekBar.setOnSmartSeekBarChangeListener(this);

        adContainer = (LinearLayout) findViewById(R.id.adview);
        
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.addView(adView);
        
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loaded only here, once per creation of the activity.
        adView.loadAd(adRequest);
        
        //GA
        Utils.sendScreenView(this, "WhiteScreenActivity");
	}
	
	public void onFrameScreenLightClick(View view)
	{
		// The seek bar's visibility serves as the shown or hidden state.
		if (mSmartSeekBar.getVisibility() == view.VISIBLE) {
			hideScreenLightControls();
		} else {
			showScreenLightControls();
		}
	}
	
	private void showScreenLightControls()
	{
		mSmartSeekBar.setVisibility(View.VISIBLE);
		startThread();
	}
	
	private void hideScreenLightControls()
	{
		mSmartSeekBar.setVisibility(View.INVISIBLE);
		stopThread();
	}
	
	private void startThread()
	{
		// Cancels the older timer so that each show restarts the four-second wait.
		stopThread();
		mHideScreenLightControlsThread = new HideScreenLightControlsThread();
		mHideScreenLightControlsThread.start();
	}
	
	private void stopThread()
	{
		if (mHideScreenLightControlsThread != null)
		{
			// The thread keeps sleeping; this flag only stops it from posting the hide message.
			mHideScreenLightControlsThread.mCancelled = true;
			mHideScreenLightControlsThread = null;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		stopThread();
		finish();
	}

	@Override
	public void onChange(int value) 
	{
		int min = SmartSeekBar.getMin();
		int max = SmartSeekBar.getMax();
		// Inverted mapping, so min gives 1.0 and max gives 0. Example with min 0, max 100 and
		// value 25: 1 - 25/100 = 0.75.
		float brightness = 1.0f - ((float)(value - min) / (float)(max - min));
		// Keeps at least 1% brightness when the value is at or near max.
		if (brightness < 0.01f)
		{
			brightness = 0.01f;
		}
		setScreenLightBrightness(brightness);
		// Restarts the hide timer on every change, so the bar stays visible while the user is
		// dragging.
		showScreenLightControls();
	}
	
	private void setScreenLightBrightness(float brightness)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Changes only this window's brightness, on a scale from 0 to 1.
		lp.screenBrightness = brightness;
		getWindow().setAttributes(lp);
	}
	
	private class HideScreenLightControlsThread extends Thread { 
		public boolean mCancelled;
		
		public void run() {
			try {
				sleep(4000);
				if (!mCancelled)
				{
					Message msg = mOnEnded.obtainMessage();
					mOnEnded.sendMessage(msg);
				}
			} catch (Exception e) {
				// don't do a thing
				}
			}  
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	
}

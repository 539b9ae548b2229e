package com.fenrerex.flashlight;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenrerex.flashlight.utils.Utils;

/**
 * Shows candle frames in an ImageView. A tap swaps between the flame frame set and the smoke frame
 * set.
 */
public class CandleActivity extends Activity implements View.OnClickListener {
	AdView adView;
	LinearLayout adContainer;
	AdRequest adRequest;

	private ImageView candle;
private int totalImages;
private static int currentDrawablePosition;
int candleimagesID[]={R.drawable.candle_fire,R.drawable.candle_fire1,R.drawable.candle_fire2,R.drawable.candle_fire3,R.drawable.candle_fire4,R.drawable.candle_fire5,R.drawable.candle_fire6};
int smokeimagesID[]={R.drawable.smoke,R.drawable.smoke_1,R.drawable.smoke_2,R.drawable.smoke_3,R.drawable.smoke_4,R.drawable.smoke_5,R.drawable.smoke_6,R.drawable.smoke_7,R.drawable.smoke_8,R.drawable.smoke_9,R.drawable.smoke_10,R.drawable.smoke_11,R.drawable.smoke_12,R.drawable.smoke_13,R.drawable.smoke_14,R.drawable.smoke_15,R.drawable.smoke_16,R.drawable.smoke_17,R.drawable.smoke_18};
private boolean is_flameselected=true;
	Thread t;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// totalImages is the frame count of the shown set. The worker thread posts the next frame
		// index, currentDrawablePosition, on every tick.
		totalImages=candleimagesID.length;
		candle = (ImageView) findViewById(R.id.candleview);

		// Starts the tick chain. Each tick's handler call starts the next thread until stopThread.
		startFrames();
		 
		candle.setOnClickListener(this);
		
		adContainer = (LinearLayout) findViewById(R.id.adview);
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adContainer.addView(adView);

		adRequest = new AdRequest.Builder().build();

		Utils.sendScreenView(this, "CandleActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new ad loads on every resume, reusing the request built in onCreate.
		adView.loadAd(adRequest);
		// Restarts the frames that onPause stopped. startThread cancels any pending tick first.
		startFrames();

	}

	@Override
	protected void onPause() {
		super.onPause();
		stopThread();
	}

	private void startFrames() {
	
			startThread();
		
	}
	private FrameTickThread mFrameTickThread;

	private void startThread() {
		stopThread();
		mFrameTickThread = new FrameTickThread();
		mFrameTickThread.start();

	}

	private void stopThread() {
		if (mFrameTickThread != null) {
			mFrameTickThread.mCancelled = true;
			mFrameTickThread = null;
		}
	}

	/**
	 * One-shot: waits 75 ms, then posts the next frame index to messageHandler unless cancelled.
	 * The handler starts the next thread, so ticks repeat until stopThread.
	 */
	private class FrameTickThread extends Thread {

	

		
		public boolean mCancelled;

		@Override
		public void run() {
			
				try {
					
					Thread.sleep(75);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!mCancelled) {
					
					Message msg = Message.obtain();
					msg.obj=currentDrawablePosition=(currentDrawablePosition+1)%totalImages;
					 messageHandler.sendMessage(msg);
			}

		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	

		// Cancelling stops the pending thread from posting, and a tick already posted does not
		// restart the chain once it is stopped.
		stopThread();
		finish();
	}

	
	/**
	 * Created on the main thread, so handleMessage runs there and may touch the ImageView.
	 */
	private Handler messageHandler = new Handler() {
		  @Override
		  public void handleMessage(Message msg) {
		    super.handleMessage(msg);
		    Integer frameIndex=(Integer) msg.obj;
		    if(is_flameselected){
		    // An index at or past the bound falls back to frame 0.
		    if(frameIndex<totalImages)
		    	candle.setImageResource(candleimagesID[frameIndex]);
		    	else{
		    		frameIndex=0;
		    		candle.setImageResource(candleimagesID[frameIndex]);
		    		
		    	}
		    }else{
	
			    if(frameIndex<totalImages)
			    	candle.setImageResource(smokeimagesID[frameIndex]);
			    	else{
			    		frameIndex=0;
			    		candle.setImageResource(smokeimagesID[frameIndex]);
			    		
			    	}
		    }
		    if (mFrameTickThread != null) startFrames();
		   

		   
			
		  }
		};

		@Override
		public void onClick(View v) {
			// totalImages is reset to the newly chosen set's length, so the handler's bound
			// matches that array.
			is_flameselected=!is_flameselected;
			if(is_flameselected){
				totalImages=candleimagesID.length;
			}else{
				totalImages=smokeimagesID.length;
			}
		
		}



}

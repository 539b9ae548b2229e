/*
 * Shows a full-screen emergency light that alternates the background between red and blue, with an
 * optional looping horn. onCreate keeps the screen on at full brightness, adds a banner ad and
 * starts ColorChangeTask. Its background loop publishes a tick while running is above zero, and
 * onProgressUpdate flips control on the main thread to pick the next colour. running is shared
 * between threads: the task sets it to 1, finish and onStop set it to 0, and onRestart launches a
 * new task. Tapping the frame shows the siren toggle, and a helper thread hides it again after
 * four seconds through mOnEnded unless it has been cancelled.
 */
package com.fenrerex.flashlight;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fenrerex.flashlight.utils.Utils;

//Muestra una luz de emergencia o una sirena. Luz parpadeando una vez en la pantalla

public class PoliceActivity extends Activity {
	
    /**
     * Loop flag for ColorChangeTask, where 1 keeps the colour loop going and 0 ends it after the
     * current sleep.
     */
    int running;
    private ToggleButton toggle;
    private LinearLayout layout;
    private HideScreenLightControlsThread mHideScreenLightControlsThread;
    /**
     * Horn player, null after onPause or toggle-off, so each use checks for null first.
     */
    MediaPlayer mp;
    ImageView sombra;
    View view;
    private ViewGroup entorno;	
    AdView adView;
    LinearLayout adContainer;
    AdRequest adRequest;
    
	//Ocultar botones
    private Handler mOnEnded = new Handler() {		
		// The handler belongs to the main thread that built the activity, so the timer thread can
		// hide views through it.
		public void handleMessage(Message msg) {
			hideScreenLightControls();
		}
	};
	
	/**
	 * The next colour to paint: true gives red and false gives blue. Each new task resets it to
	 * true.
	 */
	boolean control;

	@Override
	public void finish(){
		running = 0;
		super.finish();
	}
	
	//carga contenido de layout, pantalla encendida con brillo máximo y adview
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.police);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
    	
        WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.screenBrightness = 1;	    
	    getWindow().setAttributes(lp);
   
        entorno = (ViewGroup) findViewById(R.id.entorno2);
        toggle = (ToggleButton) findViewById(R.id.toggleSiren);
        layout = (LinearLayout) findViewById(R.id.sirenContainer);
        // Prepared here but never started; toggleClick releases it and builds a fresh player when
        // the siren is switched on.
        mp = MediaPlayer.create(this, R.raw.horn);
        
        //adView
        adContainer = (LinearLayout) findViewById(R.id.adview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        adContainer.addView(adView);
        // Built once and reused by onResume for every load.
        adRequest = new AdRequest.Builder()
    			.build();
        
        //GA
        Utils.sendScreenView(this, "PoliceActivity");
        
	    //Luz emergencia
	    new ColorChangeTask().execute();
		
		// Setting a listener makes the background clickable; the listener itself does nothing.
		entorno.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {       		
				
			}
		});  
	}
	
	//cargar adview
	@Override
	protected void onResume() {
		super.onResume();	
		// Requests a new banner each time the screen comes back to the front.
		adView.loadAd(adRequest);
		}

	public void toggleClick(View v) {
    	// The click has already flipped the state, so checked means the user just turned the siren
    	// on.
    	if (toggle.isChecked()) {
    		// Releases any earlier player, including the unstarted one from onCreate, so only one
    		// player holds the sound.
    		if (mp != null) mp.release();
    		mp = MediaPlayer.create(this, R.raw.horn);
    		mp.start();
    		mp.setLooping(true);
    	}
    	else if (mp != null) {	
    		// After stop, reset and release, the field is set to null so onPause and later taps
    		// skip the freed player.
    		mp.stop();
    		mp.reset();
    		mp.release();
    		mp = null;
    	}
    }
    
    public void onFrameScreenLightClick(View view)
    {
    	// The toggle's visibility is the only record of whether the controls are shown.
    	if (toggle.getVisibility() == view.VISIBLE) {
			hideScreenLightControls();
		} else {
			showScreenLightControls();
		}
	}
   
    private void showScreenLightControls()
    {
    	toggle.setVisibility(View.VISIBLE);
    	startThread();
    }
   
    private void hideScreenLightControls()
    {
    	toggle.setVisibility(View.INVISIBLE);
    	stopThread();
    }
   
    private void startThread()
    {
    	// Cancels any pending timer first, so only the newest one can hide the toggle and each tap
    	// restarts the four-second count.
    	stopThread();
    	mHideScreenLightControlsThread = new HideScreenLightControlsThread();
    	mHideScreenLightControlsThread.start();
    }
   
    private void stopThread()
    {
    	if (mHideScreenLightControlsThread != null)
    	{
    		// The sleeping thread is not interrupted; the flag only makes it skip its message when
    		// it wakes.
    		mHideScreenLightControlsThread.mCancelled = true;
    		mHideScreenLightControlsThread = null;
    	}
    }
   
	private class HideScreenLightControlsThread extends Thread {
		public boolean mCancelled;

		public void run() {
			try {
				sleep(4000);
				if (!mCancelled) {
					// Hands the hide over to the main thread instead of touching the view from
					// this thread.
					Message msg = mOnEnded.obtainMessage();
					mOnEnded.sendMessage(msg);
				}
			} catch (Exception e) {
				// don't do a thing
			}
		}
	};	
 
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		stopThread();
		finish();
	}
	//LUZ DE EMERGENCIA
    public class ColorChangeTask extends AsyncTask<Void, Void, Void> {
    
    	@Override
    	protected void onPreExecute() {    		
    		// Looked up on the main thread before the loop starts.
    		sombra = (ImageView)findViewById(R.id.iv2);
    	}
    
    	@Override
    	protected Void doInBackground(Void... params) { 
    		// A task started by onRestart sets this again, which resumes the loop that onStop
    		// ended.
    		running = 1;
    		control = true;
    		
    		// Ticks every 200 ms, which is 5 colour changes a second, until finish() or onStop sets
    		// running to 0.
    		while (running > 0) {
	    		try {
	    			Thread.sleep(200);
	    			publishProgress();	
	    		} catch (InterruptedException e) {
	    			break;
	    		}
    		}
    		return null;
    	} 
    
    	@Override
    	protected void onProgressUpdate(Void... values) {
    		// Example: control starts true, so the ticks paint red, blue, red and so on, changing
    		// every 200 ms. The shadow image is the same in both cases.
    		if(control){
    			control = false;
    			entorno.setBackgroundResource(R.drawable.red);
    			sombra.setImageResource(R.drawable.sombrapolice);
    		}else{
    			control = true;
    			entorno.setBackgroundResource(R.drawable.blue);
    			sombra.setImageResource(R.drawable.sombrapolice);
    		} 
    	} 
    
    	@Override
    	protected void onPostExecute(Void result) {  		
   
    	}
    }
	@Override
	protected void onStop() {
		super.onStop();
		// Ends the colour loop while the screen is out of sight, so it stops holding the serial
		// background executor; onRestart starts it again.
		running = 0;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The earlier task has already ended because onStop cleared running.
		new ColorChangeTask().execute();
	}

	//se pausa música si cambiamos de app
	@Override
	protected void onPause() {
		super.onPause();
		// Frees the horn whenever the screen leaves the foreground; turning the toggle on later
		// creates a new player.
		if (mp != null) { 
			mp.stop();
    		mp.reset();
    		mp.release();
    		mp = null; 
		}
	}
}

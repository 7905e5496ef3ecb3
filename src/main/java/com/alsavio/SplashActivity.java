/*
 * Shows the main layout full screen for four seconds, then starts RenderActivity for a result. It
 * finishes itself once that activity returns with the matching request code. Leaving early cancels
 * the pending launch through the timer.
 */
package com.alsavio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import it.bratenia.androidafm.R;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends Activity {
	/**
	 * Delay in milliseconds before RenderActivity is launched.
	 */
	int splashTime = 4000;
	/**
	 * Request code checked in onActivityResult; it has to be non-negative for
	 * startActivityForResult to deliver a result.
	 */
	int reqCode = 5;
	Timer t;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //full screen
        getWindow().setFlags(
        		     WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        // A daemon timer, so its thread does not keep the process alive; the task runs on that
        // timer thread, not the UI thread.
        t = new Timer(true);
        
        TimerTask task = new TimerTask() {
			
			@Override
			public void run() {
				Intent renderActivity = new Intent(getBaseContext(), RenderActivity.class);				
				startActivityForResult(renderActivity, reqCode);
			}
		};
        
		t.schedule(task, splashTime);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Leaving the splash before splashTime ends opens nothing.
    	t.cancel();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (requestCode == reqCode) {
    		System.gc();
    		finish();
    	}
    }
}

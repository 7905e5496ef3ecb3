/*
 * Full-screen activity that shows the GL scene when the device reports OpenGL ES 2.0 and a text
 * message otherwise. It passes its pause and resume on to the surface view so the GL thread stops
 * and restarts with the activity. On Back it returns RESULT_OK to the activity that started it.
 */
package com.alsavio;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class RenderActivity extends Activity {
	GLES20SurfaceView glView;
	
    @Override public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC); 
        
        // Window features have to be requested before setContentView, which runs further down in
        // both branches.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //full screen
        getWindow().setFlags(
        		     WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		     WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Check if the system supports OpenGL ES 2.0.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x20000 means 2.0.
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;
        
        if (supportsEs2) {
            glView = new GLES20SurfaceView(this);            
                                 
            setContentView(glView);
        } else {
            // This is where you could create an OpenGL ES 1.x compatible
            // renderer if you wanted to support both ES 1.x and ES 2.0. 
        	TextView labelNoGLES = new TextView(this);  
        	labelNoGLES.setText("Sorry, OpenGL ES2 isn't supported");
        	setContentView(labelNoGLES);
        }        
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK){
    		
    		// SplashActivity finishes on any result that carries its request code.
    		setResult(RESULT_OK);
    		finish();    		
    		// Returning true consumes the key so the default Back handling does not also run.
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }
     
    @Override
    protected void onResume() {
        super.onResume();
        // glView stays null when ES 2.0 is missing, so both lifecycle calls are guarded;
        // GLSurfaceView relies on these calls to pause and resume its render thread.
        if (glView != null)
        	glView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (glView != null)
        	glView.onPause();
    }   
}

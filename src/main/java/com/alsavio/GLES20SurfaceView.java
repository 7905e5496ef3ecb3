/*
 * Hosts an OpenGL ES 2.0 surface drawn by CloudRenderer and turns touch input into camera motion.
 * A one-finger horizontal drag adds to the renderer's vel field. A two-finger pinch goes through a
 * ScaleGestureDetector whose listener calls renderer.zoom. The pinch flag is set whenever more
 * than one pointer is down, so the next single-pointer event resets lastX instead of treating the
 * jump as a drag.
 */
package com.alsavio;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class GLES20SurfaceView extends GLSurfaceView{    
    CloudRenderer renderer;
    float lastX = 0;
    ScaleGestureDetector scaleDetector;
    boolean pinch = false;
    
    public GLES20SurfaceView(Context context) {
        super(context);
        // Create an OpenGL ES 2.0 context.       
        
        setEGLContextClientVersion(2);
        
        setBackgroundColor(Color.TRANSPARENT);

        renderer = new CloudRenderer(context);
        // setEGLContextClientVersion has to run before setRenderer, because GLSurfaceView creates
        // its context from that version once a renderer is set.
        setRenderer(
        		renderer
        	);
        
        scaleDetector = new ScaleGestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
    	float x = 0;
    	if (event.getPointerCount() == 1) {	
    		if (pinch) { // back to one finger after a pinch: restart dragging from here
    			pinch = false;
    			lastX = event.getX();
    		}
    		else if (event.getAction() == MotionEvent.ACTION_DOWN) {
    			lastX = event.getX();
    		}
    		else if (event.getAction() == MotionEvent.ACTION_MOVE) {
    			x = event.getX();
    			// Drag distance in pixels is scaled down by 100, so a 50-pixel move to the right
    			// adds 0.5 to vel and a move to the left subtracts.
    			renderer.vel += (x - lastX) / 100.f;
    			lastX = x;    			    		
    		}
    	}
    	else {    		
    		pinch = true;
    	}
    	// Every event goes to the detector, single-pointer ones included, so it sees the first
    	// finger go down before a pinch starts.
    	scaleDetector.onTouchEvent(event);
    	
        return true;
    }
    
    class GestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
						
			float previous = detector.getPreviousSpan(),
				  current = detector.getCurrentSpan(),
			      step = 0;
			
			// step is the larger span divided by the smaller, so it is at least 1 when the spans
			// differ, and then it is divided by 100. Spreading the fingers makes it negative:
			// previous 200 and current 220 give 1.1, then 0.011, then -0.011.
			if (current > previous) step = current / previous;
			else step = previous / current;
			
			step /= 100.f;
			
			if (previous < current) step *= -1;
			
			renderer.zoom(step);
					
			// Returning false leaves the event unhandled, so the detector keeps the span from the
			// last handled event and the ratio grows with the total pinch movement.
			return false;
		}

		
		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {				
			super.onScaleEnd(detector);
		}
    	
    	
    }

}

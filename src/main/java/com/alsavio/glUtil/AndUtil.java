package com.alsavio.glUtil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
* This is a static utility class. 
* Easy access from every context in the application to system resources
*/
public final class AndUtil {
	
	// read a file included as resource
	public static String readTextResource(Context context, int fileResID) {
		// Any failure returns an empty string, because text is assigned only after the whole read
		// succeeds.
		String text = "";
		try {
			InputStream input = context.getResources()
					.openRawResource(fileResID);
			FInputStreamReader rd = new FInputStreamReader(input);
			text = rd.readToEnd();
			rd.close();
		} catch (Exception ex) {
		}
		
		return text;
	}
	
//Loads a bitmap resource; the flag decides whether density scaling is applied
        public static Bitmap loadBitmap(Context context, int id, boolean POT){
    	    BitmapFactory.Options opt = new BitmapFactory.Options();    	
        	// When false, the decoded bitmap keeps the pixel size of the resource, with no density
        	// scaling.
        	opt.inScaled = POT;
    	    Bitmap pic = BitmapFactory.decodeResource(context.getResources(), id, opt);
    	    
    	    return pic;
        }
        
        public static float clamp(float a, float min, float max) {
        	
        	if (a < min) return min;
        	if (a > max) return max;
        	
        	return a;
        }
}

package it.bratenia.androidafm.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written by the scan work.
public class RettangoloScansione extends View {
	public RettangoloScansione(Context context) { super(context); }
	public void resetPixels() { }
	public void setNextPixel(int value) { }
	public void saveFile(String name) { }
	public void writeconfigFile(int velocita, int scan, int xs, String imagename) { }
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) { return bm; }
}

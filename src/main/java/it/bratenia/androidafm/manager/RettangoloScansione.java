package it.bratenia.androidafm.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.View;

import org.json.JSONObject;

import it.bratenia.androidafm.AppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

/**
 * The image being scanned: a square grid of grey pixels, filled row by row as the lines arrive,
 * drawn scaled to the view and saved as a PNG in the app's picture folder.
 */
public class RettangoloScansione extends View {

	static final File CARTELLA = new File("/mnt/sdcard/DCIM/AndroidAFM/");
	static final int GRIGIO = Color.rgb(127, 127, 127);

	private Bitmap griglia;
	private int prossimo;
	/** The PNG this rectangle saved last; its configuration file sits beside it. */
	private File salvato;

	public RettangoloScansione(Context context) {
		super(context);
		resetPixels();
	}

	/**
	 * Starts a new grid, xs by xs with the xs AppManager holds now, all grey, filled again from
	 * the first pixel.
	 */
	public void resetPixels() {
		int xs = AppManager.getInstance().xs;
		griglia = Bitmap.createBitmap(xs, xs, Bitmap.Config.ARGB_8888);
		griglia.eraseColor(GRIGIO);
		prossimo = 0;
		postInvalidate();
	}

	/** Fills the next pixel, row by row, with grey 0..255; pixels past the last are ignored. */
	public void setNextPixel(int grey) {
		int xs = griglia.getWidth();
		if (prossimo >= xs * xs)
			return;
		grey = Math.max(0, Math.min(255, grey));
		griglia.setPixel(prossimo % xs, prossimo / xs, Color.rgb(grey, grey, grey));
		prossimo++;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// No paint, so no filtering: each grid pixel becomes a sharp block.
		canvas.drawBitmap(griglia, null, new Rect(0, 0, getWidth(), getHeight()), null);
	}

	/** Writes the grid as a PNG named name in the picture folder, creating the folder. */
	public void saveFile(String name) {
		CARTELLA.mkdirs();
		salvato = new File(CARTELLA, name);
		try {
			FileOutputStream out = new FileOutputStream(salvato);
			griglia.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the scan parameters as JSON to the .txt that the detail screen reads for the file
	 * this rectangle saved (imagename.png until it has saved one).
	 */
	public void writeconfigFile(int velocita, int scan, int xs, String imagename) {
		String png = (salvato != null ? salvato : new File(CARTELLA, imagename + ".png")).getPath();
		try {
			JSONObject obj = new JSONObject();
			obj.put("velocita", velocita);
			obj.put("scan", scan);
			obj.put("xs", xs);
			FileWriter out = new FileWriter(png.substring(0, png.length() - 4) + ".txt");
			out.write(obj.toString());
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Returns bm scaled to newWidth by newHeight. */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		Matrix matrix = new Matrix();
		matrix.postScale(((float) newWidth) / bm.getWidth(), ((float) newHeight) / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
	}
}

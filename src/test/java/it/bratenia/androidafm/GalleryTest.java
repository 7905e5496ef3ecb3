/*
 * Robolectric tests of the Gallery list and the GalleriaDettaglioBase detail screen. Before each
 * test AppManager is reset and the scan folder emptied. A test then saves synthetic scans with
 * saveScan, a PNG plus a JSON .txt, before building any screen. openDetail taps a gallery row and
 * builds the detail activity from the intent the gallery started. The tests then drive the screen
 * with touches, text and clicks and check labels, the plot, dialogs, preferences and written
 * files. The helpers are static so GesturesTest can reuse them.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import it.bratenia.androidfm.gallery.ListViewRecordImmagini;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/**
	 * The trailing slash matters because file names are appended to this string directly.
	 */
	static final String FOLDER = "/mnt/sdcard/DCIM/AndroidAFM/";

	@Before
	public void resetAppManagerAndFolder() throws Exception {
		new BluetoothTest().resetAppManager();
		// mkdirs must come first: listFiles returns null for a missing folder, and the loop in
		// emptyFolder would then throw NullPointerException.
		new File(FOLDER).mkdirs();
		emptyFolder();
	}

	static void emptyFolder() {
		// Deletes only the direct entries; a non-empty subfolder would stay.
		for (File f : new File(FOLDER).listFiles())
			f.delete();
	}

	/** A saved scan: a PNG of one grey level, ramped in its right half, and its .txt. */
	static void saveScan(String name, int width, int height, int grey, String config) throws Exception {
		// Pixels are written column by column. x < width / 2 keeps the flat grey; past that, 255 *
		// x / width gives 127 at x = 15 and 246 at x = 29 for width 30.
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++) {
				int g = x < width / 2 ? grey : 255 * x / width;
				b.setPixel(x, y, Color.rgb(g, g, g));
			}
		// The PNG and the .txt share the base name, so the detail screen can pair them.
		FileOutputStream out = new FileOutputStream(FOLDER + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		FileWriter txt = new FileWriter(FOLDER + name + ".txt");
		txt.write(config);
		txt.close();
	}

	/** Opens the gallery, taps the row of the given image and builds the detail screen it asks for. */
	static GalleriaDettaglioBase openDetail(String fileName) {
		// If no row matches, nothing is clicked, getNextStartedActivity returns null and the
		// getComponent call below throws.
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		ListView list = (ListView) gallery.findViewById(R.id.listViewImmagini);
		for (int i = 0; i < list.getCount(); i++)
			if (((ListViewRecordImmagini) list.getItemAtPosition(i)).name.equals(fileName))
				list.performItemClick(null, i, i);
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(GalleriaDettaglioBase.class.getName(), next.getComponent().getClassName());
		// The detail is built from the started intent so it receives whatever extras the gallery
		// put in it.
		return Robolectric.buildActivity(GalleriaDettaglioBase.class, next).setup().get();
	}

	static void touch(View v, int action, float x, float y) {
		// Down time and event time are both now, and the event is recycled once dispatched.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void listsTheScansAndShowsTheChosenOnesValues() throws Exception {
		saveScan("first", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		// The second scan is 60 wide and 40 high; its .txt holds power 40, size 2 and resolution
		// 60.
		saveScan("second", 60, 40, 100, "{\"velocita\":40,\"scan\":2,\"xs\":60}");

		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		assertEquals(gallery, AppManager.getInstance().galleryActivity);
		ListView list = (ListView) gallery.findViewById(R.id.listViewImmagini);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("second.png", ((TextView) row.findViewById(R.id.textViewPrincipale)).getText().toString());
		// The row for a 60-wide, 40-high bitmap reads "40x60".
		assertEquals("40x60", ((TextView) row.findViewById(R.id.textViewSecondario)).getText().toString());

		GalleriaDettaglioBase detail = openDetail("second.png");
		// Tapping a row stores the full path of the chosen image in
		// connectionManager.recordselezionato.
		assertEquals(FOLDER + "second.png", AppManager.getInstance().connectionManager.recordselezionato.filename);
		// The three labels show velocita, scan and xs from second.txt, each with a leading space;
		// xs 60 becomes " 60x60 px".
		assertEquals(" 40%", ((TextView) detail.findViewById(R.id.motor_power_config)).getText().toString());
		assertEquals(" 2 mm", ((TextView) detail.findViewById(R.id.scan_size_config)).getText().toString());
		assertEquals(" 60x60 px", ((TextView) detail.findViewById(R.id.resolution_config)).getText().toString());
	}

	@Test
	public void aStrokePlotsTheGreyLevelsTimesTheCalibration() throws Exception {
		saveScan("sample", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		GalleriaDettaglioBase detail = openDetail("sample.png");

		ImageView image = (ImageView) detail.findViewById(R.id.imageViewImmagine);
		touch(image, MotionEvent.ACTION_DOWN, 10, 20);
		// Five moves along y = 20 follow the down event, and the plotted series has one point for
		// each move.
		for (int x = 20; x <= 60; x += 10)
			touch(image, MotionEvent.ACTION_MOVE, x, 20);
		touch(image, MotionEvent.ACTION_UP, 60, 20);

		((EditText) detail.findViewById(R.id.editTextCalibration)).setText("0,5");
		// "0,5" uses a comma as the decimal mark and is expected to be read as 0.5. Each point
		// lies in the grey 100 part of the scan, so it plots as 100 * 0.5 = 50.
		detail.findViewById(R.id.buttonCalibrationRedraw).performClick();
		XYSeries profile = ((XYPlot) detail.findViewById(R.id.mySimpleXYPlot)).getSeriesSet().iterator().next();
		assertEquals(5, profile.size());
		for (int i = 0; i < profile.size(); i++)
			assertEquals(50.0, profile.getY(i).doubleValue(), 0.01);
	}

	@Test
	public void emptyFieldsLeaveTheCalibrationAsItWas() throws Exception {
		saveScan("sample", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		GalleriaDettaglioBase detail = openDetail("sample.png");
		EditText field = (EditText) detail.findViewById(R.id.editTextCalibration);
		field.setText("0,5");
		detail.findViewById(R.id.buttonCalibrationRedraw).performClick();

		field.setText("");
		detail.findViewById(R.id.buttonCalibrationRedraw).performClick();
		// A redraw with the field empty keeps the last calibration, 0.5, instead of failing or
		// resetting it.
		assertEquals(0.5, detail.calibration, 0);

		field.setText("0,5");
		detail.findViewById(R.id.buttonCalibrationCalcalate).performClick();
		// The dialog's max, min and micron fields are left empty, so pressing scale must not
		// overwrite the field.
		ShadowDialog.getLatestDialog().findViewById(R.id.buttonScale).performClick();
		assertEquals("0,5", field.getText().toString());
	}

	@Test
	public void calibrationDialogFillsTheFieldAndUpdateStoresIt() throws Exception {
		saveScan("sample", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		GalleriaDettaglioBase detail = openDetail("sample.png");

		detail.findViewById(R.id.buttonCalibrationCalcalate).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.maxvalue)).setText("200");
		((EditText) dialog.findViewById(R.id.minvalue)).setText("50");
		((EditText) dialog.findViewById(R.id.editTextMicron)).setText("10");
		// Max 200, min 50 and 10 micron put "0.07" in the field, written with a dot and two
		// decimals.
		dialog.findViewById(R.id.buttonScale).performClick();
		assertEquals("0.07", ((TextView) detail.findViewById(R.id.editTextCalibration)).getText().toString());

		detail.findViewById(R.id.buttonCalibrationUpdate).performClick();
		// Update saves the field under edittext_preference in the default shared preferences and
		// then shows the stored value in a dialog.
		assertEquals("0.07", PreferenceManager.getDefaultSharedPreferences(detail).getString("edittext_preference", null));
		assertEquals("0.07", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.update_text_value)).getText().toString());
	}

	@Test
	public void eachProcessingButtonWritesItsFileAndShowsIt() throws Exception {
		saveScan("sample", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		GalleriaDettaglioBase detail = openDetail("sample.png");
		ImageView image = (ImageView) detail.findViewById(R.id.imageViewImmagine);

		// buttons and files are parallel arrays: button i is expected to write files[i].
		int[] buttons = { R.id.buttonequalize, R.id.buttonfilter, R.id.buttoncolor, R.id.buttonline, R.id.buttoncol, R.id.buttonplane };
		String[] files = { "output.jpg", "medianfilter.jpg", "colormap.jpg", "subline.jpg", "subline_col.jpg", "planeMat.jpg" };
		for (int i = 0; i < buttons.length; i++) {
			Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
			detail.findViewById(buttons[i]).performClick();
			assertTrue(files[i], new File(FOLDER + files[i]).exists());
			// The comparison is by identity: each button must put a new Bitmap on the view, not
			// just write its file.
			assertTrue(files[i], before != ((BitmapDrawable) image.getDrawable()).getBitmap());
		}

		detail.findViewById(R.id.buttonhist).performClick();
		assertTrue(new File(FOLDER + "histImage.jpg").exists());
		ImageView histogram = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image);
		assertNotNull(((BitmapDrawable) histogram.getDrawable()).getBitmap());
	}

	@Test
	public void aButtonWhoseFolderIsGoneKeepsTheImageShown() throws Exception {
		saveScan("sample", 30, 30, 100, "{\"velocita\":70,\"scan\":4,\"xs\":30}");
		GalleriaDettaglioBase detail = openDetail("sample.png");
		ImageView image = (ImageView) detail.findViewById(R.id.imageViewImmagine);
		Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
		emptyFolder();
		// File.delete removes a folder only when it is empty, hence emptyFolder first; with the
		// folder gone, colormap.jpg cannot be written.
		new File(FOLDER).delete();

		detail.findViewById(R.id.buttoncolor).performClick();
		// The failed processing must leave the same Bitmap object on screen.
		assertTrue(before == ((BitmapDrawable) image.getDrawable()).getBitmap());
	}
}

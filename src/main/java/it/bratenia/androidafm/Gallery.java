/*
 * Lists the .png and .jpg files found in FOLDER, sorted by path, as rows with a thumbnail, name
 * and dimension. A tap stores the chosen record in the connection manager and then opens the
 * detail screen. On creation the activity registers itself with AppManager, and showToast shows a
 * short toast through the application context.
 */
package it.bratenia.androidafm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import it.bratenia.androidfm.gallery.ListViewRecordImmagini;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the images saved in the app's folder; tapping one opens its detail screen.
 */
public class Gallery extends Activity {

	static final String FOLDER = "/mnt/sdcard/DCIM/AndroidAFM/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		AppManager.getInstance().galleryActivity = this;

		final List<ListViewRecordImmagini> records = new ArrayList<ListViewRecordImmagini>();
		// listFiles returns null when the folder is missing or can't be read, and the list then
		// stays empty.
		File[] files = new File(FOLDER).listFiles();
		if (files != null) {
			// File sorts by its path name, so the rows come out in name order within the folder.
			Arrays.sort(files);
			for (File f : files) {
				String name = f.getName();
				// The suffix check is case-sensitive, so a name ending in ".PNG" or ".JPG" is left
				// out.
				if (name.endsWith(".png") || name.endsWith(".jpg"))
					records.add(new ListViewRecordImmagini(f.getAbsolutePath(), name, null));
			}
		}

		ListView list = (ListView) findViewById(R.id.listViewImmagini);
		list.setAdapter(new RowAdapter(this, records));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// records is final so the listener can read it, and position indexes it directly
				// because the adapter shows this same list in the same order.
				AppManager.getInstance().connectionManager.recordselezionato = records.get(position);
				startActivity(new Intent(Gallery.this, GalleriaDettaglioBase.class));
			}
		});
	}

	public void showToast(String ttsText) {
		Toast.makeText(getApplicationContext(), ttsText, Toast.LENGTH_SHORT).show();
	}

	/**
	 * One list_immagini_row a record: a thumbnail, the name and the dimension.
	 */
	static class RowAdapter extends ArrayAdapter<ListViewRecordImmagini> {

		RowAdapter(Context context, List<ListViewRecordImmagini> records) {
			super(context, R.layout.list_immagini_row, records);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when the list offers one; otherwise a new row is inflated
			// with no parent.
			View row = convertView != null ? convertView
					: View.inflate(getContext(), R.layout.list_immagini_row, null);
			ListViewRecordImmagini record = getItem(position);
			// The full file is decoded again each time a row is bound, and decodeFile gives null
			// for a file it can't read, which leaves the thumbnail empty.
			Bitmap b = BitmapFactory.decodeFile(record.filename);
			((ImageView) row.findViewById(R.id.thumbnail)).setImageBitmap(b);
			((TextView) row.findViewById(R.id.textViewPrincipale)).setText(record.name);
			((TextView) row.findViewById(R.id.textViewSecondario)).setText(record.dimension);
			return row;
		}
	}
}

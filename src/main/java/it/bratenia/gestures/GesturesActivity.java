/*
 * Reads an image path from the "immagine" intent extra, decodes that file into a bitmap and shows
 * it as the screen's content through a SandboxView.
 */
package it.bratenia.gestures;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.File;

public class GesturesActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String filename = getIntent().getStringExtra("immagine");
		File imgFile = new File(filename);
		// If no file exists at that path, no content view is set and the activity shows nothing.
		if (imgFile.exists()) {
			Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			View view = new SandboxView(this, b);
			setContentView(view);
		}
	}

}

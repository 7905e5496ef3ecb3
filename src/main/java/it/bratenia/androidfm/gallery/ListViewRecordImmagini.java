package it.bratenia.androidfm.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A list entry describing an image file.
 */

public class ListViewRecordImmagini {

	/** the filename of the image */
	public String filename;

	/** the name of the image */
	public String name;
	
	/** the size of the image as height x width, or null if it can't be decoded */
	public String dimension;

	/**
	 * A public constructor of a RecordImmagini object.
	 *
	 * @param filename
	 *            the filename of the image
	 * @param name
	 *            the name of the image
	 * @param dimension
	 *            ignored; the dimension is read from the image file
	 */
	public ListViewRecordImmagini(String filename, String name, String dimension) {
		// decodeFile returns null for a missing or undecodable file. In that case dimension stays
		// null. The text is height first, for example "480x640" for a 640-wide image.
		Bitmap b = BitmapFactory.decodeFile(filename);
		if (b != null) {
			int height = b.getHeight();
			int width = b.getWidth();
			this.dimension = height + "x" + width;
		} else
			this.dimension = null;
		this.filename = filename;
		this.name = name;
	}
}

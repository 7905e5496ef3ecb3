/*
 * A Robolectric test of the pinch path. The detail screen's pinch button starts GesturesActivity
 * with the image path. The test lays out its SandboxView at 200 x 200 and renders it into a bitmap
 * after each gesture, checking where black pixels fall. It reuses GalleryTest's setup, saveScan
 * and openDetail.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import it.bratenia.gestures.GesturesActivity;
import it.bratenia.gestures.SandboxView;

@RunWith(RobolectricTestRunner.class)
public class GesturesTest {

	@Before
	public void resetAppManagerAndFolder() throws Exception {
		// Resets AppManager and empties the scan folder the same way GalleryTest does.
		new GalleryTest().resetAppManagerAndFolder();
	}

	/** One event with one pointer a coordinate pair in xy. */
	static void touch(View v, int action, float... xy) {
		// Coordinates come in x, y pairs, so an odd trailing value is dropped. Pointer ids are 0
		// to n - 1 in order.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta state, button state, device, edge flags, source and flags are all 0, and the
		// x and y precision are 1.
		MotionEvent e = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static int pixel(View v, int x, int y) {
		// A fresh transparent bitmap is used on each call, so a spot the view does not paint reads
		// 0, which differs from Color.BLACK (opaque).
		Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(shown));
		return shown.getPixel(x, y);
	}

	@Test
	public void pinchButtonShowsTheImageThatADragMovesAndAPinchScales() throws Exception {
		// With grey 0 the left half of the 20 x 20 scan is black, so pixel (5, 5) starts black.
		GalleryTest.saveScan("pinch", 20, 20, 0, "{}");
		GalleriaDettaglioBase detail = GalleryTest.openDetail("pinch.png");
		detail.findViewById(R.id.buttonpinch).performClick();
		// The gestures intent is taken from the gallery activity held by AppManager, not from the
		// detail screen.
		Intent next = shadowOf(AppManager.getInstance().galleryActivity).getNextStartedActivity();
		assertEquals(GesturesActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(GalleryTest.FOLDER + "pinch.png", next.getStringExtra("immagine"));

		GesturesActivity gestures = Robolectric.buildActivity(GesturesActivity.class, next).setup().get();
		View view = ((ViewGroup) gestures.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(SandboxView.class, view.getClass());
		// The view is laid out to the same 200 x 200 size that pixel draws into.
		view.layout(0, 0, 200, 200);
		assertEquals(Color.BLACK, pixel(view, 5, 5));

		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_MOVE, 60, 40);
		touch(view, MotionEvent.ACTION_UP, 60, 40);
		// The drag moves the image by (50, 30), so the black that was at (5, 5) is now at (55,
		// 35).
		assertNotEquals(Color.BLACK, pixel(view, 5, 5));
		assertEquals(Color.BLACK, pixel(view, 55, 35));

		// Two fingers 100 apart around (0, 0) spread to 200 apart: the image doubles from there.
		touch(view, MotionEvent.ACTION_DOWN, -50, 0);
		// The pointer index, 1, is packed into the action bits, so this event reads as the second
		// finger going down.
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, 0, 50, 0);
		touch(view, MotionEvent.ACTION_MOVE, -100, 0, 100, 0);
		// After doubling about (0, 0) the black area lies around twice its earlier coordinates, so
		// (110, 90) is black and (55, 35) is no longer.
		assertEquals(Color.BLACK, pixel(view, 110, 90));
		assertNotEquals(Color.BLACK, pixel(view, 55, 35));
	}
}

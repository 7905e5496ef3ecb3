/*
 * Robolectric tests of the 3D view. The detail screen's 3D button starts the View3DActivity
 * splash, which opens RenderActivity after a delay. With GL ES 2 declared, the render screen puts
 * a GLES20SurfaceView on screen, and the test checks the draws recorded in StandInGLES20.draws for
 * one frame. Other tests check that Back on the splash cancels the render screen, and that
 * OptimizedLab's flat grid and normals equal Lab's per-vertex ones.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;

import com.alsavio.GLES20SurfaceView;
import com.alsavio.RenderActivity;
import com.alsavio.glUtil.Lab;
import com.alsavio.glUtil.OptimizedLab;
import com.weltatro.framework.VertexPositionTextureNormal;

import it.bratenia.androidfm.gallery.ListViewRecordImmagini;
import it.bratenia.androidfm.gallery.view3d.View3DActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import standin.gl.StandInGLES20;

@RunWith(RobolectricTestRunner.class)
public class View3DTest {

	/**
	 * Each test that writes this image has it removed in removeImage afterwards.
	 */
	final File png = new File("/mnt/sdcard/DCIM/AndroidAFM/view3d.png");

	@Before
	public void resetAppManager() throws Exception {
		new BluetoothTest().resetAppManager();
	}

	@After
	public void removeImage() {
		png.delete();
	}

	/** A w x h bitmap whose red channel varies, so the terrain has slopes. */
	static Bitmap image(int w, int h) {
		// Red is (x * 37 + y * 91) % 256, for example 37 at (1, 0) and 91 at (0, 1); green and
		// blue stay fixed.
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++)
			for (int x = 0; x < w; x++)
				b.setPixel(x, y, Color.rgb((x * 37 + y * 91) % 256, 80, 160));
		return b;
	}

	@Test
	public void button3DShowsTheImageAsTerrainUnderTheClouds() throws Exception {
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			image(12, 9).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The record is set directly, so the detail screen is built without a gallery tap or
		// intent.
		AppManager.getInstance().connectionManager.recordselezionato = new ListViewRecordImmagini(png.getPath(), png.getName(), null);
		// A gallery must exist because the 3D intent is read from the gallery's shadow, not from
		// the detail screen.
		Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
		GalleriaDettaglioBase detail = Robolectric.buildActivity(GalleriaDettaglioBase.class).setup().get();
		detail.findViewById(R.id.button3D).performClick();
		Intent next = shadowOf(gallery).getNextStartedActivity();
		assertEquals(View3DActivity.class.getName(), next.getComponent().getClassName());

		// The splash opens the render screen from its timer thread after 4 s.
		View3DActivity splash = Robolectric.buildActivity(View3DActivity.class, next).setup().get();
		// The loop polls every 50 ms in real time for up to 6 s, since the splash starts the
		// render screen from its own thread.
		Intent render = null;
		for (long end = System.currentTimeMillis() + 6000; render == null && System.currentTimeMillis() < end; Thread.sleep(50))
			render = shadowOf(splash).getNextStartedActivity();
		assertNotNull("the splash opened nothing", render);
		assertEquals(RenderActivity.class.getName(), render.getComponent().getClassName());

		ActivityController<RenderActivity> controller = Robolectric.buildActivity(RenderActivity.class, render);
		ConfigurationInfo es2 = new ConfigurationInfo();
		// 0x20000 is OpenGL ES 2.0 in reqGlEsVersion's format. It is set before setup so the
		// activity sees it when created.
		es2.reqGlEsVersion = 0x20000;
		shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(es2);
		// Old records are cleared so only this activity's frame is counted.
		StandInGLES20.draws.clear();
		RenderActivity activity = controller.setup().get();
		ShadowLooper.idleMainLooper();
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof GLES20SurfaceView);

		// One frame: the 12x9 terrain's 11*8 cells of two triangles, then 26 cloud quads.
		assertArrayEquals(new Object[] { 11 * 8 * 6, 26 * 6 }, StandInGLES20.draws.values().stream().map(d -> d[1]).toArray());
		assertArrayEquals(new Object[] { 1, 26 }, StandInGLES20.draws.values().stream().map(d -> d[0]).toArray());
	}

	@Test
	public void backOnTheSplashBeforeItsDelayOpensNothing() throws Exception {
		ActivityController<View3DActivity> controller = Robolectric.buildActivity(View3DActivity.class).setup();
		// Back and a full teardown come before the splash's 4 s delay; after 4.5 s nothing may
		// have been started.
		controller.get().onBackPressed();
		controller.pause().stop().destroy();
		Thread.sleep(4500);
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void optimizedGridAndNormalsAreLabs() {
		Bitmap b = image(5, 4);
		// Both builders share the same index list, so their normals can be compared.
		short[] indices = Lab.getIndexes(5, 4);
		float[] verts = OptimizedLab.genGrid(5, 4, 0.2f, b);
		OptimizedLab.calcNormals(indices, verts);
		VertexPositionTextureNormal[] lab = Lab.genGridVerts(5, 4, 0.2f, b);
		Lab.calcVertsNormals(indices, lab);
		float[] expected = new float[lab.length * 8];
		// Each Lab vertex is copied into 8 consecutive floats, the layout OptimizedLab produces.
		for (int i = 0; i < lab.length; i++)
			lab[i].copyElements(expected, i * 8);
		// The tolerance is 0: the optimized arrays must match exactly.
		assertArrayEquals(expected, verts, 0f);
	}
}

/*
 * Robolectric tests of the scan screen. The first pairs an NxtBrick, connects through the
 * Bluetooth screen and sets name, resolution, power and size as a user would. It then starts a
 * scan and waits for the files. Finally it checks the single command the brick received, both
 * images, the last graph lines and the saved JSON. The brick works alongside the test, so
 * NxtBrick.waitUntil polls for connection and files. The second test checks that a swipe turns the
 * pager page only when paging is enabled.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.jjoe64.graphview.GraphViewSeries;

import it.bratenia.androidafm.manager.ConnectionManager;
import standin.brick.NxtBrick;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ScansioneTest {

	private static final File DIR = new File("/mnt/sdcard/DCIM/AndroidAFM");
	/**
	 * The two images come first and their .txt files at indices 2 and 3, so image k pairs with
	 * FILES[k + 2].
	 */
	private static final String[] FILES = { "probe.png", "probe_backward.png", "probe.txt", "probe_backward.txt" };

	@Before
	public void reset() throws Exception {
		new BluetoothTest().resetAppManager();
		// Old results are deleted so that waiting for probe.png means this run wrote it.
		for (String f : FILES)
			new File(DIR, f).delete();
	}

	private static int grey(BufferedImage img, int x, int y) {
		// The low byte is blue, which equals the grey level in a grey image.
		return img.getRGB(x, y) & 0xFF;
	}

	@Test
	public void theScanTheBrickStreamsFillsBothImagesTheGraphAndTheFiles() throws Exception {
		NxtBrick brick = NxtBrick.pair();
		Robolectric.buildActivity(Bluetooth.class).setup().get().startBTCommunicator(NxtBrick.ADDRESS);
		NxtBrick.waitUntil(() -> AppManager.getInstance().connectionManager.connected);

		Scansione scan = Robolectric.buildActivity(Scansione.class).setup().get();
		ShadowLooper.idleMainLooper();
		// The test waits for the connected flag instead of assuming startBTCommunicator has
		// already set it.
		ConnectionManager cm = AppManager.getInstance().connectionManager;
		// The pager has made both pages: the start page's rectangles and graph are in place.
		assertEquals(scan, cm.rettangoloAndata.getContext());
		((EditText) scan.findViewById(R.id.editTextNomeImmagine)).setText("probe");
		// 60 then 30, as a user picks them; each choice goes to AppManager.
		for (int item : new int[] { 1, 0 }) {
			((Spinner) scan.findViewById(R.id.spinner1)).setSelection(item);
			// Picking 1 before 0 makes 0 a change of selection, since a spinner reports only
			// changes.
			ShadowLooper.idleMainLooper();
		}
		// Power 100 and size 2, as a user drags the bars.
		for (int[] bar : new int[][] { { R.id.velocita_bar, 3 }, { R.id.seekBarLarghezza, 0 } }) {
			SeekBar seekBar = (SeekBar) scan.findViewById(bar[0]);
			seekBar.setProgress(bar[1]);
			// setProgress alone does not end a drag, so the listener's stop callback is called as
			// the end of a user's drag would call it.
			shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		}
		ShadowLooper.idleMainLooper();
		int xs = AppManager.getInstance().xs;
		assertEquals(30, xs);

		scan.findViewById(R.id.bt_avvia_invio_parametri).performClick();
		NxtBrick.waitUntil(() -> new File(DIR, "probe.png").exists());
		// The one command carries power, size and resolution in that order: 100, 2 and 30.
		assertEquals(Arrays.asList("toscansione 100 2 30"), brick.received());

		BufferedImage forward = ImageIO.read(new File(DIR, "probe.png"));
		BufferedImage backward = ImageIO.read(new File(DIR, "probe_backward.png"));
		List<GraphViewSeries> graph = cm.graphViewAnd.getSeries();
		// The last forward and backward lines, whose points are the images' bottom rows.
		assertEquals(2, graph.size());
		BufferedImage[] images = { forward, backward };
		for (int k = 0; k < 2; k++) {
			BufferedImage img = images[k];
			assertEquals(xs, img.getWidth());
			assertEquals(xs, img.getHeight());
			// Filled to the last pixel, and the spot the brick sees in the middle shows brighter.
			assertNotEquals(127, grey(img, xs - 1, xs - 1));
			// The middle pixel must be more than 40 levels brighter than the corner.
			assertTrue(grey(img, xs / 2, xs / 2) > grey(img, 0, 0) + 40);
			assertEquals(xs, graph.get(k).values.length);
			// Each series has one point per column, and its y values must equal the bottom row
			// exactly.
			for (int i = 0; i < xs; i++)
				assertEquals(grey(img, i, xs - 1), graph.get(k).values[i].valueY, 0);
			JSONObject config = new JSONObject(new String(Files.readAllBytes(new File(DIR, FILES[k + 2]).toPath())));
			// The saved JSON must echo the chosen power, size and resolution.
			assertEquals(100, config.getInt("velocita"));
			assertEquals(2, config.getInt("scan"));
			assertEquals(xs, config.getInt("xs"));
		}
	}

	@Test
	public void aSwipeChangesThePageOnlyWhenPagingIsOn() {
		CustomViewPager pager = Robolectric.buildActivity(Scansione.class).setup().get().mViewPager;
		ShadowLooper.idleMainLooper();
		for (boolean on : new boolean[] { false, true }) {
			pager.setPagingEnabled(on);
			// A right-to-left drag across the first page.
			long t = SystemClock.uptimeMillis();
			// The drag starts 10 px from the right edge and moves w / 12 every 10 ms for ten
			// steps, then lifts at x = 10. For w = 480 it runs from 470 to 70 in steps of 40.
			float w = pager.getWidth();
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w - 10, 300, 0));
			for (int i = 1; i <= 10; i++)
				pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w - 10 - i * w / 12, 300, 0));
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 10, 300, 0));
			// Idling one second lets the page settle before the current item is read.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			// With paging off the pager stays on page 0; with it on, the swipe moves it to page 1.
			assertEquals(on ? 1 : 0, pager.getCurrentItem());
		}
	}
}

/*
 * Robolectric tests of the Adjust screen. One connects to a paired NxtBrick, starts the
 * adjustment, and checks that the circle is drawn in red away from the centre. It then checks that
 * holding the left button moves the circle and sends the brick three texts. The other test
 * recreates the circle's surface and checks that destroying the screen cancels its timer. The
 * AppManager singleton is cleared before each test, and the timer is cancelled through reflection
 * after each one.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import it.bratenia.androidafm.manager.Circle;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.brick.NxtBrick;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {

	@Before
	public void resetAppManager() throws Exception {
		// Clears AppManager's singleton field in the same way BluetoothTest does.
		new BluetoothTest().resetAppManager();
	}

	/**
	 * Adjust's timer runs until the screen is destroyed, and its task calls
	 * AppManager.getInstance() from its own thread: left running, it would rebuild the AppManager
	 * off the main thread in later tests.
	 */
	@After
	public void cancelTimer() throws Exception {
		Adjust adjust = AppManager.getInstance().adjustActivity;
		if (adjust != null) {
			// mytimer is private, so it is reached through reflection.
			Field timer = Adjust.class.getDeclaredField("mytimer");
			timer.setAccessible(true);
			((Timer) timer.get(adjust)).cancel();
		}
	}

	/** The circle's offset from the view centre. */
	private static int offset(Circle circle, String axis) throws Exception {
		// x and y are private fields of Circle, read through reflection.
		Field f = Circle.class.getDeclaredField(axis);
		f.setAccessible(true);
		return f.getInt(circle);
	}

	@Test
	public void theSpotMovesTheCircle() throws Exception {
		NxtBrick brick = NxtBrick.pair();
		BluetoothTest.tapNxt();
		// The connection is made on another thread, so the test waits for the connected flag
		// before it opens Adjust.
		NxtBrick.waitUntil(() -> AppManager.getInstance().connectionManager.connected);
		Adjust adjust = Robolectric.buildActivity(Adjust.class).setup().get();

		adjust.findViewById(R.id.bt_avvia_adjust).performClick();
		NxtBrick.waitUntil(() -> adjust.sum.getText().length() > 0);
		// The quadrants always read 100 in all: 5 each of ambient light and 80 of the spot.
		assertEquals("100", adjust.sum.getText().toString());
		Circle circle = AppManager.getInstance().adjustActivity.cerchio;
		// The circle is measured and laid out at 200 by 200 by hand, so its centre is (100, 100),
		// the point the pixel check adds the offsets to.
		circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		circle.layout(0, 0, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		circle.clearCircle(canvas);
		circle.onDraw(canvas);
		int x = offset(circle, "x"), y = offset(circle, "y");
		// The spot must lie more than 10 px from the centre; offsets of (8, 8) give about 11.3 and
		// pass.
		assertTrue(Math.hypot(x, y) > 10);
		assertEquals(Color.RED, bitmap.getPixel(100 + x, 100 + y));

		View left = adjust.findViewById(R.id.buttonTestSinistra);
		// Pressing the left button should lower x below the value read before the press.
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		NxtBrick.waitUntil(() -> offset(circle, "x") < x);
		left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// After the release the brick must have received exactly the three texts listed, in that
		// order.
		NxtBrick.waitUntil(() -> brick.received().size() == 3);
		assertEquals(Arrays.asList("toaggiustamento", "<", "s"), brick.received());
	}

	@Test
	public void theSurfaceComesBackAndDestroyStopsTheTimer() throws Exception {
		ActivityController<Adjust> controller = Robolectric.buildActivity(Adjust.class).setup();
		Circle circle = controller.get().cerchio;
		// Creating the surface again after it is destroyed must not throw.
		circle.surfaceCreated(circle.getHolder());
		circle.surfaceDestroyed(circle.getHolder());
		circle.surfaceCreated(circle.getHolder());

		controller.pause().stop().destroy();
		Field timer = Adjust.class.getDeclaredField("mytimer");
		timer.setAccessible(true);
		// Timer.schedule throws IllegalStateException once the timer is cancelled, which shows
		// that destroy cancelled it.
		assertThrows(IllegalStateException.class, () -> ((Timer) timer.get(controller.get())).schedule(new TimerTask() {
			public void run() {
			}
		}, 0));
	}
}

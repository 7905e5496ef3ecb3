/*
 * Robolectric tests of the Bluetooth screen. They cover connecting to a paired NxtBrick and
 * starting its program, and a failed connect that closes the progress dialog and shows a toast.
 * They also cover tapping the only row when no device is bonded, and a device without Bluetooth.
 * resetAppManager nulls AppManager's singleton before each test, and AdjustTest also uses it.
 * tapNxt is shared with AdjustTest as well.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import standin.brick.NxtBrick;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

	@Before
	public void resetAppManager() throws Exception {
		// _instance is a private static field, so reflection sets it, passing null as the object
		// because the field is static.
		Field instance = AppManager.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Opens the Bluetooth screen and taps the first paired device. */
	static Bluetooth tapNxt() {
		Bluetooth screen = Robolectric.buildActivity(Bluetooth.class).setup().get();
		ListView paired = (ListView) screen.findViewById(R.id.paired_devices);
		// The first row must read "NXT-" followed by the brick's ADDRESS, so the tap reaches that
		// brick.
		assertEquals("NXT-" + NxtBrick.ADDRESS, paired.getAdapter().getItem(0));
		// performItemClick needs a row view, so the adapter builds the one at position 0.
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		return screen;
	}

	@Test
	public void tapConnectsAndRunStartsTheProgram() {
		NxtBrick brick = NxtBrick.pair();
		Bluetooth screen = tapNxt();
		NxtBrick.waitUntil(() -> AppManager.getInstance().connectionManager.connected);
		// Once connected, the progress dialog must already be closed.
		assertFalse(screen.connectingProgressDialog.isShowing());

		screen.findViewById(R.id.button_run).performClick();
		NxtBrick.waitUntil(() -> !brick.startedPrograms().isEmpty());
		// The run button must start exactly one program, named "afmnxt.rxe".
		assertEquals(Collections.singletonList("afmnxt.rxe"), brick.startedPrograms());
	}

	@Test
	public void failedConnectDismissesTheDialogAndTellsWhy() {
		// The next connect attempt to the paired brick fails.
		NxtBrick.pair().failNextConnect();
		// ConnectionManager shows the toast of message 1000 through the scan screen, opened before.
		Robolectric.buildActivity(Scansione.class).setup();
		Bluetooth screen = tapNxt();
		// The dialog shows while the connect is still pending, and the test then waits for it to
		// close.
		assertTrue(screen.connectingProgressDialog.isShowing());
		NxtBrick.waitUntil(() -> !screen.connectingProgressDialog.isShowing());
		assertFalse(AppManager.getInstance().connectionManager.connected);
		assertTrue(ShadowToast.showedToast(screen.getString(R.string.problem_at_connecting)));
	}

	@Test
	public void tappingTheNonePairedRowStartsNoConnection() {
		// With no bonded devices the list holds a single row, and tapping it must create neither a
		// communicator nor a dialog.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
		Bluetooth screen = Robolectric.buildActivity(Bluetooth.class).setup().get();
		ListView paired = (ListView) screen.findViewById(R.id.paired_devices);
		assertEquals(1, paired.getCount());
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		assertNull(AppManager.getInstance().connectionManager.myBTCommunicator);
		assertNull(screen.connectingProgressDialog);
	}

	@Test
	public void aDeviceWithoutBluetoothSaysSoAndListsNoDevice() {
		// With Bluetooth unsupported, the status and the list say so, and the scan button click
		// must not throw.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		Bluetooth screen = Robolectric.buildActivity(Bluetooth.class).setup().get();
		assertEquals("Bluetooth Not Available in device", ((TextView) screen.findViewById(R.id.status)).getText().toString());
		ListView paired = (ListView) screen.findViewById(R.id.paired_devices);
		assertEquals(screen.getString(R.string.none_paired), paired.getAdapter().getItem(0));
		screen.findViewById(R.id.button_scan).performClick();
	}
}

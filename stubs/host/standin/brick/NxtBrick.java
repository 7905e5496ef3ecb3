// Stand-in for the LEGO NXT brick running afmnxt.rxe, a device that is not rebuilt: it serves the app's Bluetooth socket.
package standin.brick;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The brick answers the app's telegrams (length in 2 bytes, low byte first) on its own thread:
 * status 0 to each one that asks for a reply, and the program's text answers as MESSAGEWRITE
 * telegrams. Its quadrant sensors read a laser spot sx, sy steps off their centre.
 */
public class NxtBrick {
	public static final String ADDRESS = "00:16:53:0A:FE:01";
	private static volatile NxtBrick current;
	private final List<String> received = new CopyOnWriteArrayList<>(), started = new CopyOnWriteArrayList<>();
	volatile boolean failNext;
	private NxtSocket link;
	private int sx = 3, sy = 2;

	/** A fresh brick; the default adapter enabled with the bonded device "NXT" at ADDRESS. */
	public static NxtBrick pair() {
		if (current != null && current.link != null)
			current.link.unplug();
		current = new NxtBrick();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice nxt = adapter.getRemoteDevice(ADDRESS);
		shadowOf(nxt).setName("NXT");
		shadowOf(nxt).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(Collections.singleton(nxt));
		shadowOf(adapter).setEnabled(true);
		return current;
	}

	public static NxtBrick current() { return current; }

	/** Texts the app wrote to the brick's inbox, in order. */
	public List<String> received() { return new ArrayList<>(received); }

	public List<String> startedPrograms() { return new ArrayList<>(started); }

	/** Idles the main looper until the condition holds; fails after about 10 s. */
	public static void waitUntil(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			for (shadowOf(Looper.getMainLooper()).idle(); !condition.call(); shadowOf(Looper.getMainLooper()).idle()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError("the condition did not come true within 10 s");
				Thread.sleep(5);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The next connect() to the brick throws IOException. */
	public void failNextConnect() { failNext = true; }

	/** Serves a newly connected socket on a thread of its own, until the app closes its end. */
	void serve(final NxtSocket socket) {
		link = socket;
		Thread t = new Thread(new Runnable() {
			public void run() {
				OutputStream out = socket.getInputStreamFeeder();
				try {
					DataInputStream in = new DataInputStream(socket.getOutputStreamSink());
					for (int low; (low = in.read()) >= 0;) {
						byte[] t = new byte[low | in.readUnsignedByte() << 8];
						in.readFully(t);
						if (t[0] == 0x00 || t[0] == 0x01)
							send(out, (byte) 0x02, t[1], (byte) 0x00);
						if ((t[0] & 0x7F) == 0x00 && t[1] == 0x00)
							started.add(new String(t, 2, t.length - 2).replaceAll("\0.*", ""));
						if ((t[0] & 0x7F) == 0x00 && t[1] == 0x09) {
							String text = new String(t, 4, (t[3] & 0xFF) - 1);
							received.add(text);
							program(out, text.split(" "));
						}
					}
				} catch (IOException e) {
					// the app's end of the link is gone
				} finally {
					try {
						out.close();
					} catch (IOException e) {}
				}
			}
		}, "NXT brick");
		t.setDaemon(true);
		t.start();
	}

	/** What afmnxt.rxe does with a text from the app. */
	private void program(OutputStream out, String[] w) throws IOException {
		switch (w[0]) {
		case "<": sx--; break;
		case ">": sx++; break;
		case "^": sy++; break;
		case "v": sy--; break;
		case "toaggiustamento": break;
		case "toscansione": // power, turns of the scan motor, lines
			int end = Integer.parseInt(w[2]) * 360, step = Math.max(1, Integer.parseInt(w[1]) / 5), lines = Integer.parseInt(w[3]);
			for (int line = 0; line < 2 * lines; line++) {
				for (int a = step; a < end; a += step) {
					int ang = line % 2 == 0 ? a : end - a; // the backward line runs back over the same angles
					double u = (double) ang / end - 0.5, v = (line / 2 + 0.5) / lines - 0.5;
					say(out, "V " + ang + " " + quadrants(sx, sy - 8 * Math.exp(-(u * u + v * v) / 0.05)));
				}
				say(out, "L");
			}
			say(out, "E");
			return;
		default: // "s" stops the motors
			return;
		}
		say(out, "AG " + quadrants(sx, sy));
	}

	/**
	 * The light readings, in percent, of the quadrants d1 top left, d2 top right, d3 bottom left,
	 * d4 bottom right: 5 each from ambient light plus their share of a spot worth 80, 20 steps wide.
	 */
	private static String quadrants(double x, double y) {
		double r = Math.max(0, Math.min(1, 0.5 + x / 20)), u = Math.max(0, Math.min(1, 0.5 + y / 20));
		return Math.round(5 + 80 * (1 - r) * u) + " " + Math.round(5 + 80 * r * u) + " "
				+ Math.round(5 + 80 * (1 - r) * (1 - u)) + " " + Math.round(5 + 80 * r * (1 - u));
	}

	/** A MESSAGEWRITE telegram to the app, inbox 0, the text NUL-terminated. */
	private static void say(OutputStream out, String text) throws IOException {
		byte[] t = (text + "\0").getBytes();
		byte[] head = { (byte) 0x80, 0x09, 0x00, (byte) t.length };
		byte[] all = new byte[head.length + t.length];
		System.arraycopy(head, 0, all, 0, head.length);
		System.arraycopy(t, 0, all, head.length, t.length);
		send(out, all);
	}

	private static void send(OutputStream out, byte... t) throws IOException {
		out.write(t.length);
		out.write(t.length >> 8);
		out.write(t);
		out.flush();
	}
}

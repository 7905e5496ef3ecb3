// Stand-in for the LEGO NXT brick, a device that is not rebuilt: the Bluetooth socket the app opens to it.
package standin.brick;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

/** Connecting hands the socket to the brick; closing ends its streams, as on a device. */
@Implements(BluetoothSocket.class)
public class NxtSocket extends ShadowBluetoothSocket {

	@Override
	@Implementation
	protected void connect() throws IOException {
		NxtBrick brick = NxtBrick.current();
		if (brick.failNext) {
			brick.failNext = false;
			throw new IOException("the NXT does not answer");
		}
		super.connect();
		brick.serve(this);
	}

	@Override
	@Implementation
	protected void close() throws IOException {
		super.close();
		getOutputStream().close();
	}

	/** Ends the brick's side, as when the brick is switched off. */
	void unplug() {
		try {
			getInputStreamFeeder().close();
		} catch (IOException e) {}
	}
}

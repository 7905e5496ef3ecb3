// Stand-in for the LEGO NXT brick, a device that is not rebuilt: the Bluetooth device the app sees.
package standin.brick;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** A new socket for each connection (Robolectric's own shadow shares one); the NXT offers only the serial port. */
@Implements(BluetoothDevice.class)
public class NxtDevice extends ShadowBluetoothDevice {

	@Override
	@Implementation
	protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
		if (!UUID.fromString("00001101-0000-1000-8000-00805F9B34FB").equals(uuid))
			throw new IOException("no such service on the NXT");
		return Shadow.newInstanceOf(BluetoothSocket.class);
	}
}

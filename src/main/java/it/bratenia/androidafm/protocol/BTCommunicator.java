package it.bratenia.androidafm.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import it.bratenia.androidafm.R;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth link to the NXT brick. The thread connects and then reads the brick's telegrams;
 * the handler, on the thread that built this object, writes the telegrams asked of it. On the wire
 * each telegram is preceded by its length in 2 bytes, low byte first.
 */
public class BTCommunicator extends Thread {

	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BTConnectable owner;
	private final Handler uiHandler;
	private final BluetoothAdapter btAdapter;
	private final Resources resources;
	private String mMACaddress;
	private volatile BluetoothSocket socket;
	private volatile boolean closing;
	private volatile byte[] returnMessage;

	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message myMessage) {
			Bundle data = myMessage.getData();
			switch (data.getInt("message")) {
			case 2011: // MESSAGEWRITE to inbox 0, the size byte counting the NUL
				String testo = data.getString("testo");
				send(0x80, 0x09, testo, testo.length() + 5, 0, testo.length() + 1);
				break;
			case 1008: // STARTPROGRAM
				send(0x80, 0x00, data.getString("name"), 22);
				break;
			case 1009: // STOPPROGRAM
				send(0x80, 0x01, null, 0);
				break;
			case 1007: // FINDFIRST of every file, else FINDNEXT after the given handle
				if (data.getInt("value1") == 0)
					send(0x01, 0x86, "*.*", 22);
				else
					send(0x01, 0x87, null, 0, data.getInt("value2"));
				break;
			case 70: // GETFIRMWAREVERSION
				send(0x01, 0x88, null, 0);
				break;
			case 99:
				try {
					destroyNXTconnection();
				} catch (IOException e) {}
				break;
			}
		}
	};

	public BTCommunicator(BTConnectable owner, Handler uiHandler, BluetoothAdapter btAdapter, Resources resources) {
		this.owner = owner;
		this.uiHandler = uiHandler;
		this.btAdapter = btAdapter;
		this.resources = resources;
	}

	public void setMACAddress(String mMACaddress) {
		this.mMACaddress = mMACaddress;
	}

	public Handler getHandler() {
		return myHandler;
	}

	/** The last telegram received, without its length bytes. */
	public byte[] getReturnMessage() {
		return returnMessage;
	}

	@Override
	public void run() {
		try {
			socket = btAdapter.getRemoteDevice(mMACaddress).createRfcommSocketToServiceRecord(SERIAL_PORT);
			socket.connect();
		} catch (IOException e) {
			if (owner.isPairing())
				fail(1022, R.string.pairing_message);
			else
				fail(1002, R.string.problem_at_connecting);
			return;
		}
		post(1001, null, null);
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			// Ends quietly when the link is closed.
			for (int low; (low = in.read()) >= 0;) {
				byte[] t = new byte[low | in.readUnsignedByte() << 8];
				in.readFully(t);
				returnMessage = t;
				if (t[0] == 0x02 && (t[1] == (byte) 0x86 || t[1] == (byte) 0x87))
					post(1007, null, null);
				else if (t[0] == 0x02 && t[1] == 0x11)
					post(1011, null, null);
				else if ((t[0] & 0x7F) == 0x00 && t[1] == 0x09)
					post(2010, "testo", new String(t, 4, (t[3] & 0xFF) - 1));
			}
		} catch (IOException e) {
			if (!closing)
				fail(1004, R.string.problem_at_receiving);
		}
	}

	public void destroyNXTconnection() throws IOException {
		closing = true;
		if (socket != null)
			socket.close();
	}

	/**
	 * Writes the telegram type, command, the head bytes, then text padded with NULs to size bytes
	 * in all.
	 */
	private void send(int type, int command, String text, int size, int... head) {
		ByteArrayOutputStream t = new ByteArrayOutputStream();
		t.write(type);
		t.write(command);
		for (int b : head)
			t.write(b);
		if (text != null)
			t.write(text.getBytes(), 0, text.length());
		while (t.size() < size)
			t.write(0);
		try {
			if (socket == null)
				throw new IOException("not connected");
			OutputStream out = socket.getOutputStream();
			out.write(t.size());
			out.write(t.size() >> 8);
			t.writeTo(out);
			out.flush();
		} catch (IOException e) {
			fail(1005, R.string.problem_at_sending);
		}
	}

	private void post(int message, String key, String text) {
		Bundle myBundle = new Bundle();
		myBundle.putInt("message", message);
		if (key != null)
			myBundle.putString(key, text);
		Message myMessage = uiHandler.obtainMessage();
		myMessage.setData(myBundle);
		uiHandler.sendMessage(myMessage);
	}

	/** Posts the toast text, then the failure itself. */
	private void fail(int message, int toastText) {
		post(1000, "toastText", resources.getString(toastText));
		post(message, null, null);
	}
}

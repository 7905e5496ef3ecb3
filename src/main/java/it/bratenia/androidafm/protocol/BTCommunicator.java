package it.bratenia.androidafm.protocol;

import android.bluetooth.BluetoothAdapter;
import android.content.res.Resources;
import android.os.Handler;

import java.io.IOException;

// SKELETON: to be written by the brick connection work.
public class BTCommunicator extends Thread {
	public BTCommunicator(BTConnectable owner, Handler uiHandler, BluetoothAdapter btAdapter, Resources resources) { }
	public void setMACAddress(String mMACaddress) { }
	public Handler getHandler() { return null; }
	public byte[] getReturnMessage() { return null; }
	public void destroyNXTconnection() throws IOException { }
}

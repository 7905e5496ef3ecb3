/*
 * Activity for finding and connecting to a device over Bluetooth. selectNXT fills two list views
 * from adapters it places on the shared ConnectionManager, registers that manager's receiver for
 * discovery and connection broadcasts, and lists only paired devices whose address starts with a
 * fixed prefix. The scan button starts discovery, and its results reach the manager's receiver.
 * startBTCommunicator replaces any existing communicator with a new one for the chosen address and
 * starts it. Another button sends a run command to the device and resets the shared state to
 * "idle".
 */
package it.bratenia.androidafm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import it.bratenia.androidafm.protocol.BTConnectable;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.Timer;

public class Bluetooth extends Activity implements View.OnClickListener,
		BTConnectable {
	private Button changeStatus = null;
	BluetoothAdapter bt;
	private TextView status = null;
	private Timer mytimer;
	public ProgressDialog connectingProgressDialog;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent myIntent = null;
		switch (item.getItemId()) {
		case R.id.action_settings:
			myIntent = new Intent(Bluetooth.this, DisplayTutorialActivity.class);
			startActivity(myIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Overridden with an empty body, so any title passed as text is dropped and the window title
	 * stays unchanged.
	 */
	@Override
	public void setTitle(CharSequence title) {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bluetooth);
		TextView tv = (TextView) findViewById(R.id.status);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs before the adapter check; selectNXT copes with a missing adapter by listing no
		// paired devices.
		selectNXT();
		// se non abbiamo il BT nel device
		if (BluetoothAdapter.getDefaultAdapter() == null) {
			tv.setText("Bluetooth Not Available in device");
		} else {
			// se il BT non è attivo
			if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
				// Asks the system to turn Bluetooth on; the request is started without asking for
				// a result, so nothing here learns whether the user agreed.
				Intent i = new Intent(
						BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivity(i);
			}
		}
		mytimer = new Timer();
		// imposta azione pulsanti
		Button button = (Button) findViewById(R.id.buttonAvviaConnessione);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				selectNXT();
			}
		});
		Button buttonRun = (Button) findViewById(R.id.button_run);
		buttonRun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Sends a command with these fixed arguments through the manager, then resets the
				// shared state to "idle".
				AppManager.getInstance().connectionManager.sendBTCmessage(0x00, 1008, "afmnxt.rxe");
				AppManager.getInstance().stato = "idle";
				Toast.makeText(getApplicationContext(), "Program running on NXT", Toast.LENGTH_SHORT).show();
			}
		});
		Button mScanButton = (Button) findViewById(R.id.button_scan);
		mScanButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Without Bluetooth there is nothing to discover.
				if (BluetoothAdapter.getDefaultAdapter() == null)
					return;
				// Indicate scanning in the title
				setProgressBarIndeterminateVisibility(true);
				setTitle(R.string.scanning);

				// If we're already discovering, stop it
				if (BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
					BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
				}

				// Request discover from BluetoothAdapter
				BluetoothAdapter.getDefaultAdapter().startDiscovery();
				Toast.makeText(getApplicationContext(), "Scanning...", Toast.LENGTH_SHORT).show();
			}
		});
		AppManager.getInstance().bluetoothActivity = this;

	}

	/**
	 * Called from onCreate and again on every press of the connection button. Each call replaces
	 * the manager's two adapters with empty ones, so earlier list entries are dropped, and
	 * registers the same receiver for four broadcast actions.
	 */
	public void selectNXT() {
		Toast.makeText(getApplicationContext(), "Initialize devices search...", Toast.LENGTH_SHORT).show();
		// Initialize array adapters. One for already paired devices and
		// one for newly discovered devices
		AppManager.getInstance().connectionManager.mPairedDevicesArrayAdapter =
				new ArrayAdapter<String>(this, R.layout.device_name);
		AppManager.getInstance().connectionManager.mNewDevicesArrayAdapter =
				new ArrayAdapter<String>(this, R.layout.device_name);

		// Find and set up the ListView for paired devices
		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(AppManager.getInstance().connectionManager.mPairedDevicesArrayAdapter);
		// Both lists share the manager's click listener, so ConnectionManager handles the choice
		// of a device.
		pairedListView.setOnItemClickListener(AppManager.getInstance().connectionManager.mDeviceClickListener);

		// Find and set up the ListView for newly discovered devices
		ListView newDevicesListView = 
				(ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(AppManager.getInstance().connectionManager.mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(AppManager.getInstance().connectionManager.mDeviceClickListener);

		// Register for broadcasts when a device is discovered
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(AppManager.getInstance().connectionManager.mReceiver, filter);

		// Register for broadcasts when discovery has finished
		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(AppManager.getInstance().connectionManager.mReceiver, filter);

		filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
		this.registerReceiver(AppManager.getInstance().connectionManager.mReceiver, filter);

		filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		this.registerReceiver(AppManager.getInstance().connectionManager.mReceiver, filter);

		// Get a set of currently paired devices, none without Bluetooth
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = adapter == null
				? Collections.<BluetoothDevice>emptySet() : adapter.getBondedDevices();

		// If there are paired devices, add each one to the ArrayAdapter
		boolean legoDevicesFound = false;
		if (pairedDevices.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				// Only devices whose address begins with this prefix are listed; a paired set with
				// none of them is treated as empty below.
				if (device.getAddress().startsWith("00:16:53")) {
					legoDevicesFound = true;
					AppManager.getInstance().connectionManager.mPairedDevicesArrayAdapter.add(device
							.getName() + "-" + device.getAddress());
				}
			}
		}
		// set empty list if no devices found
		if (!legoDevicesFound) {
			// The placeholder text is added as an ordinary list item, so it can be clicked like a
			// device entry.
			String none_paired = getResources().getText(R.string.none_paired)
					.toString();
			AppManager.getInstance().connectionManager.mPairedDevicesArrayAdapter
					.add(none_paired);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver that selectNXT registered.
		unregisterReceiver(AppManager.getInstance().connectionManager.mReceiver);
		mytimer.cancel();
	}

	/**
	 * The order matters: the connected flag is cleared and a progress dialog is shown first. Then
	 * any old communicator is shut down, with IOException ignored, and a new one is created, given
	 * the address and started. The title view shows each step as it runs.
	 */
	public void startBTCommunicator(String mac_address) {
		AppManager.getInstance().connectionManager.connected = false;
		connectingProgressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.connecting_please_wait),
				true);

		if (AppManager.getInstance().connectionManager.myBTCommunicator != null)
			try {
				AppManager.getInstance().connectionManager.myBTCommunicator
						.destroyNXTconnection();
			} catch (IOException ioe) {}

		((TextView) findViewById(R.id.title_paired_devices))
				.setText("createBTCommunicator...");
		AppManager.getInstance().connectionManager.createBTCommunicator(getResources());

		((TextView) findViewById(R.id.title_paired_devices))
				.setText("myBTCommunicator.setMACAddress...");
		AppManager.getInstance().connectionManager.myBTCommunicator
				.setMACAddress(mac_address);

		((TextView) findViewById(R.id.title_paired_devices)).setText("Paired devices..");
		AppManager.getInstance().connectionManager.myBTCommunicator.start();

	}
	public void showToast(String ttsText) {
		Toast.makeText(getApplicationContext(), ttsText, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bluetooth, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		TextView tv = (TextView) findViewById(R.id.status);
		tv.append("Bluetooth Not Available in device");
	}

	@Override
	public boolean isPairing() {
		return AppManager.getInstance().connectionManager.pairing;
	}
}

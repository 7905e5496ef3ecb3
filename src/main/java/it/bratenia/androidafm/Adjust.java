/*
 * Activity for steering the connected device by hand. It shows the Bluetooth connection state, a
 * Circle view, and four direction buttons that send single-character commands through the shared
 * ConnectionManager. Pressing a button sends its direction and releasing it sends "s". A start
 * button switches the shared state to "aggiustamento", which a repeating timer task checks every
 * 500 ms. The activity registers itself in AppManager so that other code can reach it, for example
 * to call showToast.
 */
package it.bratenia.androidafm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import it.bratenia.androidafm.manager.Circle;

import java.util.Timer;
import java.util.TimerTask;

public class Adjust extends Activity {

	public Circle cerchio = null;
	private Timer mytimer;
	public TextView status = null;
	public TextView sum = null;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent myIntent = null;
		// Only the settings item is handled here, and it opens the tutorial; every other item,
		// including the Up arrow enabled in onCreate, gets the default handling.
		switch (item.getItemId()) {
		case R.id.action_settings:
			myIntent = new Intent(Adjust.this, DisplayTutorialActivity.class);
			startActivity(myIntent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		Handler handler = new Handler();
		// The connection state is checked once, 500 ms after creation, and the label is set only
		// if that view exists in the layout.
		handler.postDelayed(new Runnable() {
			public void run() {
				if (AppManager.getInstance().connectionManager.connected) {
					if (findViewById(R.id.checkbluetooth) != null) {
						((TextView) findViewById(R.id.checkbluetooth))
								.setText(" connected!");
					}
				} else {
					if (findViewById(R.id.checkbluetooth) != null) {
						((TextView) findViewById(R.id.checkbluetooth))
								.setText(" not connected!");
					}
				}
			}
		}, 500);

		// Set before the Circle is built, because the Circle receives this reference as its
		// context.
		AppManager.getInstance().adjustActivity = this;

		sum = (TextView) findViewById(R.id.textViewsum);

		LinearLayout myCam = (LinearLayout) findViewById(R.id.llCerchio);
		cerchio = new Circle(AppManager.getInstance().adjustActivity, 50, 50, 10);
		myCam.addView(cerchio);

		Button bt;
		bt = (Button) findViewById(R.id.bt_avvia_adjust);
		bt.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Sends the command first, then records the same mode in the shared state that the
				// timer task below reads.
				AppManager.getInstance().connectionManager
						.sendTesto("toaggiustamento");
				AppManager.getInstance().stato = "aggiustamento";
			}
		});

		ImageButton myButtonSinistra = (ImageButton) findViewById(R.id.buttonTestSinistra);

		myButtonSinistra.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down sends the direction and up sends "s"; other actions such as move or cancel
				// send nothing. Returning false leaves the event unconsumed, so the button's
				// normal press handling still runs.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					AppManager.getInstance().connectionManager.sendTesto("<");
				else if (event.getAction() == MotionEvent.ACTION_UP)
					AppManager.getInstance().connectionManager.sendTesto("s");
				return false;
			}
		});

		ImageButton myButtonDestra = (ImageButton) findViewById(R.id.buttonTestDestra);

		myButtonDestra.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					AppManager.getInstance().connectionManager.sendTesto(">");
				else if (event.getAction() == MotionEvent.ACTION_UP)
					AppManager.getInstance().connectionManager.sendTesto("s");
				return false;
			}
		});

		ImageButton myButtonSu = (ImageButton) findViewById(R.id.buttonTestSu);

		myButtonSu.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					AppManager.getInstance().connectionManager.sendTesto("^");
				else if (event.getAction() == MotionEvent.ACTION_UP)
					AppManager.getInstance().connectionManager.sendTesto("s");
				return false;
			}
		});

		ImageButton myButtonGiu = (ImageButton) findViewById(R.id.buttonTestGiu);

		myButtonGiu.setOnTouchListener(new Button.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					AppManager.getInstance().connectionManager.sendTesto("v");
				else if (event.getAction() == MotionEvent.ACTION_UP)
					AppManager.getInstance().connectionManager.sendTesto("s");
				return false;
			}
		});
		
		mytimer = new Timer();
		
		// Runs on the Timer's background thread, not the UI thread. It fires at once, then every
		// 500 ms until the timer is cancelled when the activity is destroyed.
		mytimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				if (AppManager.getInstance().stato.equals("aggiustamento")) 	
				{
					
				}
				
			}
		}, 0, 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops the timer thread so that it does not keep running after the
		// activity is gone.
		mytimer.cancel();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.adjust, menu);
		return true;
	}

	public void showToast(String ttsText) {
		// Uses the application context, so it can be called through AppManager.adjustActivity from
		// outside the activity.
		Toast.makeText(getApplicationContext(), ttsText, Toast.LENGTH_SHORT)
				.show();
	}
}

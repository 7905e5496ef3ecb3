/*
 * Launcher screen: it registers itself with AppManager, wires four buttons to open the Bluetooth,
 * Adjust, Scansione and Gallery screens, and lets the action bar menu open the tutorial or the
 * settings.
 */
package it.bratenia.androidafm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: one button for each screen of the microscope.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AppManager.getInstance().mainActivity = this;

		openOnClick(R.id.button1, Bluetooth.class);
		openOnClick(R.id.button2, Adjust.class);
		openOnClick(R.id.button3, Scansione.class);
		openOnClick(R.id.button4, Gallery.class);
	}

	/**
	 * screen is final so the click listener can capture it, and each button starts its own screen
	 * with an explicit Intent.
	 */
	private void openOnClick(int buttonId, final Class<?> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main_activity_actions, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A handled item returns true so the menu stops there, and any other item goes to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.action_settings:
			startActivity(new Intent(this, DisplayTutorialActivity.class));
			return true;
		case R.id.action_parameter:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}

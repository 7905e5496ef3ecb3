/*
 * Robolectric navigation tests. The main screen's buttons and menu items must start their screens,
 * and the help screen must name MainActivity as parent and handle Home. A resolution picked in
 * settings must reach both AppManager.xs and the scan screen's spinner. AppManager is reset before
 * each test.
 */
package it.bratenia.androidafm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.support.v4.app.NavUtils;
import android.preference.PreferenceActivity;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void resetAppManager() throws Exception {
		// The reset keeps state such as mainActivity from carrying over between tests.
		new BluetoothTest().resetAppManager();
	}

	private static String nextScreen(android.app.Activity from) {
		// Each call takes the next started intent off the shadow's queue, so it must follow
		// exactly one start. If nothing was started it returns null and getComponent throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void buttonsAndMenuOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main, AppManager.getInstance().mainActivity);
		// buttons and screens are parallel arrays, checked one click at a time.
		int[] buttons = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
		Class<?>[] screens = { Bluetooth.class, Adjust.class, Scansione.class, Gallery.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), nextScreen(main));
		}
		// clickMenuItem returns true only when the activity handled the item.
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
		assertEquals(DisplayTutorialActivity.class.getName(), nextScreen(main));
		assertTrue(shadowOf(main).clickMenuItem(R.id.action_parameter));
		assertEquals(SettingsActivity.class.getName(), nextScreen(main));
	}

	@Test
	public void helpOpensFromTheScanScreenAndGoesUpToTheMainScreen() {
		Scansione scan = Robolectric.buildActivity(Scansione.class).setup().get();
		assertTrue(shadowOf(scan).clickMenuItem(R.id.action_settings));
		assertEquals(DisplayTutorialActivity.class.getName(), nextScreen(scan));

		DisplayTutorialActivity help = Robolectric.buildActivity(DisplayTutorialActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityName(help));
		assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
	}

	@Test
	@SuppressWarnings("deprecation")
	public void aResolutionChosenInSettingsIsTheOneTheScanApplies() {
		PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		ListPreference resolution = (ListPreference) settings.findPreference("resolution_list");
		// The fourth choice, as a user picks it from the list.
		resolution.setValueIndex(3);

		// Index 3 of the resolution list is expected to mean 120. The scan screen is built after
		// the preference is set, so it reads the new value on setup.
		Scansione scan = Robolectric.buildActivity(Scansione.class).setup().get();
		// Runs work posted to the main looper before xs and the spinner are read.
		ShadowLooper.idleMainLooper();
		assertEquals(120, AppManager.getInstance().xs);
		assertEquals("120", ((Spinner) scan.findViewById(R.id.spinner1)).getSelectedItem());
	}
}

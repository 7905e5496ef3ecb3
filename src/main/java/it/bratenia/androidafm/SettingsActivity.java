package it.bratenia.androidafm;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the preferences that the scan, the connection and the detail screen read.
 */
public class SettingsActivity extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}
}

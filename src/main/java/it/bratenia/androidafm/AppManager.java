/*
 * Process-wide singleton holding shared references to the app's activities, bitmaps and
 * ConnectionManager, plus global settings such as the current state, which starts as "idle".
 */
package it.bratenia.androidafm;

import android.graphics.Bitmap;

import it.bratenia.androidafm.manager.ConnectionManager;

public class AppManager {

	// finestre inizializzate
	public Adjust adjustActivity;
	public ConnectionManager connectionManager;
	public Bluetooth bluetoothActivity;
	public MainActivity mainActivity;
	public Bitmap heightmapElaborazione;
	public Bitmap textureElaborazione;
	public Gallery galleryActivity;
	public Scansione scansioneActivity;

	// variabili globali
	public String stato = "idle";
	public int velocitamotori = 70;
	public int xs = 70;
	public int ys = 70;
	public int densita = 3;
	public int scan = 7;
	public String imagename = "";

	// singleton
	private static AppManager _instance = null;

	/**
	 * Creates the instance and its ConnectionManager together on the first call, so
	 * connectionManager is already set before any caller sees the instance.
	 */
	public static AppManager getInstance() {
		if (_instance == null) {
			_instance = new AppManager();
			_instance.connectionManager = new ConnectionManager();
		}
		return _instance;
	}
}

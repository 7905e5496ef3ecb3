package it.bratenia.androidafm.protocol;

/**
 * Something that can report whether a Bluetooth pairing is in progress.
 */

public interface BTConnectable {

	/**
	 * Returns true while a Bluetooth pairing is under way.
	 */
	boolean isPairing();
}

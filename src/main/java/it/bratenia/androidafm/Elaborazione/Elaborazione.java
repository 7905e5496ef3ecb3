package it.bratenia.androidafm.Elaborazione;

/**
 * Java entry point to the native one-argument equalization routine.
 */
public class Elaborazione {
	
	static {
        // Loaded at class initialization; if the library is missing, the first use fails.
        System.loadLibrary("EqualizeNative"); // code from other C modules of project
    }

    public static void equalize(String nomefile) {
       EqualizeNative(nomefile);
    }

    public static native void EqualizeNative(String nomefile);

}

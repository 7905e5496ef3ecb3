package it.bratenia.androidafm.Elaborazione;

/**
 * Java entry point to the native equalization routine.
 */
public class Elabora {

    static {
        // Loaded when the class is initialized, so the native method is bound before its first
        // call.
        System.loadLibrary("EqualizeNative"); // code from other C modules of project
    }

    public static void equalize(String nomefile, int modo) {
       EqualizeNative(nomefile,modo);
    }

    public static native void EqualizeNative(String nomefile,int modo);

}

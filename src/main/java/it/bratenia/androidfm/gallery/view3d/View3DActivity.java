package it.bratenia.androidfm.gallery.view3d;

import com.alsavio.SplashActivity;

// SKELETON: to be written by the 3D view work.
public class View3DActivity extends SplashActivity {
}

package it.bratenia.androidfm.gallery.view3d;

import com.alsavio.SplashActivity;

/** The 3D view of the selected image: the splash, which then opens the terrain render screen. */
public class View3DActivity extends SplashActivity {
}

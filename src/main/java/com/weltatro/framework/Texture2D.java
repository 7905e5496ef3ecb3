package com.weltatro.framework;

import android.graphics.Bitmap;

// SKELETON: to be written by the 3D view work.
public class Texture2D
{
	public Texture2D(Bitmap bitmap) { }
	public void glActivate(int unit) { }
}

package com.alsavio.glUtil;

import android.graphics.Bitmap;

// SKELETON: to be written by the 3D view work.
public final class OptimizedLab {
	public static float[] genGrid(int width, int height, float scale, Bitmap heightmap) { return new float[0]; }
	public static void calcNormals(short[] indices, float[] verts) { }
}

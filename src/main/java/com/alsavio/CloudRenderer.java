package com.alsavio;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// SKELETON: to be written by the 3D view work.
public class CloudRenderer implements GLSurfaceView.Renderer {
	public float vel = 0;
	public CloudRenderer(Context context) { }
	public void zoom(float step) { }
	public void onSurfaceCreated(GL10 gl, EGLConfig config) { }
	public void onSurfaceChanged(GL10 gl, int width, int height) { }
	public void onDrawFrame(GL10 gl) { }
}

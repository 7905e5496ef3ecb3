package com.alsavio;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import com.alsavio.glUtil.AndUtil;
import com.alsavio.lab.Clouds;
import com.alsavio.lab.ProgramClo;
import com.alsavio.lab.ProgramTerr;
import com.alsavio.lab.Terrain;

import it.bratenia.androidafm.AppManager;
import it.bratenia.androidafm.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the selected image as a terrain under clouds, seen by a camera that circles the origin.
 * The GL callbacks run on the render thread; vel and zoom come from the UI thread.
 */
public class CloudRenderer implements GLSurfaceView.Renderer {
	/** Degrees the camera turns each frame; a drag adds to it and it fades by 5% a frame. */
	public float vel = 0;
	float angle = 0, distance = 30;
	float[] world = new float[16], view = new float[16], projection = new float[16];
	static final float[] UP = { 0, 1, 0 };
	Context context;
	ProgramTerr programTerr;
	ProgramClo programClo;
	Terrain terrain;
	Clouds clouds;

	public CloudRenderer(Context context) {
		this.context = context;
		Matrix.setIdentityM(world, 0);
	}

	/** A pinch step of about +-0.01 moves the camera by about one unit, between 10 and 80. */
	public void zoom(float step) {
		distance = AndUtil.clamp(distance + step * 100, 10, 80);
	}

	/** Called again whenever the GL context is recreated, so everything GL-side is built here. */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glClearColor(0.5f, 0.7f, 0.9f, 1);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// Texture colours are premultiplied by alpha (see Texture2D).
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		programTerr = new ProgramTerr(AndUtil.readTextResource(context, R.raw.v_shader), AndUtil.readTextResource(context, R.raw.f_shader));
		programClo = new ProgramClo(AndUtil.readTextResource(context, R.raw.bv_shader), AndUtil.readTextResource(context, R.raw.bf_shader));
		AppManager app = AppManager.getInstance();
		terrain = new Terrain(context, programTerr, app.heightmapElaborazione, app.textureElaborazione);
		clouds = new Clouds(AndUtil.loadBitmap(context, R.drawable.whitepatch, false), programClo);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		Matrix.perspectiveM(projection, 0, 45, (float) width / height, 1, 200);
	}

	public void onDrawFrame(GL10 gl) {
		angle += vel;
		vel *= 0.95f;
		double a = Math.toRadians(angle);
		float[] eye = { distance * (float) Math.sin(a), distance / 2, distance * (float) Math.cos(a) };
		Matrix.setLookAtM(view, 0, eye[0], eye[1], eye[2], 0, 0, 0, 0, 1, 0);

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		programTerr.useProgram();
		programTerr.setWorld(world);
		programTerr.setView(view);
		programTerr.setProjection(projection);
		terrain.draw();

		programClo.useProgram();
		programClo.setWorld(world);
		programClo.setView(view);
		programClo.setProjection(projection);
		programClo.setCamPos(eye);
		programClo.setCamUp(UP);
		clouds.draw();
	}
}

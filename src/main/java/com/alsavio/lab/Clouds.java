/*
 * Holds a set of camera-facing cloud quads that share one texture. It draws them with blending on
 * and with depth testing and depth writes off, then restores depth testing and turns blending off.
 * Each particle's buffers are bound before program.bindBuffersToAttribs so the attribute pointers
 * refer to that particle's vertex buffer.
 */
package com.alsavio.lab;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.weltatro.framework.Texture2D;
import com.weltatro.framework.program.Program;

import java.util.ArrayList;
import java.util.Random;

public class Clouds {
	ArrayList<Particle> particles = new ArrayList<Particle>();
	int texSamplerClo;
	Texture2D cloudTex = null;
	Program program;
	
	public Clouds(Bitmap texture, Program program) {
		cloudTex = new Texture2D(texture);		
		this.program = program;
						
		float scale = 1;
		float xSize = 30;
		float ySize = 11;
		Random rnd = new Random(System.currentTimeMillis());
		
		xSize /= 2;
		// i runs from 0 to 25 inclusive, giving 26 particles. After xSize is halved, x and z fall
		// uniformly in [-15, 15), every particle sits at height 11, and sizes fall in [1, 9).
		for (int i = 0; i <= 25; i++) {
			particles.add(new Particle(
								rnd.nextFloat() * xSize * 2 - xSize,
								ySize,
								rnd.nextFloat() * xSize * 2 - xSize,
								rnd.nextFloat() * 8 * scale + 1,
								cloudTex
							)
						  );
		}
	}
	
	public void draw() {
		program.useProgram();
		
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		// Depth writes are off so overlapping translucent clouds do not hide one another; both
		// depth settings are restored after the loop so later draws get depth testing back.
		GLES20.glDepthMask(false);
		GLES20.glEnable(GLES20.GL_BLEND);
		
		cloudTex.glActivate(GLES20.GL_TEXTURE0);		
		
		for (Particle particle : particles) {			
			particle.bindBuffers();
			program.bindBuffersToAttribs();
			particle.draw();		
		}
		
		GLES20.glDepthMask(true);
		GLES20.glDisable(GLES20.GL_BLEND);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);			
	}
}

package com.weltatro.framework;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * A 2D texture uploaded once from a bitmap. Linear filtering without mipmaps and clamped edges
 * keep textures of any size (not only powers of two) complete in ES 2.0.
 */
public class Texture2D
{
	int id;

	public Texture2D(Bitmap bitmap)
	{
		int[] handle = new int[1];
		GLES20.glGenTextures(1, handle, 0);
		id = handle[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		// The bitmap's pixels go up as they are, colour premultiplied by alpha.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
	}

	/**
	 * unit is GL_TEXTURE0 and up; the sampler uniform takes the matching index.
	 */
	public void glActivate(int unit)
	{
		GLES20.glActiveTexture(unit);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
	}
}

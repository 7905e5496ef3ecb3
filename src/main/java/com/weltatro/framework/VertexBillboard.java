/*
 * Holds one billboard vertex (position, texture coordinate, size) and packs it as six interleaved
 * floats. copyElements writes the floats in the same order that glBindBuffersToAttribs describes
 * to OpenGL, so the two must change together.
 */
package com.weltatro.framework;

import android.opengl.GLES20;

public class VertexBillboard extends Vertex
{
	public Vector3 Position;
	public Vector2 TextureCoordinate;
	public float Size;

	public static final int POSITION_SIZE = 12; // 3 * float = 12
	public static final int TEXTURE_COORD_SIZE = 8; // 2 * float = 8
	public static final int SIZE_SIZE = 4; // 1 * float = 4
	/**
	 * 3 + 2 + 1 = 6 floats per vertex, so the stride is 24 bytes.
	 */
	public static int ELEMENTS_COUNT = POSITION_SIZE / 4 + TEXTURE_COORD_SIZE / 4 + SIZE_SIZE / 4;
	public static int SIZE_IN_BYTES = ELEMENTS_COUNT * 4;
	
	public VertexBillboard(Vector3 position, Vector2 texCoord, float size)
	{
		this.Position = position;
		this.TextureCoordinate = texCoord;
		this.Size = size;
	}
	
	public VertexBillboard()
	{
		this(Vector3.Zero(), Vector2.Zero(), 1);
	}
	
	/**
	 * Offsets are bytes into the buffer bound to GL_ARRAY_BUFFER: position at 0, texture
	 * coordinate at 12, size at 20.
	 */
	public static void glBindBuffersToAttribs(int positionAttribute, int textureCoordinateAttribute, int sizeAttribute)
	{
		GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, VertexBillboard.SIZE_IN_BYTES, 0);
		GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, VertexBillboard.SIZE_IN_BYTES, POSITION_SIZE);
		GLES20.glVertexAttribPointer(sizeAttribute, 1, GLES20.GL_FLOAT, false, VertexBillboard.SIZE_IN_BYTES, POSITION_SIZE + TEXTURE_COORD_SIZE);
	}

	@Override
	public int getElementsCount()
	{
		return VertexBillboard.ELEMENTS_COUNT;
	}

	/**
	 * Writes six floats from start, so the array needs start + 6 slots; the caller's index is not
	 * advanced.
	 */
	@Override
	public void copyElements(float[] array, int start)
	{
		array[start++] = this.Position.x;
		array[start++] = this.Position.y;
		array[start++] = this.Position.z;
		
		array[start++] = this.TextureCoordinate.x;
		array[start++] = this.TextureCoordinate.y;
		
		array[start++] = this.Size;
	}
}

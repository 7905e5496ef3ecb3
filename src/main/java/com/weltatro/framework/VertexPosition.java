/*
 * Holds a single position and packs it as three floats for an OpenGL vertex buffer, in the layout
 * that glBindBuffersToAttribs declares.
 */
package com.weltatro.framework;

import android.opengl.GLES20;

public class VertexPosition extends Vertex
{
	public Vector3 Position;
	
	public static final int POSITION_SIZE = 12; // 3 * float. float = 4 byte
	/**
	 * One vertex is 3 floats, so the stride is 12 bytes.
	 */
	public static int ELEMENTS_COUNT = POSITION_SIZE / 4;
	public static int SIZE_IN_BYTES = ELEMENTS_COUNT * 4;
	
	public VertexPosition(Vector3 position)
	{
		this.Position = position;
	}
	
	public VertexPosition()
	{
		this(Vector3.Zero());
	}
	
	public static void glBindBuffersToAttribs(int positionAttribute)
	{
		GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, VertexPosition.SIZE_IN_BYTES, 0);
	}
	
	/**
	 * Writes into the existing Position object rather than replacing it, so anything else holding
	 * that Vector3 sees the change.
	 */
	public void setPosition(float x, float y, float z)
	{
		this.Position.x = x;
		this.Position.y = y;
		this.Position.z = z;
	}

	@Override
	public int getElementsCount()
	{
		return ELEMENTS_COUNT;
	}

	@Override
	public void copyElements(float[] array, int start)
	{
		array[start++] = this.Position.x;
		array[start++] = this.Position.y;
		array[start++] = this.Position.z;
	}
	
	@Override
	public String toString()
	{
		return "Vert:" + Position.toString();
	}
}

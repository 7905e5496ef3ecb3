/*
 * Holds a position and a normal and packs them as six interleaved floats, position first.
 * copyElements and glBindBuffersToAttribs share this order, so changing one means changing the
 * other.
 */
package com.weltatro.framework;

import android.opengl.GLES20;

public class VertexPositionNormal extends Vertex
{
	public Vector3 Position;
	public Vector3 Normal;
	
	public static final int POSITION_SIZE = 12; // 3 * float = 12
	public static final int NORMAL_SIZE = 12; // 3 * float = 12
	/**
	 * 3 + 3 = 6 floats, so the stride is 24 bytes and the normal starts at byte 12.
	 */
	public static int ELEMENTS_COUNT = POSITION_SIZE / 4 + NORMAL_SIZE / 4;
	public static int SIZE_IN_BYTES = ELEMENTS_COUNT * 4;
	
	public VertexPositionNormal(Vector3 position, Vector3 normal)
	{
		this.Position = position;
		this.Normal = normal;
	}
	
	public VertexPositionNormal()
	{
		this(Vector3.Zero(), Vector3.Zero());
	}
	
	public static void glBindBuffersToAttribs(int positionAttribute, int normalAttribute)
	{
		GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, VertexPositionNormal.SIZE_IN_BYTES, 0);
		GLES20.glVertexAttribPointer(normalAttribute, 3, GLES20.GL_FLOAT, false, VertexPositionNormal.SIZE_IN_BYTES, POSITION_SIZE);
	}
	
	public void setPosition(float x, float y, float z)
	{
		this.Position.x = x;
		this.Position.y = y;
		this.Position.z = z;
	}
	
	/**
	 * Accumulates into the stored normal instead of replacing it, and the sum is not rescaled
	 * here: adding (0, 1, 0) twice to a zero normal gives (0, 2, 0).
	 */
	public void addNormal(float x, float y, float z)
	{
		this.Normal.x += x;
		this.Normal.y += y;
		this.Normal.z += z;
	}
	
	/**
	 * Like setPosition, this writes into the existing Normal object rather than assigning a new
	 * one.
	 */
	public void setNormal(float x, float y, float z)
	{
		this.Normal.x = x;
		this.Normal.y = y;
		this.Normal.z = z;
	}

	@Override
	public int getElementsCount()
	{
		return ELEMENTS_COUNT;
	}

	@Override
	public void copyElements(float[] array, int start)
	{
		array[start++] = Position.x;
		array[start++] = Position.y;
		array[start++] = Position.z;
		
		array[start++] = Normal.x;
		array[start++] = Normal.y;
		array[start++] = Normal.z;
	}
	
	@Override
	public String toString()
	{
		return "Vert:" + Position.toString();
	}
}

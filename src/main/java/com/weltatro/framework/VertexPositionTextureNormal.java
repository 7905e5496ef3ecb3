/*
 * Holds position, normal and texture coordinate and packs them as eight interleaved floats in that
 * order. copyElements, the size constants and glBindBuffersToAttribs all rely on the same order,
 * so a reordering must touch all three. The default constructor gives an up-facing normal rather
 * than a zero one.
 */
package com.weltatro.framework;

import android.opengl.GLES20;

public class VertexPositionTextureNormal extends Vertex
{
	public Vector3 Position;
	public Vector3 Normal;
	public Vector2 TextureCoordinate;
	
	public static final int POSITION_SIZE = 12; // 3 * float = 12
	public static final int NORMAL_SIZE = 12; // 3 * float = 12
	public static final int TEXTURE_COORD_SIZE = 8; // 2 * float = 8
	/**
	 * 3 + 3 + 2 = 8 floats, so the stride is 32 bytes.
	 */
	public static int ELEMENTS_COUNT = POSITION_SIZE / 4 + NORMAL_SIZE / 4 + TEXTURE_COORD_SIZE / 4;
	public static int SIZE_IN_BYTES = ELEMENTS_COUNT * 4;
	
	public VertexPositionTextureNormal(Vector3 position, Vector3 normal, Vector2 texCoord)
	{
		this.Position = position;
		this.Normal = normal;
		this.TextureCoordinate = texCoord;
	}
	
	public VertexPositionTextureNormal()
	{
		this(Vector3.Zero(), Vector3.Up(), Vector2.Zero());
	}
	
	/**
	 * Byte offsets into the bound array buffer: position 0, normal 12, texture coordinate 24.
	 */
	public static void glBindBuffersToAttribs(int positionAttribute, int normalAttribute, int textureCoordinateAttribute)
	{
		GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, VertexPositionTextureNormal.SIZE_IN_BYTES, 0);
		GLES20.glVertexAttribPointer(normalAttribute, 3, GLES20.GL_FLOAT, false, VertexPositionTextureNormal.SIZE_IN_BYTES, POSITION_SIZE);
		GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, VertexPositionTextureNormal.SIZE_IN_BYTES, POSITION_SIZE + NORMAL_SIZE);
	}
	
	/**
	 * Mutates the existing Position object in place.
	 */
	public void setPosition(float x, float y, float z)
	{
		this.Position.x = x;
		this.Position.y = y;
		this.Position.z = z;
	}
	
	public void setNormal(float x, float y, float z)
	{
		this.Normal.x = x;
		this.Normal.y = y;
		this.Normal.z = z;
	}

	@Override
	public void copyElements(float[] array, int start)
	{
		array[start++] = this.Position.x;
		array[start++] = this.Position.y;
		array[start++] = this.Position.z;
		
		array[start++] = this.Normal.x;
		array[start++] = this.Normal.y;
		array[start++] = this.Normal.z;
		
		array[start++] = this.TextureCoordinate.x;
		array[start++] = this.TextureCoordinate.y;
	}
	

	@Override
	public int getElementsCount()
	{
		return ELEMENTS_COUNT;
	}
	
	@Override
	public String toString()
	{
		return "Vert:" + Position.toString();
	}
}

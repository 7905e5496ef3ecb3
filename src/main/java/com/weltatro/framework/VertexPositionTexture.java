/*
 * Holds a position and a 2D texture coordinate and packs them as five interleaved floats, position
 * first, matching the byte offsets given to OpenGL in glBindBuffersToAttribs.
 */
package com.weltatro.framework;

import android.opengl.GLES20;

public class VertexPositionTexture extends Vertex
{
	public Vector3 Position;
	public Vector2 TextureCoordinate;
	
	public static final int POSITION_SIZE = 12; // 3 * float = 12
	public static final int TEXTURE_COORD_SIZE = 8; // 2 * float = 8
	/**
	 * 3 + 2 = 5 floats, so the stride is 20 bytes.
	 */
	public static int ELEMENTS_COUNT = POSITION_SIZE / 4 + TEXTURE_COORD_SIZE / 4;
	public static int SIZE_IN_BYTES = ELEMENTS_COUNT * 4;
	
	public VertexPositionTexture(Vector3 position, Vector2 texCoord)
	{
		this.Position = position;
		this.TextureCoordinate = texCoord;
	}
	
	public VertexPositionTexture()
	{
		this(Vector3.Zero(), Vector2.Zero());
	}
	
	/**
	 * Offsets refer to the buffer currently bound to GL_ARRAY_BUFFER: position at byte 0, texture
	 * coordinate at byte 12.
	 */
	public static void glBindBuffersToAttribs(int positionAttribute, int textureCoordinateAttribute)
	{
		GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, VertexPositionTexture.SIZE_IN_BYTES, 0);
		GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, VertexPositionTexture.SIZE_IN_BYTES, POSITION_SIZE);
	}

	@Override
	public int getElementsCount()
	{
		return ELEMENTS_COUNT;
	}

	/**
	 * Needs start + 5 free slots in array.
	 */
	@Override
	public void copyElements(float[] array, int start)
	{
		array[start++] = this.Position.x;
		array[start++] = this.Position.y;
		array[start++] = this.Position.z;
		
		array[start++] = this.TextureCoordinate.x;
		array[start++] = this.TextureCoordinate.y;
	}
}

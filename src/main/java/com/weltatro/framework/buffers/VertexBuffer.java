/*
 * Turns vertices or raw floats into an OpenGL array buffer with static data. Vertices are first
 * flattened into one float array, then copied into a direct native-order FloatBuffer and uploaded;
 * the Java buffer is kept alongside the GL handle.
 */
package com.weltatro.framework.buffers;

import android.opengl.GLES20;

import com.weltatro.framework.Vertex;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VertexBuffer
{
	int bufferID = -1;
	FloatBuffer buffer = null;
	
	public VertexBuffer(Vertex[] verts)
	{
		this(getFloatArray(verts));
	}
	
	public VertexBuffer(float[] data)
	{
		buffer = Builder.createFloatBuffer(data);
		bufferID = Builder.glGenerateVertexBuffer(buffer);
	}
	
	public void glBind()
	{
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferID);
	}
	
	
	/**
	 * Takes the element count from the first vertex, so every vertex must share that count and an
	 * empty array throws; e.g. three VertexPositionTexture give 15 floats, vertex i starting at i
	 * * 5.
	 */
	static float[] getFloatArray(Vertex[] verts)
	{
		int vertexCount = verts[0].getElementsCount();
		float[] toReturn = new float[verts.length * vertexCount];
		for (int i = 0; i < verts.length; i++) {
			Vertex vert = verts[i];
			vert.copyElements(toReturn, i * vertexCount);
		}
		
		return toReturn;
	}
	
	public int glGetID()
	{
		return bufferID;
	}
	
	
	public static class Builder
	{
		public static FloatBuffer createFloatBuffer(float[] array)
		{
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(array.length * 4);
			byteBuf.order(ByteOrder.nativeOrder());
			
			FloatBuffer buffer = byteBuf.asFloatBuffer();
			buffer.put(array);
			buffer.position(0);
			
			return buffer;
		}

		
		public static int glGenerateVertexBuffer(FloatBuffer buffer)
		{
			int[] handle = new int[1];
			GLES20.glGenBuffers(1, handle, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, handle[0]);
			
			// Size in bytes is capacity * 4.
			GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
	
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			
			return handle[0];
		}
	}
}

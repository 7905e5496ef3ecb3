/*
 * Uploads vertex indices to an OpenGL element array buffer as 16-bit shorts and keeps the
 * Java-side copy. Each constructor builds a direct ShortBuffer, then creates and fills the GL
 * buffer, so it must run on a thread with a current GL context.
 */
package com.weltatro.framework.buffers;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

public class IndexBuffer
{
	ShortBuffer buffer = null;
	int bufferID = -1;
	
	public IndexBuffer(int[] data)
	{
		buffer = Builder.createShortBuffer(data);
		bufferID = Builder.glGenerateIndexBuffer(buffer);
	}
	
	public IndexBuffer(short[] shorts)
	{
		buffer = Builder.createShortBuffer(shorts);
		bufferID = Builder.glGenerateIndexBuffer(buffer);
	}
	
	public void glBind()
	{
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, bufferID);
	}
	
	public int glGetCapacity()
	{
		// Counts indices, not bytes.
		return buffer.capacity();
	}
	
	public int glGetID()
	{
		return bufferID;
	}
	

	public static class Builder
	{
		public static ShortBuffer createShortBuffer(short[] array)
		{
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(array.length * 2);
			byteBuf.order(ByteOrder.nativeOrder());
			
			ShortBuffer buffer = byteBuf.asShortBuffer();
			buffer.put(array);
			buffer.position(0);
			
			return buffer;
		}
		
		public static ShortBuffer createShortBuffer(int[] array)
		{
			// Two bytes per index in native byte order, since OpenGL reads this memory directly.
			ByteBuffer byteBuf = ByteBuffer.allocateDirect(array.length * 2);
			byteBuf.order(ByteOrder.nativeOrder());
			
			ShortBuffer buffer = byteBuf.asShortBuffer();
			for (int i = 0; i < array.length; i++)
				buffer.put((short) array[i]);
			buffer.position(0);
			
			return buffer;
		}

		public static int glGenerateIndexBuffer(ShortBuffer buffer)
		{
			int[] handle = new int[1];
			GLES20.glGenBuffers(1, handle, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, handle[0]);

			// Size is in bytes, capacity * 2: 36 indices upload 72 bytes.
			GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffer.capacity() * 2, buffer, GLES20.GL_STATIC_DRAW);

			// Both targets are unbound afterwards, so the new buffer is not left bound.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
			
			return handle[0];
		}
	}
}

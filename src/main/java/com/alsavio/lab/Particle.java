/*
 * A single billboard: one quad whose four vertices share the centre position and differ only by a
 * corner coordinate, leaving expansion by size to the vertex shader. Each particle owns its vertex
 * and index buffers. Callers bind them, then set the attribute pointers, then call draw.
 */
package com.alsavio.lab;

import android.opengl.GLES20;

import com.weltatro.framework.Texture2D;
import com.weltatro.framework.buffers.IndexBuffer;
import com.weltatro.framework.buffers.VertexBuffer;

public class Particle {
	IndexBuffer indexBuffer;
	VertexBuffer vertexBuffer;
	Texture2D texture;
	
	public Particle(float x, float y, float z, float size, Texture2D texture) {
		this.texture = texture;
		// every corner shares the centre; texture coordinates and size are used to expand the quad
		float[] verts = {
				x, y, z, 0, 0, size,
				x, y, z, 1, 0, size,
				x, y, z, 0, 1, size,
				x, y, z, 1, 1, size,
		};		
		
		// Six floats per vertex: position x, y and z, corner u and v, and size.
		vertexBuffer = new VertexBuffer(verts);

		// Triangles (2,1,0) and (2,3,1) together cover corners (0,0), (1,0), (0,1) and (1,1),
		// which is the whole quad.
		short[] indices = {
				2, 1, 0,
				2, 3, 1
		};
		indexBuffer = new IndexBuffer(indices);		
	}
	
	public void bindBuffers() {
		vertexBuffer.glBind();
		indexBuffer.glBind();
	}
	
	public void draw() {		
		texture.glActivate(GLES20.GL_TEXTURE0);		
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.glGetCapacity(), GLES20.GL_UNSIGNED_SHORT, 0);			
	}
}

/*
 * Turns a heightmap and a texture into a drawable terrain mesh whose grid size is the bitmap's
 * width and height. The index list is built first because the normal pass needs it. The resulting
 * vertices and indices are then stored in GPU buffers. draw selects the program, binds the
 * buffers, activates the texture on unit 0 and sets the attribute pointers before issuing an
 * indexed triangle draw.
 */
package com.alsavio.lab;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.alsavio.glUtil.Lab;
import com.alsavio.glUtil.OptimizedLab;
import com.weltatro.framework.Texture2D;
import com.weltatro.framework.VertexPositionTextureNormal;
import com.weltatro.framework.buffers.IndexBuffer;
import com.weltatro.framework.buffers.VertexBuffer;
import com.weltatro.framework.program.Program;

public class Terrain {
	VertexBuffer vertexBuffer = null;
	IndexBuffer indexBuffer = null;
	Program program;
	Context context;
	Texture2D texture;
	
	public Terrain(Context context, Program program, Bitmap heightmap, Bitmap texture) {
		this.context = context;
		this.program = program;
		this.texture = new Texture2D(texture);
		
		initGeometry(heightmap);
	}
	
	void initGeometry(Bitmap heightmap) {
		int w = heightmap.getWidth();
		int h = heightmap.getHeight();		
		short[] indices = Lab.getIndexes(w, h);
		// 0.2 is the grid scale: it sets the spacing between neighbouring vertices and, through
		// the heightmap step, the height range.
		float[] verts = OptimizedLab.genGrid(w, h, 0.2f, heightmap);		
		OptimizedLab.calcNormals(indices, verts);
		
		vertexBuffer = new VertexBuffer(verts);
		indexBuffer = new IndexBuffer(indices);
	}
	
	void initGeometry2(Bitmap heightmap) {
		int w = heightmap.getWidth();
		int h = heightmap.getHeight();		
		short[] indices = Lab.getIndexes(w, h);
		VertexPositionTextureNormal[] verts = Lab.genGridVerts(w, h, 0.2f, heightmap);
		Lab.calcVertsNormals(indices, verts); 
		
		
		vertexBuffer = new VertexBuffer(verts);
		indexBuffer = new IndexBuffer(indices);
	}
	
	public void bindBuffers() {
		vertexBuffer.glBind();
		indexBuffer.glBind();		
	}
	
	public void draw() {
		// useProgram comes first so the sampler uniform set inside bindBuffersToAttribs goes to
		// this program.
		program.useProgram();		
		bindBuffers();
		texture.glActivate(GLES20.GL_TEXTURE0);
		// Attribute pointers are set after bindBuffers so they refer to this terrain's vertex
		// buffer rather than to one left bound by an earlier draw.
		program.bindBuffersToAttribs();
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexBuffer.glGetCapacity(), GLES20.GL_UNSIGNED_SHORT, 0);		
	}
}

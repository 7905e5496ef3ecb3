/*
 * Builds terrain geometry from a heightmap. It makes a width-by-height grid of vertices centred on
 * the origin, with heights taken from the red channel. It builds an index list that covers each
 * grid cell with two triangles, and per-vertex normals averaged over the faces sharing each
 * vertex. Vertices are laid out row by row, so vertex z*width+x matches grid position (x, z),
 * which is what getIndexes assumes.
 */
package com.alsavio.glUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.weltatro.framework.Vector2;
import com.weltatro.framework.Vector3;
import com.weltatro.framework.VertexPositionTextureNormal;

/**
* Some utility for easy operation
*/
public final class Lab {

	/**
	 * Generate a grid formed by points from the values of an heightmap
	 */
	public static VertexPositionTextureNormal[] genGridVerts(int width, int height, float scale, Bitmap heightmap)
	{
		VertexPositionTextureNormal[] verts = new VertexPositionTextureNormal[width * height];
		
		int x, z;
		int index = 0;
		
		for (z = 0; z < height; z++) { 
			for (x = 0; x < width; x++) {
				
				Vector3 pos = new Vector3();
				// Centres the grid on the origin: with width 5 and scale 0.2, x=0 gives -0.4 and
				// x=4 gives 0.4.
				pos.x = (x - (width - 1) / 2f) * scale;
				pos.z = (z - (height - 1) / 2f) * scale;
				
				Vector3 normal = new Vector3(0, 0, 0);
				// Texture coordinates run from 0 at the first column or row to 1 at the last.
				Vector2 textureCoordinate = new Vector2(x / (float)(width - 1), z / (float)(height - 1));
				// Height is the red channel (0 to 255) times scale/10; with scale 0.2, a red value
				// of 255 gives 5.1.
				pos.y = Color.red(heightmap.getPixel(x, z)) * scale / 10;
				verts[index] = new VertexPositionTextureNormal(pos, normal, textureCoordinate);
				index = index + 1;
			}
		}
		
		return verts;
	}
	
	/**
	 * Calculate the normals in every vertex in the grid
	 */
	public static void calcVertsNormals(short[] indices, VertexPositionTextureNormal[] verts) {
		
		for (int i = 0; i < indices.length; i += 3) {
	        Vector3 v1 = verts[indices[i]    ].Position,
	                v2 = verts[indices[i + 1]].Position,
	                v3 = verts[indices[i + 2]].Position;
	        // The face normal is the cross product of edges v2-v1 and v3-v1. It is normalized so
	        // each face counts equally whatever its area, then added into all three of its
	        // vertices.
	        Vector3 vu = Vector3.sub(v3, v1),
	                vt = Vector3.sub(v2, v1),
	                normal = Vector3.cross(vt, vu);
	        normal.normalize();
	
	        verts[indices[i]    ].Normal.add(normal);
	        verts[indices[i + 1]].Normal.add(normal);
	        verts[indices[i + 2]].Normal.add(normal);
		}
		
	    // A second pass turns each vertex's summed face normals into a unit vector.
	    for (int i = 0; i < verts.length; i++)
	    {
	        verts[i].Normal.normalize();
	    }
	}
	
	/**
	 * Calculate the indexes to build the grid
	 */
	public static short[] getIndexes(int width, int height) {
		// Each of the (width-1)*(height-1) cells needs two triangles of three indices each, so a
		// 3x3 grid gives 4 cells and 24 indices.
		short[] indices = new short[(width - 1) * 6 * (height - 1)];
		
		int n = 0;
		
		for (int i = 0; i <= height - 2; i++) {
			for (int j = 0; j <= width - 2; j++) {
				// t is the cell's top-left vertex. The cell uses t, t+1, t+width and t+width+1 and
				// is split along the diagonal from t to t+width+1.
				int t = j + i * width;
				indices[n++] = (short)(t + width + 1);
				indices[n++] = (short)(t + 1);
				indices[n++] = (short)(t);
				indices[n++] = (short)(t + width);
				indices[n++] = (short)(t + width + 1);
				indices[n++] = (short)(t);
			}
		}
		
		return indices;
	}
}

package com.alsavio.glUtil;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Lab's grid and normals on a flat float array in VertexPositionTextureNormal's layout: 8 floats
 * a vertex, position at 0, normal at 3, texture coordinate at 6.
 */
public final class OptimizedLab {

	/**
	 * The grid Lab.genGridVerts builds, with zero normals: height is red * scale / 10.
	 */
	public static float[] genGrid(int width, int height, float scale, Bitmap heightmap) {
		float[] verts = new float[width * height * 8];
		int i = 0;
		for (int z = 0; z < height; z++) {
			for (int x = 0; x < width; x++, i += 8) {
				verts[i] = (x - (width - 1) / 2f) * scale;
				verts[i + 1] = Color.red(heightmap.getPixel(x, z)) * scale / 10;
				verts[i + 2] = (z - (height - 1) / 2f) * scale;
				verts[i + 6] = x / (float) (width - 1);
				verts[i + 7] = z / (float) (height - 1);
			}
		}
		return verts;
	}

	/**
	 * What Lab.calcVertsNormals does: each face normal (v2-v1) x (v3-v1), normalised, is added to
	 * its three vertices, then every sum is normalised. The normals must start at zero. Indices
	 * are read unsigned, as GL draws them.
	 */
	public static void calcNormals(short[] indices, float[] verts) {
		float[] n = new float[3];
		for (int i = 0; i < indices.length; i += 3) {
			int a = (indices[i] & 0xFFFF) * 8, b = (indices[i + 1] & 0xFFFF) * 8, c = (indices[i + 2] & 0xFFFF) * 8;
			float tx = verts[b] - verts[a], ty = verts[b + 1] - verts[a + 1], tz = verts[b + 2] - verts[a + 2],
			      ux = verts[c] - verts[a], uy = verts[c + 1] - verts[a + 1], uz = verts[c + 2] - verts[a + 2];
			n[0] = ty * uz - tz * uy;
			n[1] = tz * ux - tx * uz;
			n[2] = tx * uy - ty * ux;
			normalize(n, 0);
			for (int j = 0; j < 3; j++) {
				verts[a + 3 + j] += n[j];
				verts[b + 3 + j] += n[j];
				verts[c + 3 + j] += n[j];
			}
		}
		for (int i = 3; i < verts.length; i += 8)
			normalize(verts, i);
	}

	/** As Vector3.normalize: a zero vector stays zero. */
	static void normalize(float[] v, int at) {
		float length = (float) Math.sqrt(v[at] * v[at] + v[at + 1] * v[at + 1] + v[at + 2] * v[at + 2]);
		if (length > 0) {
			v[at] /= length;
			v[at + 1] /= length;
			v[at + 2] /= length;
		}
	}
}

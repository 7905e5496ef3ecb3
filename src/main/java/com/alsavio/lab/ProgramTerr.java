/*
 * Shader program wrapper for the terrain mesh. It holds attribute locations for position, normal
 * and texture coordinate, a texture sampler, and setters for the World, View and Projection
 * matrices.
 */
package com.alsavio.lab;

import android.opengl.GLES20;

import com.weltatro.framework.VertexPositionTextureNormal;
import com.weltatro.framework.program.Program;

public class ProgramTerr extends Program {
	
	/**
	 * These initializers run only after the Program constructor has built the program, so the
	 * location lookups have a program to query.
	 */
	int 
	
			// Attributes
			vPosition    = super.glGetAttributePosition("vPosition"),
			vNormal = super.glGetAttributePosition("vNormal"),
			vTexCoord = super.glGetAttributePosition("vTexCoord"),			    		
			
			// Uniforms
			texSampler = super.glGetUniformPosition("texSampler");

	public ProgramTerr(String vShaderCode, String fShaderCode) {
		super(vShaderCode, fShaderCode);		
	}
	
	public void setWorld(float[] value) {
		super.glSetUniformMatrix4fv("World", value);
	}
	
	public void setView(float[] value) {
		super.glSetUniformMatrix4fv("View", value);
	}
	
	public void setProjection(float[] value) {
		super.glSetUniformMatrix4fv("Projection", value);
	}
	
		
	@Override
	public void bindBuffersToAttribs() {		
		// The pointers follow the position, texture and normal vertex layout and refer to
		// whichever vertex buffer is currently bound, so Terrain binds its buffers first.
		VertexPositionTextureNormal.glBindBuffersToAttribs(vPosition, vNormal, vTexCoord);
		
		// bind sampler to texture0
		GLES20.glUniform1i(texSampler, 0);
	}	
}

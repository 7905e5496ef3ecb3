/*
 * Shader program wrapper for the cloud billboards. It looks up the position, corner coordinate and
 * size attributes plus the texture sampler. It offers setters for the World, View and Projection
 * matrices and for the camera position and up vector. bindBuffersToAttribs has to run after a
 * particle's vertex buffer is bound.
 */
package com.alsavio.lab;

import android.opengl.GLES20;

import com.weltatro.framework.VertexBillboard;
import com.weltatro.framework.program.Program;

public class ProgramClo extends Program {
	
	/**
	 * Field initializers run after the Program constructor returns, so the shader program already
	 * exists when these locations are looked up.
	 */
	int 
	
			// Attributes
			vPosition    = super.glGetAttributePosition("vPosition"),
			vTexCoord = super.glGetAttributePosition("vTexCoord"),
		    vSize = super.glGetAttributePosition("vSize"),		    		
			
			// Uniforms
			texSampler = super.glGetUniformPosition("texSampler");

	public ProgramClo(String vShaderCode, String fShaderCode) {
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
	
	public void setCamPos(float[] value) {
		super.glSetUniform3fv("CamPos", value);
	}
	
	public void setCamUp(float[] value) {
		super.glSetUniform3fv("CamUp", value);
	}
		
	@Override
	public void bindBuffersToAttribs() {		
		// The attribute pointers use the billboard layout of position, corner and size, and refer
		// to whichever vertex buffer is bound at this moment.
		VertexBillboard.glBindBuffersToAttribs(vPosition, vTexCoord, vSize);
		
		// bind sampler to texture0
		GLES20.glUniform1i(texSampler, 0);
	}	
}

/*
 * Compiles a vertex and a fragment shader with OpenGL ES 2.0, links them into one program, and
 * caches the locations of the program's active attributes and uniforms by name. The constructor
 * runs the steps in order: glLoadShader for each stage, Builder.glCreateProgram to attach and
 * link, then the two retrieval methods and glActivateAttributes. Callers then select the program
 * with useProgram and set uniforms either by name or by a cached location. Every call needs a
 * current GL context on the calling thread, and a failed compile or link surfaces as a
 * RuntimeException.
 */
package com.weltatro.framework.program;

import android.opengl.GLES20;
import android.util.Log;

import java.util.Hashtable;

public class Program {

	/**
	 * Filled by the retrieval methods after linking; keys are names as GL reports them, values are
	 * their locations.
	 */
	protected Hashtable<String, Integer> attributes;
	protected Hashtable<String, Integer> uniforms;

	protected int vShader;
	protected int fShader;
	protected int id;

	/**
	 * Active attributes and uniforms can only be queried once linking has succeeded, so the
	 * retrieval calls must follow glCreateProgram.
	 */
	public Program(String vShaderCode, String fShaderCode) {
		this.vShader = glLoadShader(GLES20.GL_VERTEX_SHADER, vShaderCode);
		this.fShader = glLoadShader(GLES20.GL_FRAGMENT_SHADER, fShaderCode);
		id = Builder.glCreateProgram(vShader, fShader);
		glRetrieveAttributes(id);
		glRetrieveUniforms(id);
		glActivateAttributes();
	}

	public void bindBuffersToAttribs() {

	}

	public void useProgram() {
		GLES20.glUseProgram(id);
	}

	public int getID() {
		return this.id;
	}

	/**
	 * An unknown name makes get return null, and unboxing that to int throws NullPointerException,
	 * so the name must be active in the linked program.
	 */
	public int glGetAttributePosition(String attributeName) {
		return this.attributes.get(attributeName);
	}

	public int glGetUniformPosition(String uniformName) {
		return this.uniforms.get(uniformName);
	}

	public void glSetUniformMatrix4fv(String uName, float[] matrix) {
		glSetUniformMatrix4fv(uniforms.get(uName), matrix);
	}

	/**
	 * A uniform call affects the program currently in use, so useProgram must come first; the
	 * array must hold 16 floats read column-major, since transpose is false.
	 */
	public void glSetUniformMatrix4fv(int uid, float[] matrix) {
		GLES20.glUniformMatrix4fv(uid, 1, false, matrix, 0);
	}

	public void glSetUniform3fv(String uName, float[] f) {
		glSetUniform3fv(uniforms.get(uName), f);
	}

	/**
	 * Only the first three elements are read; an array shorter than three throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void glSetUniform3fv(int uid, float[] f) {
		GLES20.glUniform3f(uid, f[0], f[1], f[2]);
	}

	public int glGetVShader() {
		return vShader;
	}

	public int glGetFShader() {
		return fShader;
	}

	public static class Builder {
		/**
		 * Throws if GL cannot create a program object or if linking fails.
		 */
		public static int glCreateProgram(int vertexShader, int fragmentShader) {
			int program = GLES20.glCreateProgram();
	        if (program == 0) {
	            throw new RuntimeException("Error creating program.");
	        }
	 
	        GLES20.glAttachShader(program, vertexShader);
	        GLES20.glAttachShader(program, fragmentShader);
	 
	        GLES20.glLinkProgram(program);
	 
	        int[] linkStatus = new int[1];
	        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
	        // The info log is read before the program is deleted, because deleting the program
	        // discards it.
	        if (linkStatus[0] == 0) {
	            String infolog = GLES20.glGetProgramInfoLog(program);
	            String given = "Error linking program:" + infolog;
	            GLES20.glDeleteProgram(program);
	            Log.e("Program", given);
	            throw new RuntimeException(given);
	        }
	        
	        return program;
		}
	}

	/**
	 * Throws if GL returns 0 for a new shader or if compilation fails; a failed shader is deleted
	 * after its log is read and logged.
	 */
	protected static int glLoadShader(int type, String code) {
		int shader = GLES20.glCreateShader(type);
		if (shader == 0) {
			throw new RuntimeException("Error Creating shader.");
		}
		GLES20.glShaderSource(shader, code);
		GLES20.glCompileShader(shader);

		int[] compiled = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			String infolog = GLES20.glGetShaderInfoLog(shader);
			String given = "Error loading shader:" + infolog;
			GLES20.glDeleteShader(shader);
			Log.e("Shader", given);
			throw new RuntimeException(given);
		}
		return shader;
	}

	private void glRetrieveUniforms(int pid) {
		if (this.uniforms != null) {
			this.uniforms.clear();
		} else {
			this.uniforms = new Hashtable<String, Integer>();
		}
		int[] maxUniforms = new int[] { -1 };
		GLES20.glGetProgramiv(pid, GLES20.GL_ACTIVE_UNIFORMS, maxUniforms, 0);
		for (int i = 0; i < maxUniforms[0]; i++) {
			int[] size = new int[] { 0 };
			int[] type = new int[] { 0 };
			int[] len = new int[] { 0 };
			// Names are read into a 50-byte buffer, and len receives the count actually written,
			// so a longer name comes back cut short.
			byte[] name = new byte[50];
			GLES20.glGetActiveUniform(pid, i, 50, len, 0, size, 0, type, 0,
					name, 0);
			String cname = new String(name, 0, len[0]);
			int loc = GLES20.glGetUniformLocation(pid, cname);
			this.uniforms.put(cname, loc);
		}
	}

	private void glRetrieveAttributes(int pid) {
		if (this.attributes != null) {
			this.attributes.clear();
		} else {
			this.attributes = new Hashtable<String, Integer>();
		}
		int[] maxAttribs = new int[] { -1 };
		GLES20.glGetProgramiv(pid, GLES20.GL_ACTIVE_ATTRIBUTES, maxAttribs, 0);
		for (int i = 0; i < maxAttribs[0]; i++) {
			int[] size = new int[] { 0 };
			int[] type = new int[] { 0 };
			int[] len = new int[] { 0 };
			byte[] name = new byte[50];
			GLES20.glGetActiveAttrib(pid, i, 50, len, 0, size, 0, type, 0,
					name, 0);
			String cname = new String(name, 0, len[0]);
			int loc = GLES20.glGetAttribLocation(pid, cname);
			this.attributes.put(cname, loc);
		}
	}

	/**
	 * Enables a vertex array at every attribute location, so each one must be given data before
	 * drawing.
	 */
	private void glActivateAttributes() {
		for (Integer aId : this.attributes.values()) {
			GLES20.glEnableVertexAttribArray(aId);
		}
	}

	/**
	 * Frees the shader compiler's resources; GL ES loads it again if another shader is compiled
	 * later.
	 */
	public static void releaseCompiler() {
		GLES20.glReleaseShaderCompiler();
	}
}

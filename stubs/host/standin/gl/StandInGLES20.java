// Stand-in for the GPU and its EGL thread, not rebuilt: a test-only Robolectric shadow; nothing is drawn.
package standin.gl;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers the program queries from the shader sources: every shader compiles, every program links,
 * and its active attributes and uniforms are the ones declared in the sources attached, in
 * declaration order, each located at its index. Ids come from one counter. The other GLES20
 * calls stay Robolectric's no-ops for native methods.
 */
@Implements(GLES20.class)
public class StandInGLES20 {
	static int lastId;
	/** Shader id to its source; program id to the sources attached to it. */
	static final Map<Integer, String> sources = new HashMap<>();
	static int current;
	/** Program in use to {glDrawElements calls, indices summed}, in the order first drawn. */
	public static final Map<Integer, int[]> draws = new LinkedHashMap<>();

	static List<String> declared(int program, String kind) {
		Set<String> names = new LinkedHashSet<>();
		Matcher m = Pattern.compile("\\b" + kind + "\\s+(?:(?:lowp|mediump|highp)\\s+)?\\w+\\s+(\\w+)")
				.matcher(sources.getOrDefault(program, ""));
		while (m.find())
			names.add(m.group(1));
		return new ArrayList<>(names);
	}

	static void name(List<String> names, int index, int[] length, int lengthOffset, byte[] name, int nameOffset) {
		byte[] bytes = names.get(index).getBytes();
		System.arraycopy(bytes, 0, name, nameOffset, bytes.length);
		length[lengthOffset] = bytes.length;
	}

	@Implementation
	protected static int glCreateShader(int type) {
		return ++lastId;
	}

	@Implementation
	protected static void glShaderSource(int shader, String string) {
		sources.put(shader, string);
	}

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, int[] params, int offset) {
		if (pname == GLES20.GL_COMPILE_STATUS)
			params[offset] = 1;
	}

	@Implementation
	protected static int glCreateProgram() {
		return ++lastId;
	}

	@Implementation
	protected static void glAttachShader(int program, int shader) {
		sources.put(program, sources.getOrDefault(program, "") + "\n" + sources.get(shader));
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, int[] params, int offset) {
		if (pname == GLES20.GL_LINK_STATUS)
			params[offset] = 1;
		else if (pname == GLES20.GL_ACTIVE_ATTRIBUTES)
			params[offset] = declared(program, "attribute").size();
		else if (pname == GLES20.GL_ACTIVE_UNIFORMS)
			params[offset] = declared(program, "uniform").size();
	}

	@Implementation
	protected static void glGetActiveAttrib(int program, int index, int bufsize, int[] length, int lengthOffset,
			int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
		name(declared(program, "attribute"), index, length, lengthOffset, name, nameOffset);
	}

	@Implementation
	protected static void glGetActiveUniform(int program, int index, int bufsize, int[] length, int lengthOffset,
			int[] size, int sizeOffset, int[] type, int typeOffset, byte[] name, int nameOffset) {
		name(declared(program, "uniform"), index, length, lengthOffset, name, nameOffset);
	}

	@Implementation
	protected static int glGetAttribLocation(int program, String name) {
		return declared(program, "attribute").indexOf(name);
	}

	@Implementation
	protected static int glGetUniformLocation(int program, String name) {
		return declared(program, "uniform").indexOf(name);
	}

	@Implementation
	protected static void glGenBuffers(int n, int[] buffers, int offset) {
		for (int i = 0; i < n; i++)
			buffers[offset + i] = ++lastId;
	}

	@Implementation
	protected static void glGenTextures(int n, int[] textures, int offset) {
		glGenBuffers(n, textures, offset);
	}

	@Implementation
	protected static void glUseProgram(int program) {
		current = program;
	}

	@Implementation
	protected static void glDrawElements(int mode, int count, int type, int offset) {
		int[] d = draws.computeIfAbsent(current, k -> new int[2]);
		d[0]++;
		d[1] += count;
	}
}

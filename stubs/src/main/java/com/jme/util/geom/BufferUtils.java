// Plain stand-in for the engine class com.jme.util.geom.BufferUtils, written from this project's calls; it renders nothing.
package com.jme.util.geom;

import com.jme.math.Vector3f;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class BufferUtils {
	private BufferUtils() {
	}

	public static FloatBuffer createVector3Buffer(int vertices) {
		return FloatBuffer.allocate(3 * vertices);
	}

	public static FloatBuffer createVector2Buffer(int vertices) {
		return FloatBuffer.allocate(2 * vertices);
	}

	/** A new buffer holding a copy of data, positioned at 0. */
	public static IntBuffer createIntBuffer(int... data) {
		IntBuffer buf = IntBuffer.allocate(data.length);
		buf.put(data).flip();
		return buf;
	}

	/** index counts vectors, not floats. */
	public static void setInBuffer(Vector3f v, FloatBuffer buf, int index) {
		buf.put(index * 3, v.x).put(index * 3 + 1, v.y).put(index * 3 + 2, v.z);
	}

	public static void populateFromBuffer(Vector3f v, FloatBuffer buf, int index) {
		v.set(buf.get(index * 3), buf.get(index * 3 + 1), buf.get(index * 3 + 2));
	}
}

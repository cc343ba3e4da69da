// Plain stand-in for the engine class com.jme.math.Vector3f, written from this project's calls; it renders nothing.
package com.jme.math;

public class Vector3f {
	public float x, y, z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3f set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3f set(Vector3f v) {
		return set(v.x, v.y, v.z);
	}

	public Vector3f add(Vector3f v) {
		return new Vector3f(x + v.x, y + v.y, z + v.z);
	}

	public Vector3f addLocal(Vector3f v) {
		return set(x + v.x, y + v.y, z + v.z);
	}

	public Vector3f subtract(Vector3f v) {
		return new Vector3f(x - v.x, y - v.y, z - v.z);
	}

	public Vector3f subtractLocal(Vector3f v) {
		return set(x - v.x, y - v.y, z - v.z);
	}

	public Vector3f mult(float s) {
		return new Vector3f(x * s, y * s, z * s);
	}

	public Vector3f multLocal(float s) {
		return set(x * s, y * s, z * s);
	}

	public float dot(Vector3f v) {
		return x * v.x + y * v.y + z * v.z;
	}

	public Vector3f cross(Vector3f v) {
		return new Vector3f(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public Vector3f crossLocal(Vector3f v) {
		return set(y * v.z - z * v.y, z * v.x - x * v.z, x * v.y - y * v.x);
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y + z * z);
	}

	/** A zero vector is left as it is. */
	public Vector3f normalizeLocal() {
		float len = length();
		return len == 0 ? this : set(x / len, y / len, z / len);
	}

	/** this = (1 - t) * this + t * other. */
	public Vector3f interpolate(Vector3f other, float t) {
		return set((1 - t) * x + t * other.x, (1 - t) * y + t * other.y, (1 - t) * z + t * other.z);
	}

	public String toString() {
		return Vector3f.class.getName() + " [X=" + x + ", Y=" + y + ", Z=" + z + "]";
	}

	/** Compares values; -0 equals 0. */
	public boolean equals(Object o) {
		if (!(o instanceof Vector3f)) {
			return false;
		}
		Vector3f v = (Vector3f) o;
		// Adding 0f turns -0 into +0 before Float.compare, while NaN still matches NaN; jME's
		// Vector3f uses Float.compare alone, where -0 and 0 differ.
		return Float.compare(x + 0f, v.x + 0f) == 0 && Float.compare(y + 0f, v.y + 0f) == 0
				&& Float.compare(z + 0f, v.z + 0f) == 0;
	}

	public int hashCode() {
		return 31 * (31 * Float.floatToIntBits(x + 0f) + Float.floatToIntBits(y + 0f)) + Float.floatToIntBits(z + 0f);
	}
}

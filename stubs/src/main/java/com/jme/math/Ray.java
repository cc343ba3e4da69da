// Plain stand-in for the engine class com.jme.math.Ray, written from this project's calls; it renders nothing.
package com.jme.math;

public class Ray {
	public Vector3f origin, direction;

	public Ray(Vector3f origin, Vector3f direction) {
		this.origin = origin;
		this.direction = direction;
	}

	/**
	 * Ray-triangle test (Moller-Trumbore). Only hits in front of the origin (t > 0) count; the hit
	 * point goes into loc. The direction need not be normalised.
	 */
	public boolean intersectWhere(Vector3f v0, Vector3f v1, Vector3f v2, Vector3f loc) {
		Vector3f e1 = v1.subtract(v0), e2 = v2.subtract(v0);
		Vector3f p = direction.cross(e2);
		float det = e1.dot(p);
		if (det == 0) {
			return false;
		}
		Vector3f s = origin.subtract(v0);
		float u = s.dot(p) / det;
		if (u < 0 || u > 1) {
			return false;
		}
		Vector3f q = s.cross(e1);
		float v = direction.dot(q) / det;
		if (v < 0 || u + v > 1) {
			return false;
		}
		float t = e2.dot(q) / det;
		if (!(t > 0)) {
			return false;
		}
		if (loc != null) {
			loc.set(direction).multLocal(t).addLocal(origin);
		}
		return true;
	}
}

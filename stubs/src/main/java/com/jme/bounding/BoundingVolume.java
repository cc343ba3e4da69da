// Plain stand-in for the engine class com.jme.bounding.BoundingVolume, written from this project's calls; it renders nothing.
package com.jme.bounding;

import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public abstract class BoundingVolume {
	/** Fits the volume around the points (x, y, z triples up to the buffer's limit). */
	public abstract void computeFromPoints(FloatBuffer points);

	/** A new volume holding both. */
	public abstract BoundingVolume merge(BoundingVolume volume);

	/** A new volume scaled about the origin, then moved by translation. */
	public abstract BoundingVolume transform(float scale, Vector3f translation);
}

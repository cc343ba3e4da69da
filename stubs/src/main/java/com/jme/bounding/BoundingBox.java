// Plain stand-in for the engine class com.jme.bounding.BoundingBox, written from this project's calls; it renders nothing.
package com.jme.bounding;

import com.jme.math.Vector3f;

import java.nio.FloatBuffer;

public class BoundingBox extends BoundingVolume {
	public Vector3f center = new Vector3f();
	public float xExtent, yExtent, zExtent;

	public void computeFromPoints(FloatBuffer points) {
		int n = points == null ? 0 : points.limit() / 3;
		if (n == 0) {
			return;
		}
		float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
		float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (int i = 0; i < n * 3; i++) {
			float v = points.get(i);
			min[i % 3] = Math.min(min[i % 3], v);
			max[i % 3] = Math.max(max[i % 3], v);
		}
		set(this, min[0], min[1], min[2], max[0], max[1], max[2]);
	}

	/**
	 * This stub merges only boxes, since any other volume fails the cast, whereas the engine's
	 * BoundingBox also merges spheres and other volume types.
	 */
	public BoundingVolume merge(BoundingVolume volume) {
		BoundingBox b = (BoundingBox) volume;
		return set(new BoundingBox(), Math.min(center.x - xExtent, b.center.x - b.xExtent),
				Math.min(center.y - yExtent, b.center.y - b.yExtent), Math.min(center.z - zExtent, b.center.z - b.zExtent),
				Math.max(center.x + xExtent, b.center.x + b.xExtent), Math.max(center.y + yExtent, b.center.y + b.yExtent),
				Math.max(center.z + zExtent, b.center.z + b.zExtent));
	}

	public BoundingVolume transform(float scale, Vector3f translation) {
		BoundingBox b = new BoundingBox();
		b.center.set(center).multLocal(scale).addLocal(translation);
		b.xExtent = xExtent * Math.abs(scale);
		b.yExtent = yExtent * Math.abs(scale);
		b.zExtent = zExtent * Math.abs(scale);
		return b;
	}

	private static BoundingBox set(BoundingBox b, float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
		b.center.set((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2);
		b.xExtent = (maxX - minX) / 2;
		b.yExtent = (maxY - minY) / 2;
		b.zExtent = (maxZ - minZ) / 2;
		return b;
	}
}

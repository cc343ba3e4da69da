// Plain stand-in for the engine class com.jme.intersection.PickData, written from this project's calls; it renders nothing.
package com.jme.intersection;

import com.jme.math.Ray;
import com.jme.scene.batch.TriangleBatch;

public class PickData {
	private final Ray ray;
	private final TriangleBatch target;

	PickData(Ray ray, TriangleBatch target) {
		this.ray = ray;
		this.target = target;
	}

	public Ray getRay() {
		return ray;
	}

	public TriangleBatch getTargetMesh() {
		return target;
	}
}

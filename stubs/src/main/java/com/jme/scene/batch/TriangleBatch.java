// Plain stand-in for the engine class com.jme.scene.batch.TriangleBatch, written from this project's calls; it renders nothing.
package com.jme.scene.batch;

import com.jme.scene.TriMesh;

import java.nio.FloatBuffer;
import java.util.HashMap;

/** The single batch of a TriMesh; vertex and normal data live in the mesh. */
public class TriangleBatch {
	private final TriMesh parent;
	private final HashMap<Integer, FloatBuffer> textureBuffers = new HashMap<Integer, FloatBuffer>();

	public TriangleBatch(TriMesh parent) {
		this.parent = parent;
	}

	public TriMesh getParentGeom() {
		return parent;
	}

	public FloatBuffer getNormalBuffer() {
		return parent.getNormalBuffer(0);
	}

	public void setTextureBuffer(FloatBuffer buffer, int unit) {
		textureBuffers.put(unit, buffer);
	}
}

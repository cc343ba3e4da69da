// Plain stand-in for the engine class com.jme.scene.TriMesh, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.jme.renderer.Renderer;
import com.jme.scene.batch.TriangleBatch;
import com.jme.util.geom.BufferUtils;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/** One batch only; the batch index arguments are ignored. */
public class TriMesh extends Spatial {
	private final TriangleBatch batch = new TriangleBatch(this);
	private FloatBuffer vertexBuffer, normalBuffer, colorBuffer;
	private IntBuffer indexBuffer;
	private ColorRGBA defaultColor;
	private VBOInfo vboInfo;

	public TriMesh(String name) {
		super(name);
	}

	public TriangleBatch getBatch(int index) {
		return batch;
	}

	public void reconstruct(FloatBuffer vertices, FloatBuffer normals, FloatBuffer colors, FloatBuffer textureCoords,
			IntBuffer indices) {
		vertexBuffer = vertices;
		normalBuffer = normals;
		colorBuffer = colors;
		indexBuffer = indices;
		// Only the texture coordinates go into the batch; vertices, normals, colours and indices
		// stay on the mesh, unlike jME, where the batch holds them.
		batch.setTextureBuffer(textureCoords, 0);
	}

	public void setDefaultColor(ColorRGBA color) {
		defaultColor = color;
	}

	public FloatBuffer getVertexBuffer(int batchIndex) {
		return vertexBuffer;
	}

	public void setVertexBuffer(int batchIndex, FloatBuffer buffer) {
		vertexBuffer = buffer;
	}

	public FloatBuffer getNormalBuffer(int batchIndex) {
		return normalBuffer;
	}

	public void setNormalBuffer(int batchIndex, FloatBuffer buffer) {
		normalBuffer = buffer;
	}

	public void setIndexBuffer(int batchIndex, IntBuffer buffer) {
		indexBuffer = buffer;
	}

	public void setVBOInfo(VBOInfo info) {
		vboInfo = info;
	}

	public VBOInfo getVBOInfo(int batchIndex) {
		return vboInfo;
	}

	public int getTriangleCount() {
		return indexBuffer == null ? 0 : indexBuffer.limit() / 3;
	}

	/** Fills the three slots (creating missing vectors) with the triangle's local vertex positions. */
	public void getTriangle(int index, Vector3f[] vertices) {
		for (int i = 0; i < 3; i++) {
			if (vertices[i] == null) {
				vertices[i] = new Vector3f();
			}
			BufferUtils.populateFromBuffer(vertices[i], vertexBuffer, indexBuffer.get(index * 3 + i));
		}
	}

	public void updateModelBound() {
		if (modelBound != null && vertexBuffer != null) {
			modelBound.computeFromPoints(vertexBuffer);
		}
	}

	/**
	 * Draws nothing, while jME's TriMesh.draw hands the mesh to the renderer.
	 */
	public void draw(Renderer r) {
	}
}

// Plain stand-in for the engine class com.jme.scene.Spatial, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.bounding.BoundingVolume;
import com.jme.math.Vector3f;

public abstract class Spatial extends SceneElement {
	protected Node parent;
	protected final Vector3f localTranslation = new Vector3f(), worldTranslation = new Vector3f();
	protected float localScale = 1, worldScale = 1;
	protected BoundingVolume modelBound, worldBound;

	public Spatial(String name) {
		super(name);
	}

	public Node getParent() {
		return parent;
	}

	/** The live vector. */
	public Vector3f getLocalTranslation() {
		return localTranslation;
	}

	/** Copies the values; the argument is not kept. */
	public void setLocalTranslation(Vector3f translation) {
		localTranslation.set(translation);
	}

	public void setLocalScale(float scale) {
		localScale = scale;
	}

	public Vector3f getWorldTranslation() {
		return worldTranslation;
	}

	/** World scale and translation from the parent's current world values (no rotation). */
	public void updateWorldVectors() {
		if (parent == null) {
			worldScale = localScale;
			worldTranslation.set(localTranslation);
		} else {
			worldScale = parent.worldScale * localScale;
			worldTranslation.set(localTranslation).multLocal(parent.worldScale).addLocal(parent.worldTranslation);
		}
	}

	public void updateGeometricState(float time, boolean initiator) {
		updateWorldVectors();
		updateWorldBound();
	}

	public void setModelBound(BoundingVolume bound) {
		modelBound = bound;
	}

	public void updateModelBound() {
	}

	public BoundingVolume getWorldBound() {
		return worldBound;
	}

	/** The model bound scaled and moved to the world translation. */
	public void updateWorldBound() {
		worldBound = modelBound == null ? null : modelBound.transform(worldScale, worldTranslation);
	}
}

// Plain stand-in for the engine class com.jme.scene.SceneElement, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.scene.state.RenderState;

public abstract class SceneElement {
	public static final int CULL_DYNAMIC = 1;
	protected static final int LOCKED_BOUNDS = 1, LOCKED_TRANSFORMS = 2, LOCKED_SHADOWS = 4, LOCKED_MESH_DATA = 8;

	protected String name;
	/** Lock flags only; they do not block any update. */
	protected int locks;
	protected int renderQueueMode, cullMode, lightCombineMode, textureCombineMode;
	protected final RenderState[] renderStates = new RenderState[RenderState.RS_MAX_STATE];

	public SceneElement(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public int getLocks() {
		return locks;
	}

	public void lockBounds() {
		locks |= LOCKED_BOUNDS;
	}

	public void lockTransforms() {
		locks |= LOCKED_TRANSFORMS;
	}

	public void lockShadows() {
		locks |= LOCKED_SHADOWS;
	}

	public void lockMeshes() {
		locks |= LOCKED_MESH_DATA;
	}

	public void lock() {
		locks = LOCKED_BOUNDS | LOCKED_TRANSFORMS | LOCKED_SHADOWS | LOCKED_MESH_DATA;
	}

	public void unlockBounds() {
		locks &= ~LOCKED_BOUNDS;
	}

	public void unlockTransforms() {
		locks &= ~LOCKED_TRANSFORMS;
	}

	public void unlockShadows() {
		locks &= ~LOCKED_SHADOWS;
	}

	public void unlock() {
		locks = 0;
	}

	/** Stored by the state's type, replacing any earlier state of that type. */
	public void setRenderState(RenderState state) {
		renderStates[state.getType()] = state;
	}

	public void updateRenderState() {
	}

	public void setRenderQueueMode(int mode) {
		renderQueueMode = mode;
	}

	public void setCullMode(int mode) {
		cullMode = mode;
	}

	public void setLightCombineMode(int mode) {
		lightCombineMode = mode;
	}

	public void setTextureCombineMode(int mode) {
		textureCombineMode = mode;
	}
}

// Plain stand-in for the engine class com.jme.scene.state.RenderState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

public abstract class RenderState {
	public static final int RS_CULL = 0, RS_FOG = 1, RS_LIGHT = 2, RS_TEXTURE = 3, RS_ZBUFFER = 4, RS_MAX_STATE = 5;

	private boolean enabled = true;

	public abstract int getType();

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

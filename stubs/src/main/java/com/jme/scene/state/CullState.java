// Plain stand-in for the engine class com.jme.scene.state.CullState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

public class CullState extends RenderState {
	public static final int CS_NONE = 0, CS_BACK = 2;

	private int cullMode;

	public int getType() {
		return RS_CULL;
	}

	public void setCullMode(int mode) {
		cullMode = mode;
	}
}

// Plain stand-in for the engine class com.jme.scene.state.ZBufferState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

public class ZBufferState extends RenderState {
	private int function;

	public int getType() {
		return RS_ZBUFFER;
	}

	public void setFunction(int function) {
		this.function = function;
	}
}

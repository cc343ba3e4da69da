// Plain stand-in for the engine class com.jme.scene.PassNodeState, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.scene.state.RenderState;

public class PassNodeState {
	private final RenderState[] passStates = new RenderState[RenderState.RS_MAX_STATE];

	/** Stored by the state's type. */
	public void setPassState(RenderState state) {
		passStates[state.getType()] = state;
	}

	public RenderState getPassState(int type) {
		return passStates[type];
	}
}

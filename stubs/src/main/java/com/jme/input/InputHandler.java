// Plain stand-in for the engine class com.jme.input.InputHandler, written from this project's calls; it renders nothing.
package com.jme.input;

import java.util.ArrayList;

public class InputHandler {
	private final ArrayList<InputHandler> attached = new ArrayList<InputHandler>();

	public void addToAttachedHandlers(InputHandler handler) {
		attached.add(handler);
	}

	/** Updates the attached handlers. */
	public void update(float time) {
		for (InputHandler handler : attached) {
			handler.update(time);
		}
	}
}

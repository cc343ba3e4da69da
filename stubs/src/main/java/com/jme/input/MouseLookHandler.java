// Plain stand-in for the engine class com.jme.input.MouseLookHandler, written from this project's calls; it renders nothing.
package com.jme.input;

import com.jme.renderer.Camera;

/** Does not turn the camera. */
public class MouseLookHandler extends InputHandler {
	public MouseLookHandler(Camera cam, float speed) {
	}
}

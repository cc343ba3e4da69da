// Plain stand-in for the engine class com.jme.input.ChaseCamera, written from this project's calls; it renders nothing.
package com.jme.input;

import com.jme.renderer.Camera;
import com.jme.scene.Spatial;

import java.util.HashMap;

/** Does not move the camera. */
public class ChaseCamera extends InputHandler {
	public ChaseCamera(Camera cam, Spatial target, HashMap<String, Object> props) {
	}

	public void setActionSpeed(float speed) {
	}

	public void setMaxDistance(float distance) {
	}

	public void setMinDistance(float distance) {
	}
}

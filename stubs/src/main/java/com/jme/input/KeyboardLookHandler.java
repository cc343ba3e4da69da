// Plain stand-in for the engine class com.jme.input.KeyboardLookHandler, written from this project's calls; it renders nothing.
package com.jme.input;

import com.jme.math.Vector3f;
import com.jme.renderer.Camera;

/** W/S move along the camera direction, A/D toward its left/right, by moveSpeed * time. */
public class KeyboardLookHandler extends InputHandler {
	private final Camera cam;
	private final float moveSpeed;

	public KeyboardLookHandler(Camera cam, float moveSpeed, float turnSpeed) {
		this.cam = cam;
		this.moveSpeed = moveSpeed;
	}

	public void update(float time) {
		KeyInput keys = KeyInput.get();
		float d = moveSpeed * time;
		Vector3f loc = cam.getLocation();
		if (keys.isKeyDown(KeyInput.KEY_W)) {
			loc.addLocal(cam.getDirection().mult(d));
		}
		if (keys.isKeyDown(KeyInput.KEY_S)) {
			loc.subtractLocal(cam.getDirection().mult(d));
		}
		if (keys.isKeyDown(KeyInput.KEY_A)) {
			loc.addLocal(cam.getLeft().mult(d));
		}
		if (keys.isKeyDown(KeyInput.KEY_D)) {
			loc.subtractLocal(cam.getLeft().mult(d));
		}
		cam.update();
		super.update(time);
	}
}

// Plain stand-in for the engine class com.jme.renderer.Camera, written from this project's calls; it renders nothing.
package com.jme.renderer;

import com.jme.math.Vector2f;
import com.jme.math.Vector3f;

public class Camera {
	private final int width, height;
	private final Vector3f location = new Vector3f(), direction = new Vector3f(0, 0, -1),
			left = new Vector3f(-1, 0, 0), up = new Vector3f(0, 1, 0);
	/** frustumTop and frustumRight are the half height and half width of the near plane. */
	private float frustumNear, frustumFar, frustumTop, frustumRight;

	public Camera(int width, int height) {
		this.width = width;
		this.height = height;
		setFrustumPerspective(45, (float) width / height, 1, 1000);
	}

	public Vector3f getLocation() {
		return location;
	}

	public void setLocation(Vector3f location) {
		this.location.set(location);
	}

	public Vector3f getDirection() {
		return direction;
	}

	public Vector3f getLeft() {
		return left;
	}

	public Vector3f getUp() {
		return up;
	}

	/** left = worldUp x direction, up = direction x left, all normalised. */
	public void lookAt(Vector3f pos, Vector3f worldUp) {
		direction.set(pos).subtractLocal(location).normalizeLocal();
		left.set(worldUp).crossLocal(direction).normalizeLocal();
		up.set(direction).crossLocal(left).normalizeLocal();
	}

	public void setFrustumPerspective(float fovY, float aspect, float near, float far) {
		frustumTop = near * (float) Math.tan(Math.toRadians(fovY) / 2);
		frustumRight = frustumTop * aspect;
		frustumNear = near;
		frustumFar = far;
	}

	public void setFrustumFar(float far) {
		frustumFar = far;
	}

	public float getFrustumFar() {
		return frustumFar;
	}

	public float getFrustumNear() {
		return frustumNear;
	}

	public void update() {
	}

	/**
	 * Unprojects a screen point (x 0..width-1 left to right, y 0..height-1 bottom to top; the
	 * centre is width/2, height/2). Depth 0 is on the near plane, 1 on the far plane, linear in
	 * between.
	 */
	public Vector3f getWorldCoordinates(Vector2f screenPos, float zPos) {
		float sx = (2 * screenPos.x / width - 1) * frustumRight / frustumNear;
		float sy = (2 * screenPos.y / height - 1) * frustumTop / frustumNear;
		float d = frustumNear + zPos * (frustumFar - frustumNear);
		return location.add(direction.mult(d)).subtractLocal(left.mult(sx * d)).addLocal(up.mult(sy * d));
	}
}

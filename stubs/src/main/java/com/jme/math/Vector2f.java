// Plain stand-in for the engine class com.jme.math.Vector2f, written from this project's calls; it renders nothing.
package com.jme.math;

public class Vector2f {
	public float x, y;

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}
}

// Plain stand-in for the engine class com.jme.light.DirectionalLight, written from this project's calls; it renders nothing.
package com.jme.light;

import com.jme.math.Vector3f;

public class DirectionalLight extends Light {
	private Vector3f direction;

	public void setDirection(Vector3f direction) {
		this.direction = direction;
	}
}

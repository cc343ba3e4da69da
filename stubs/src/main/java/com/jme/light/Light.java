// Plain stand-in for the engine class com.jme.light.Light, written from this project's calls; it renders nothing.
package com.jme.light;

import com.jme.renderer.ColorRGBA;

public abstract class Light {
	private boolean enabled;
	private ColorRGBA ambient;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setAmbient(ColorRGBA ambient) {
		this.ambient = ambient;
	}
}

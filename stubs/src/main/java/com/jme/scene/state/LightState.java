// Plain stand-in for the engine class com.jme.scene.state.LightState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

import com.jme.light.Light;

import java.util.ArrayList;

public class LightState extends RenderState {
	private final ArrayList<Light> lights = new ArrayList<Light>();

	public int getType() {
		return RS_LIGHT;
	}

	public void attach(Light light) {
		lights.add(light);
	}

	public void detachAll() {
		lights.clear();
	}
}

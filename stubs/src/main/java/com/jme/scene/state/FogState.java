// Plain stand-in for the engine class com.jme.scene.state.FogState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

import com.jme.renderer.ColorRGBA;

public class FogState extends RenderState {
	private float density, start, end;
	private ColorRGBA color;
	private int densityFunction, applyFunction;

	public int getType() {
		return RS_FOG;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public void setColor(ColorRGBA color) {
		this.color = color;
	}

	public void setStart(float start) {
		this.start = start;
	}

	public void setEnd(float end) {
		this.end = end;
	}

	public void setDensityFunction(int function) {
		densityFunction = function;
	}

	public void setApplyFunction(int function) {
		applyFunction = function;
	}
}

// Plain stand-in for the engine class com.jme.renderer.ColorRGBA, written from this project's calls; it renders nothing.
package com.jme.renderer;

public class ColorRGBA {
	public static final ColorRGBA white = new ColorRGBA(1, 1, 1, 1);
	public static final ColorRGBA black = new ColorRGBA(0, 0, 0, 1);

	public float r, g, b, a;

	public ColorRGBA(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}

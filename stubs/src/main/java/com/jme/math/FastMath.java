// Plain stand-in for the engine class com.jme.math.FastMath, written from this project's calls; it renders nothing.
package com.jme.math;

public final class FastMath {
	private FastMath() {
	}

	public static float floor(float v) {
		return (float) Math.floor(v);
	}
}

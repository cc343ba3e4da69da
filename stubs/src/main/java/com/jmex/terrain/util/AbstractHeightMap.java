// Plain stand-in for the engine class com.jmex.terrain.util.AbstractHeightMap, written from this project's calls; it renders nothing.
package com.jmex.terrain.util;

public abstract class AbstractHeightMap {
	public static float NORMALIZE_RANGE = 255f;

	protected int[] heightData;
	protected int size;

	public int[] getHeightMap() {
		return heightData;
	}

	public int getSize() {
		return size;
	}
}

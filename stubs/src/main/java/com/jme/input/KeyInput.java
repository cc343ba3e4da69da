// Plain stand-in for the engine class com.jme.input.KeyInput, written from this project's calls; it renders nothing.
package com.jme.input;

/** Key state, set by the display's window (or by tests). */
public class KeyInput {
	public static final int KEY_ESCAPE = 1, KEY_W = 17, KEY_A = 30, KEY_S = 31, KEY_D = 32, KEY_F = 33;

	private static final KeyInput instance = new KeyInput();
	private final boolean[] down = new boolean[256];

	public static KeyInput get() {
		return instance;
	}

	public synchronized boolean isKeyDown(int key) {
		return down[key];
	}

	public synchronized void setKeyDown(int key, boolean isDown) {
		down[key] = isDown;
	}
}

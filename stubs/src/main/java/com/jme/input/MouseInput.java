// Plain stand-in for the engine class com.jme.input.MouseInput, written from this project's calls; it renders nothing.
package com.jme.input;

/** Mouse state, set by the display's window (or by tests); buttons 0 left, 1 right, y from the bottom. */
public class MouseInput {
	private static final MouseInput instance = new MouseInput();
	private final boolean[] buttons = new boolean[3];
	private int x, y;

	public static MouseInput get() {
		return instance;
	}

	public synchronized boolean isButtonDown(int button) {
		return buttons[button];
	}

	public synchronized void setButtonDown(int button, boolean down) {
		buttons[button] = down;
	}

	public synchronized int getXAbsolute() {
		return x;
	}

	public synchronized int getYAbsolute() {
		return y;
	}

	public synchronized void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setCursorVisible(boolean visible) {
	}
}

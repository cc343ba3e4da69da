// Plain stand-in for the engine class com.jme.input.KeyBindingManager, written from this project's calls; it renders nothing.
package com.jme.input;

import java.util.HashMap;
import java.util.HashSet;

public class KeyBindingManager {
	private static final KeyBindingManager instance = new KeyBindingManager();
	private final HashMap<String, Integer> keys = new HashMap<String, Integer>();
	/** Commands already reported without repeats since their key went down. */
	private final HashSet<String> held = new HashSet<String>();

	public static KeyBindingManager getKeyBindingManager() {
		return instance;
	}

	public synchronized void set(String command, int keyCode) {
		keys.put(command, keyCode);
	}

	public boolean isValidCommand(String command) {
		return isValidCommand(command, true);
	}

	/**
	 * With repeats: true while the key is down. Without: true only on the first check after the
	 * key went down, until it is seen released and pressed again.
	 */
	public synchronized boolean isValidCommand(String command, boolean allowRepeats) {
		Integer key = keys.get(command);
		if (key == null || !KeyInput.get().isKeyDown(key)) {
			held.remove(command);
			return false;
		}
		return allowRepeats || held.add(command);
	}
}

// Plain stand-in for the engine class com.jme.scene.PassNode, written from this project's calls; it renders nothing.
package com.jme.scene;

import java.util.ArrayList;

public class PassNode extends Node {
	private final ArrayList<PassNodeState> passes = new ArrayList<PassNodeState>();

	public PassNode(String name) {
		super(name);
	}

	public void addPass(PassNodeState pass) {
		passes.add(pass);
	}

	public int getPassCount() {
		return passes.size();
	}

	public PassNodeState getPass(int index) {
		return passes.get(index);
	}

	/** Removes the passes; the children stay. */
	public void clearAll() {
		passes.clear();
	}
}

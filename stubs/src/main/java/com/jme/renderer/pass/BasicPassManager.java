// Plain stand-in for the engine class com.jme.renderer.pass.BasicPassManager, written from this project's calls; it renders nothing.
package com.jme.renderer.pass;

import com.jme.renderer.Renderer;

import java.util.ArrayList;

public class BasicPassManager {
	private final ArrayList<RenderPass> passes = new ArrayList<RenderPass>();

	public void add(RenderPass pass) {
		passes.add(pass);
	}

	public void updatePasses(float tpf) {
	}

	public void renderPasses(Renderer r) {
	}
}

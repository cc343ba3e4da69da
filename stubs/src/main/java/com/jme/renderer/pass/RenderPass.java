// Plain stand-in for the engine class com.jme.renderer.pass.RenderPass, written from this project's calls; it renders nothing.
package com.jme.renderer.pass;

import com.jme.scene.Spatial;

import java.util.ArrayList;

public class RenderPass {
	private final ArrayList<Spatial> spatials = new ArrayList<Spatial>();

	public void add(Spatial spatial) {
		spatials.add(spatial);
	}
}

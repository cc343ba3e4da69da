// Plain stand-in for the engine class com.jme.scene.Skybox, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.image.Texture;

/** Holds its six textures only; it has no face geometry. */
public class Skybox extends Node {
	public static final int NORTH = 0, SOUTH = 1, EAST = 2, WEST = 3, UP = 4, DOWN = 5;

	private final Texture[] textures = new Texture[6];

	public Skybox(String name, float xExtent, float yExtent, float zExtent) {
		super(name);
	}

	public void setTexture(int face, Texture texture) {
		textures[face] = texture;
	}

	public void preloadTextures() {
	}
}

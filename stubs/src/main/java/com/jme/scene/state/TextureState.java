// Plain stand-in for the engine class com.jme.scene.state.TextureState, written from this project's calls; it renders nothing.
package com.jme.scene.state;

import com.jme.image.Texture;

import java.util.HashMap;

public class TextureState extends RenderState {
	private final HashMap<Integer, Texture> textures = new HashMap<Integer, Texture>();

	public int getType() {
		return RS_TEXTURE;
	}

	public void setTexture(Texture texture, int unit) {
		textures.put(unit, texture);
	}

	public Texture getTexture(int unit) {
		return textures.get(unit);
	}
}

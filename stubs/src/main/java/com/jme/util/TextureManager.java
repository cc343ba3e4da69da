// Plain stand-in for the engine class com.jme.util.TextureManager, written from this project's calls; it renders nothing.
package com.jme.util;

import com.jme.image.Texture;

import java.awt.Image;
import java.net.URL;

/** Nothing is read; the filters are ignored. */
public final class TextureManager {
	private TextureManager() {
	}

	/** Null for a null URL, else a texture located at the URL's string. */
	public static Texture loadTexture(URL file, int minFilter, int magFilter) {
		return file == null ? null : loadTexture(file.toString(), minFilter, magFilter);
	}

	public static Texture loadTexture(String resourceName, int minFilter, int magFilter) {
		Texture texture = new Texture();
		texture.setImageLocation(resourceName);
		return texture;
	}

	public static Texture loadTexture(Image image, int minFilter, int magFilter) {
		Texture texture = new Texture();
		texture.setImage(image);
		return texture;
	}
}

// Plain stand-in for the engine class com.jme.image.Texture, written from this project's calls; it renders nothing.
package com.jme.image;

import java.awt.Image;

/** Holds a location and/or an image; no art is loaded. */
public class Texture {
	public static final int MM_LINEAR = 2, FM_LINEAR = 1;

	private String imageLocation;
	private Image image;

	public String getImageLocation() {
		return imageLocation;
	}

	public void setImageLocation(String imageLocation) {
		this.imageLocation = imageLocation;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}
}

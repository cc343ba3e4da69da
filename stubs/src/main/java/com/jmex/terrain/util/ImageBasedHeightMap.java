// Plain stand-in for the engine class com.jmex.terrain.util.ImageBasedHeightMap, written from this project's calls; it renders nothing.
package com.jmex.terrain.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageBasedHeightMap extends AbstractHeightMap {
	/** Grey level (r + g + b) / 3, 0..255, of each pixel of a square image, at x + y * size. */
	public ImageBasedHeightMap(Image image) {
		size = image.getWidth(null);
		BufferedImage rgb = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rgb.createGraphics();
		g.drawImage(image, 0, 0, null);
		g.dispose();
		heightData = new int[size * size];
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int p = rgb.getRGB(x, y);
				heightData[x + y * size] = (((p >> 16) & 0xFF) + ((p >> 8) & 0xFF) + (p & 0xFF)) / 3;
			}
		}
	}
}

/*
 * Stores a map page's texture data as one serialized key object plus four PNG alpha images, with
 * every file name derived from the map coordinates by MapFileUtils.getFileName. Loading reads the
 * key file and then alpha maps 1 to 4, giving up with null at the first missing part. Saving
 * writes them in the same order, asking the file getters to create each file first.
 */
package demo.store.texture;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.draveno.jmex.terra.util.MapFileUtils;

public class TextureMapFileManager {
	private String splatkeyEntryFilename;
	private String alphaMapsFilename;
	String ext;

	public TextureMapFileManager(String splatkeyEntryFilename, String alphaMapsFilename, String extention) {
		this.splatkeyEntryFilename = splatkeyEntryFilename;
		this.alphaMapsFilename = alphaMapsFilename;
		ext = extention;

	}

	protected File getSplatAlphaFile(int mapX, int mapY, int splatNo, boolean create) throws IOException {
		// For splat 2 the base name becomes alphaMapsFilename + "2_" before the coordinates are
		// added, and the suffix is always ".png" rather than ext.
		File file = new File(MapFileUtils.getFileName(alphaMapsFilename + splatNo + "_", mapX, mapY) + ".png");
		if (create)
			file.createNewFile();
		return file;
	}

	protected File getSplatKeyEntryFile(int mapX, int mapY, boolean create) throws IOException {
		// Only the key file uses the configured extension.
		File file = new File(MapFileUtils.getFileName(splatkeyEntryFilename, mapX, mapY) + ext);
		if (create)
			file.createNewFile();
		return file;
	}

	/**
	 * Returns null if the key file or any of the four alpha maps is missing. An entry is built
	 * only when all five parts load.
	 */
	public TextureMapEntry loadPageTexture(int mapX, int mapY) throws Exception {
		TextureMapEntry entry = null;

		// Load the keys for our splats
		SplatKeyComposite splatKeyEntry = loadSplatKeyEntry(mapX, mapY);
		if (splatKeyEntry == null) {
			return null;
		}

		// Load the alpha maps for the splats
		Image alpha1 = loadSplatApha(mapX, mapY, 1);
		if (alpha1 == null) {
			return null;
		}

		Image alpha2 = loadSplatApha(mapX, mapY, 2);
		if (alpha2 == null) {
			return null;
		}

		Image alpha3 = loadSplatApha(mapX, mapY, 3);
		if (alpha3 == null) {
			return null;
		}

		Image alpha4 = loadSplatApha(mapX, mapY, 4);
		if (alpha4 == null) {
			return null;
		}

		// The four alpha fields are assigned after construction, so the entry is complete only
		// once all of them are set.
		entry = new TextureMapEntry(splatKeyEntry.splatKeys, mapX, mapY);

		entry.alphaSplatMap1 = alpha1;
		entry.alphaSplatMap2 = alpha2;
		entry.alphaSplatMap3 = alpha3;
		entry.alphaSplatMap4 = alpha4;

		return entry;
	}

	private SplatKeyComposite loadSplatKeyEntry(int mapX, int mapY) throws IOException, ClassNotFoundException {
		return (SplatKeyComposite) MapFileUtils.readObject(getSplatKeyEntryFile(mapX, mapY, false));
	}

	private Image loadSplatApha(int mapX, int mapY, int splatNo) throws IOException {
		File file = getSplatAlphaFile(mapX, mapY, splatNo, false);

		// The existence check turns a missing alpha file into null instead of an exception from
		// ImageIO.read; ImageIO.read itself also returns null when no reader handles the file.
		if (!file.exists()) {
			return null;
		}

		return ImageIO.read(file);
	}

	/**
	 * A failure partway through leaves the files already written in place, for example the key
	 * file without all four alpha maps.
	 */
	public void savePageTexture(int mapX, int mapY, TextureMapEntry entry) throws IOException {
		writekeyFile(mapX, mapY, entry.splats);
		writeAlphaFile(mapX, mapY, 1, entry.alphaSplatMap1);
		writeAlphaFile(mapX, mapY, 2, entry.alphaSplatMap2);
		writeAlphaFile(mapX, mapY, 3, entry.alphaSplatMap3);
		writeAlphaFile(mapX, mapY, 4, entry.alphaSplatMap4);
	}

	private void writekeyFile(int mapX, int mapY, SplatKey[] splatKeys) throws IOException {
		MapFileUtils.writeObject(getSplatKeyEntryFile(mapX, mapY, true),
				new SplatKeyComposite(splatKeys));
	}

	private void writeAlphaFile(int mapX, int mapY, int splatNo, Image alphaMap) throws IOException {
		File file = getSplatAlphaFile(mapX, mapY, splatNo, true);

		// The cast requires every alpha map to be a BufferedImage; images loaded through
		// ImageIO.read are BufferedImages, so a load-then-save round trip works.
		ImageIO.write((BufferedImage) alphaMap, "png", file);
	}
}

/*
 * Keeps TerraMaps in files, either one shared file named filename plus extension or, when
 * coordinates are included, one file per x,y named by MapFileUtils. Loading and saving resolve
 * that file, then hand it with this manager to MapFileUtils to read or write. createMap touches no
 * file: it builds an in-memory map from a new buffer, a node placed from the MapStore, and its
 * block count.
 */
package org.draveno.jmex.terra.format;

import com.jme.scene.Node;

import demo.store.MapStore;
import demo.store.map.TerraMap;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.draveno.jmex.terra.store.MapManager;
import org.draveno.jmex.terra.util.MapFileUtils;

/**
 * A MapManager for storing maps in a file.
 */
public class FileMapManager implements MapManager {
	private String filename;
	private boolean incl;
	String ext;
	MapStore mapStore;

	/**
	 * Only this constructor sets mapStore and the default extension; createMap needs mapStore.
	 */
	public FileMapManager(String filename, boolean includeCoordinates,
			MapStore mapStore) {
		this(filename, includeCoordinates, ".h.terra");
		this.mapStore = mapStore;
	}

	public FileMapManager(String filename, boolean includeCoordinates,
			String extention) {
		this.filename = filename;
		this.incl = includeCoordinates;
		this.ext = extention;
	}

	protected File getFile(int x, int y, boolean create) throws IOException {
		File file;
		if (!incl)
			file = new File(filename + ext);
		else
			file = new File(MapFileUtils.getFileName(filename, x, y) + ext);
		// loadMap and saveMap pass false, so the file is never created here.
		if (create)
			file.createNewFile();
		return file;
	}

	public TerraMap loadMap(int x, int y) throws IOException {
		File file = getFile(x, y, false);
		return MapFileUtils.readFile(this, file, x, y);
	}

	public TerraMap createMap(int x, int y, int size) throws IOException {
		ByteBuffer buf = ByteBuffer.allocate(size);
		Node mapNode = new Node(x + " " + y + "mapnode");
		// Scaled placement, e.g. unscaled translation 64 times scale.x 2 gives x 128; z uses y and
		// scale.z.
		mapNode.getLocalTranslation().x = mapStore.findUnscaledMapTranslation(x)
				* mapStore.getScale().x;
		mapNode.getLocalTranslation().z = mapStore.findUnscaledMapTranslation(y)
				* mapStore.getScale().z;
		return new TerraMap(mapNode, buf, mapStore.getBlocksInMap());
	}

	public void saveMap(int x, int y, TerraMap entry) throws IOException {
		File file = getFile(x, y, false);
		MapFileUtils.saveFile(this, file, entry);
	}
}

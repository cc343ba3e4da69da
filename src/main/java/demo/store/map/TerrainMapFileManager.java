/*
 * Builds TerraMap objects for map coordinates, either by reading the file that the inherited
 * getFile resolves or by creating a blank map. The same MapStore is passed to the superclass and
 * kept in tm, which supplies placement, scale and block counts.
 */
package demo.store.map;

import com.jme.scene.Node;

import demo.store.MapStore;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.draveno.jmex.terra.format.FileMapManager;
import org.draveno.jmex.terra.util.MapFileUtils;

public class TerrainMapFileManager extends FileMapManager {

	MapStore tm = null;

	public TerrainMapFileManager(MapStore tm, String filename, boolean includeCoordinates) {
		super(filename, includeCoordinates, tm);
		this.tm = tm;
	}

	@Override
	public TerraMap loadMap(int x, int y) throws IOException {
		File file = getFile(x, y, false);
		return MapFileUtils.readFile(this, file, x, y);
	}

	@Override
	public TerraMap createMap(int x, int y, int size) throws IOException {
		// ByteBuffer.allocate returns a zero-filled buffer, so a new map starts with all heights
		// at zero.
		ByteBuffer buf = ByteBuffer.allocate(size);
		Node mapNode = new Node(x + " " + y + "mapnode");
		// The map coordinate y sets the node's z translation, because the ground lies in the x-z
		// plane; each axis multiplies the unscaled translation by the store's scale.
		mapNode.getLocalTranslation().x = tm.findUnscaledMapTranslation(x) * tm.getScale().x;
		mapNode.getLocalTranslation().z = tm.findUnscaledMapTranslation(y) * tm.getScale().z;
		return new TerraMap(mapNode, buf, tm.getBlocksInMap());
	}
}

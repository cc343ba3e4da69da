package org.draveno.jmex.terra.store;

import demo.store.map.TerraMap;

import java.io.IOException;

/**
 * Represents a manager for TerraMap entires. A map designed to hold TerraBlocks
 * for Terrain systems. Offers a data store for the data that makes up a world.
 */
public interface MapManager {
	/** Loads the map for the given x y. */
	public TerraMap loadMap(int x, int y) throws IOException;

	/** Creates the map for the given x y. */
	public TerraMap createMap(int x, int y, int size) throws IOException;

	/** Saves the map for the given x y. Throws IO if a problem accessing IO. */
	public void saveMap(int x, int y, TerraMap entry) throws IOException;
}

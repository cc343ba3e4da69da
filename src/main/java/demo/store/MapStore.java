package demo.store;

import com.jme.math.Vector3f;
import com.jme.scene.Node;

import demo.store.map.TerraMap;
import demo.store.map.TerrainMapFileManager;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.sceneobject.SceneObjectMapFileManager;
import demo.store.texture.TextureMapEntry;
import demo.store.texture.TextureMapFileManager;
import demo.structure.TerraBlock;
import demo.structure.TerraMesh;
import demo.terrainrules.SplatFactory;
import demo.terrainrules.TerrainRuleGenerator;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Holds the loaded maps in a synchronized map keyed by TerrainKey of type KEY_MAP. Each map is
 * mapsize by mapsize height points, split into blocksInMapWidth by blocksInMapWidth blocks of
 * blocksize points.
 */
public class MapStore {

	protected int blocksize;

	protected int mapsize;

	private int blocksInMapWidth = 0;
	private int blocksInMap = 0;

	Vector3f scale = null;

	private TerrainMapFileManager fileMapGridStore = null;
	private TextureMapFileManager fileMapTextureStore = null;
	private SceneObjectMapFileManager fileSceneObjectMapStore = null;
	
	TerrainRuleGenerator terrainGenerator;

	protected Map<TerrainKey, TerraMap> maps;

	public MapStore(int mapsize, int blocksize, Vector3f scale, TerrainRuleGenerator terrainGenerator) {
		maps = Collections.synchronizedMap(new HashMap<TerrainKey, TerraMap>());
		this.mapsize = mapsize;
		this.terrainGenerator = terrainGenerator;
		this.blocksize = blocksize;
		this.scale = scale;
		// Integer division, so any remainder is dropped: mapsize 256 and blocksize 64 give 4
		// blocks across and 16 per map. A blocksize of 0 throws ArithmeticException.
		blocksInMapWidth = mapsize / blocksize;
		blocksInMap = blocksInMapWidth * blocksInMapWidth;
		fileMapGridStore = new TerrainMapFileManager(this, "tw_grid", true);
		fileMapTextureStore = new TextureMapFileManager("splatkey", "splatalpha", ".tx");
		fileSceneObjectMapStore = new SceneObjectMapFileManager("scob", ".so");
		new SplatFactory(fileMapTextureStore);
	}

	public boolean loadMapDataEntry(int x, int y) throws IOException {
		return loadMapDataEntryFromStore(x, y, true, false);
	}

	/** Loads a map entry, given an unscaled x,y position. Creates and saves it if it is not stored yet.
	 * @param mapX
	 * @param mapY
	 * @return
	 */
	public TerraMap loadMapDataEntryFromStore(int mapX, int mapY) throws IOException {
		TerraMap entry = null;
		// Only a missing file gives null; a map that fails to load is not regenerated over its file.
		try {
			entry = fileMapGridStore.loadMap(mapX, mapY);
		} catch (Exception e) {
			throw new IOException("Cannot load map " + mapX + " " + mapY, e);
		}
		if (entry == null) {
			//create map
			entry = createMap(mapX, mapY, mapsize * mapsize);
			// Each new map copies the top-left mapsize by mapsize corner of the default height
			// map, whatever mapX and mapY are. With mapsize 128 and a default size of 512, row k
			// comes from hm[k*512] to hm[k*512+127]. A default map smaller than mapsize makes put
			// throw.
			entry.getMapHeights().rewind();
			IntBuffer intbuf = entry.getMapHeights().asIntBuffer();
			int[] hm = terrainGenerator.getDefaultHeightMap().getHeightMap();
			for (int k = 0; k < mapsize; k++) {
				intbuf.put(hm, k * terrainGenerator.getDefaultHeightMap().getSize(), mapsize);
			}
			// The int view shares content with the byte buffer, so the heights are already in
			// entry. The rewind only resets the view.
			intbuf.rewind();
			saveMapDataEntry(mapX, mapY, entry);//do save it
		}
		//set newly created map's translation
		setTranslationToMap(mapX, mapY, entry.getMapNode().getLocalTranslation());
		// Callers get the height buffer positioned at its start.
		entry.getMapHeights().rewind();
		return entry;
	}

	/**
	 * Always returns true, and failures arrive as IOException. The map is only kept in maps when
	 * keepOriginal is set, but it is still created and saved to disk either way.
	 */
	private boolean loadMapDataEntryFromStore(int mapX, int mapY, boolean keepOriginal, boolean addSource)
			throws IOException {
		TerraMap entry = loadMapDataEntryFromStore(mapX, mapY);
		TextureMapEntry te = loadTexture(mapX, mapY);
		entry.setTextureEntry(te);
		entry.setSceneOhjectEntry(loadFixedSceneObjects(mapX, mapY));

		if (keepOriginal) {
			addMapDataEntry(mapX, mapY, entry);
		}
		return true;
	}

	/** Loads the texture entry of a map, given an unscaled x,y position. Creates and saves it if it is not stored yet.
	 * @param mapX
	 * @param mapY
	 * @return
	 */
	public TextureMapEntry loadTexture(int mapX, int mapY) throws IOException {
		TextureMapEntry entry = null;
		try {
			entry = fileMapTextureStore.loadPageTexture(mapX, mapY);
		} catch (Exception e) {
			throw new IOException("Cannot load textures of map " + mapX + " " + mapY, e);
		}
		if (entry == null) {
			entry = createTextureEntry(mapX, mapY);
			fileMapTextureStore.savePageTexture(mapX, mapY, entry);
		}
		return entry;
	}

	/** Loads fixed scene objects for this map.
	 * 
	 * @param mapX
	 * @param mapY
	 * @return
	 * @throws IOException
	 */
	public SceneObjectMapEntry loadFixedSceneObjects(int mapX, int mapY) throws IOException {
		SceneObjectMapEntry entry = null;
		try {
			entry = fileSceneObjectMapStore.loadMap(mapX, mapY);
		} catch (Exception e) {
			throw new IOException("Cannot load scene objects of map " + mapX + " " + mapY, e);
		}
		if (entry == null) {
			entry = createSceneObjectEntry(mapX, mapY);
			fileSceneObjectMapStore.saveMap(mapX, mapY, entry);
		}
		return entry;
	}

	/**
	 * Only full maps of mapsize*mapsize points are accepted. The buffer holds 4 bytes per point,
	 * so mapsize 128 gives 16384 points and 65536 bytes.
	 */
	public TerraMap createMap(int x, int y, int size) throws IOException {
		if (size != mapsize * mapsize) {
			throw new IOException("Compressed maps not implemented.");
		}
		Node mapNode = new Node(x + " " + y + "mapnode");
		mapNode.getLocalTranslation().x = findUnscaledMapTranslation(x) * getScale().x;
		mapNode.getLocalTranslation().z = findUnscaledMapTranslation(y) * getScale().z;
		System.out.println("Map " + x + " " + y + " at " + mapNode.getLocalTranslation());
		return new TerraMap(mapNode, ByteBuffer.allocate(size * 4), (blocksInMapWidth * blocksInMapWidth));
	}

	private TextureMapEntry createTextureEntry(int mapX, int mapY) {
		return terrainGenerator.createTextures(mapX, mapY);
	}

	private SceneObjectMapEntry createSceneObjectEntry(int mapX, int mapY) {
		return terrainGenerator.createSceneObjects(mapX, mapY);
	}

	/** Save a map data entry. Keeps the original in the store after saving.
	 * 
	 * @param blockX
	 * @param blockY
	 * @return
	 */
	public boolean saveMapDataEntry(int blockX, int blockY) throws IOException {
		// keepOriginal is true, so the cached entry stays in maps after saving.
		return saveMapDataEntry(blockX, blockY, false, false, false, true, null);
	}

	public void saveMapDataEntry(int x, int y, TerraMap buf) throws IOException {
		fileMapGridStore.saveMap(x, y, buf);
	}

	/**
	 * Saves each loaded map that holds a block whose mesh requires saving, under the map's own
	 * coordinates, once however many of its blocks were edited. A failed save is logged and the
	 * next edited block of that map tries again. The save flag is cleared only when the save
	 * succeeds.
	 */
	public void saveAllUnsaved() {
		Set<Map.Entry<TerrainKey, TerraMap>> s = maps.entrySet();
		synchronized (maps) {
			Iterator<Map.Entry<TerrainKey, TerraMap>> i = s.iterator();
			while (i.hasNext()) {
				Map.Entry<TerrainKey, TerraMap> e = i.next();
				TerrainKey mapKey = e.getKey();
				TerraMap map = e.getValue();
				boolean saved = false;
				for (int b = 0; b < blocksInMap; b++) {
					TerraBlock d = map.getBlock(b);
					if (d == null)
						continue;
					TerraMesh m = d.getTerraBlockMesh();
					if (m == null)
						continue;
					if (m.getRequiresSave()) {
						try {
							if (!saved) {
								saveMapDataEntry(mapKey.x, mapKey.y, map);
								saved = true;
							}
							System.out.println("Save map for " + d.xy + " result = true");
							m.setRequiresSave(false);
						} catch (Exception ex) {
							System.out.println("Exception on saving map" + ex);
						}
					}
				}
			}
		}
	}

	/** Save a map data entry.
	 * 
	 * @param blockX
	 * @param blockY
	 * @return
	 */
	public boolean saveMapDataEntry(int blockX, int blockY, boolean decompressIfNeeded,
			boolean loadCompressedIfNeeded, boolean keepCompressed, boolean keepOriginal, TerraMap original)
			throws IOException {
		// The cached entry is only removed after a successful save, and only when keepOriginal is
		// false.
		if (!saveMapDataEntryToStore(blockX, blockY, decompressIfNeeded, keepOriginal, loadCompressedIfNeeded,
				keepCompressed, original)) {
			return false;
		}

		if (!keepOriginal) {
			removeMapDataEntry(blockX, blockY);
		}
		return true;
	}

	/** Save the map containing the given block to the file store. Uses the stored map when no original is given.
	 * 
	 * @param blockX
	 * @param blockY
	 * @return false if there is no map to save
	 */
	public boolean saveMapDataEntryToStore(int blockX, int blockY, boolean decompressIfNeeded,
			boolean keepOriginal, boolean loadCompressedIfNeeded, boolean keepCompressed, TerraMap original)
			throws IOException {
		int mapX = findMapPositionByBlock(blockX);
		int mapY = findMapPositionByBlock(blockY);
		// Without an explicit original, only a map cached in maps can be saved. Otherwise the
		// method returns false.
		if (original == null) {
			original = getMapDataEntry(mapX, mapY);
		}
		if (original == null)
			return false;
		saveMapDataEntry(mapX, mapY, original);

		return true;
	}

	public TerraMap removeMapDataEntry(int x, int y) {
		TerraMap buf = maps.remove(getKey(x, y, TerrainKey.KEY_MAP));
		clearMapCache();
		return buf;
	}

	public TerraMap getMapDataEntry(int x, int y) {
		TerrainKey xykey = new TerrainKey(x, y, TerrainKey.KEY_MAP);
		return maps.get(xykey);
	}

	public void addMapDataEntry(int x, int y, TerraMap entry) {
		TerrainKey xyKey = new TerrainKey(x, y, TerrainKey.KEY_MAP);
		maps.put(xyKey, entry);
		clearMapCache();
	}

	/** Get a block's data.
	 * 
	 * @param mapX
	 * @param mapY
	 * @param blockX
	 * @param blockY
	 * @return A block's data, or null.
	 */
	public TerraBlock getBlockData(int mapX, int mapY, int blockX, int blockY) {
		TerraMap map = maps.get(getKey(mapX, mapY, TerrainKey.KEY_MAP));
		if (map == null)
			return null;
		return map.getBlock(findBlockPositonInMap(blockX, blockY));
	}

	/** Get a block's data. Will locate the data by block x and y
	 * ** Not currently handling undefined maps.**
	 */
	public TerraBlock getBlockData(int x, int y) {
		TerraMap map = maps.get(getKey(findMapPositionByBlock(x), findMapPositionByBlock(y),
				TerrainKey.KEY_MAP));
		if (map == null)
			return null;
		return map.getBlock(findBlockPositonInMap(Math.floorMod(x, blocksInMapWidth), Math.floorMod(y, blocksInMapWidth)));

	}

	/** Add a block's data to a map.
	 * ** Not currently handling undefined maps.**
	 */
	public void addTerraData(TerraBlock tb, int mapX, int mapY, int blockX, int blockY) {
		TerraMap map = maps.get(getKey(mapX, mapY, TerrainKey.KEY_MAP));
		if (map == null)
			return;
		map.addBlock(tb, findBlockPositonInMap(blockX, blockY), false);
	}

	/** Remove a block's data from a map.
	 * ** Not currently handling undefined maps.**
	 */
	public TerraBlock removeTerraData(int x, int y) {
		TerraMap map = maps.get(getKey(findMapPositionByBlock(x), findMapPositionByBlock(y),
				TerrainKey.KEY_MAP));

		if (map == null)
			return null;

		int position = findBlockPositonInMap(Math.floorMod(x, blocksInMapWidth), Math.floorMod(y, blocksInMapWidth));
		TerraBlock data = map.getBlock(position);
		// Clears the slot and returns what it held, which is null when the slot was empty.
		map.addBlock(null, position, true);
		return data;
	}

	/** Find the translation of a map's top-left node from map x position.
	 * (For example, mapAt1 would be translated at mapsize along vector.)
	 * @param mapkey
	 * @return translate value to use on a map
	 */
	public int findUnscaledMapTranslation(int mapkey) {
		// With mapsize 128, map 3 starts at 384 and map -1 starts at -128.
		return mapkey * (mapsize);
	}

	public TerrainKey getKey(int x, int y, int keyType) {
		return new TerrainKey(x, y, keyType);
	}

	/** Sets a vector3f to the translation of a map's node, scaled by the map scale.
	 * @param mapx
	 * @param mapy
	 * @param target
	 */
	public void setTranslationToMap(int mapx, int mapy, Vector3f target) {
		// Maps lie in the XZ plane, and height is not part of the translation.
		target.set(mapx * mapsize * scale.x, 0, mapy * mapsize * scale.z);
	}

	/** cache a few recent maps
	 */
	final class MapCache {
		public int x;
		public int y;
		public IntBuffer buf;

		MapCache(int x, int y, IntBuffer buf) {
			this.x = x;
			this.y = y;
			this.buf = buf;
		}
	}

	private MapCache[] mapcache = new MapCache[] {
			new MapCache(Integer.MAX_VALUE, Integer.MAX_VALUE, null),
			new MapCache(Integer.MAX_VALUE, Integer.MAX_VALUE, null) };

	/** forget the cached buffers, so a map removed or replaced in maps is not read or written
	 */
	private void clearMapCache() {
		mapcache[0] = mapcache[1] = new MapCache(Integer.MAX_VALUE, Integer.MAX_VALUE, null);
	}

	/** return quick access map int buffer
	 */
	public IntBuffer getMapWithCaching(int x, int y) {
		MapCache entry = mapcache[0];
		if (entry.x == x && entry.y == y && entry.buf != null)
			return entry.buf;
		entry = mapcache[1];
		if (entry.x == x && entry.y == y && entry.buf != null) {
			mapcache[1] = mapcache[0];
			mapcache[0] = entry;
			return entry.buf;
		}
		// On a miss, slot 1 is evicted. Throws NullPointerException when the map is not in maps.
		// The returned view shares content with the map's byte buffer, so writes through it change
		// the map.
		entry = new MapCache(x, y, maps.get(getKey(x, y, TerrainKey.KEY_MAP)).getMapHeights().asIntBuffer());
		mapcache[1] = mapcache[0];
		mapcache[0] = entry;
		return entry.buf;
	}

	/** return quick access map int buffer
	 */
	public IntBuffer getMapIntBuffer(int x, int y) {
		TerraMap entry = maps.get(getKey(x, y, TerrainKey.KEY_MAP));
		if (entry == null || entry.getMapHeights() == null)
			return null;
		// A new view on every call, so each caller has its own position.
		return entry.getMapHeights().asIntBuffer();
	}

	/** get the map scale
	 */
	public Vector3f getScale() {
		return scale;
	}

	/** get the block size
	 */
	public int getBlockSize() {
		return blocksize;
	}

	/*
	 * Finds the map containing an unscaled point.
	 */
	public int findMapByPoint(int point) {
		// Floors toward negative infinity. With mapsize 128, points 0 to 127 give 0, -1 to -128
		// give -1, and -129 gives -2.
		if (point < 0) {
			return ((point + 1) / mapsize) - 1;
		}
		if (point == 0) {
			return 0;
		}
		return point / mapsize;
	}

	/*
	 * THIS MUST BE UNSCALED
	 */
	public int findBlockByPoint(int point) {
		// For negative points this returns one more than the floor index. With blocksize 64,
		// points -1 to -64 give 0 and -65 to -128 give -1. findBlockPositionInMap relies on this.
		if (point < 0) {
			return ((point + 1) / blocksize);
		}
		if (point == 0) {
			return 0;
		}

		return point / blocksize;
	}

	public int getHeightValue(int pointx, int pointy) {
		int mapx = findMapByPoint(pointx);
		int mapy = findMapByPoint(pointy);
		IntBuffer b = getMapWithCaching(mapx, mapy);
		// The index is local row times mapsize plus local column. With mapsize 128, point (-1, 5)
		// is in map (-1, 0) at local (127, 5), which is index 767.
		return b.get(((pointy - (mapy * mapsize)) * mapsize) + ((pointx - (mapx * mapsize))));
	}

	public void setHeightValue(int x, int y, int heightValue) {
		int mapx = findMapByPoint(x);
		int mapy = findMapByPoint(y);
		IntBuffer b = getMapWithCaching(mapx, mapy);
		b.put(((y - (mapy * mapsize)) * mapsize) + ((x - (mapx * mapsize))), heightValue);
	}

	// the true vectors with scaling and scaled heights
	// this will be scanning across lines
	public Vector3f getVector3f(int x, int y, int startx, int starty, Vector3f stepScale, Vector3f ret) {
		if (ret == null)
			ret = new Vector3f();
		int h = 0;
		try {
			h = getHeightValue(x, y);
		} catch (Exception e) {
			// Any failure, including a map that is not loaded or an index out of range, yields
			// height 0 and no offsets.
			h = 0;//outside map area
		}
		// Bits 0 to 15 hold the height. Bits 16 to 23 and 24 to 31 hold signed x and z offsets,
		// sign-extended by the byte cast and divided by 127 into about -1 to 1 cells. For example,
		// 0x7F000100 gives height 256, x offset 0 and z offset +1.0.
		int ex = (byte) (0xFF & (h >> 16));
		int ez = (byte) (0xFF & (h >> 24));
		h &= 0xFFFF;
		ret.x = (x - startx + ((float) ex / 127f)) * stepScale.x;
		ret.y = h * stepScale.y;
		ret.z = (y - starty + ((float) ez / 127f)) * stepScale.z;
		return ret;
	}

	public void setVector3fInBuffer(FloatBuffer buf3f, int index, int x, int y, int startx, int starty,
			Vector3f stepScale) {
		int h = 0;
		try {
			h = getHeightValue(x, y);
		} catch (Exception e) {
			h = 0;//outside map area
		}
		int ex = (byte) (0xFF & (h >> 16));
		int ez = (byte) (0xFF & (h >> 24));
		h &= 0xFFFF;
		// Absolute puts at index*3, so the buffer position does not move.
		buf3f.put(index * 3, (x - startx + ((float) ex / 127f)) * stepScale.x);
		buf3f.put(index * 3 + 1, h * stepScale.y);
		buf3f.put(index * 3 + 2, (y - starty + ((float) ez / 127f)) * stepScale.z);
	}

	/*
	 * THIS MUST BE UNSCALED
	 */
	public int getBlockTopPosition(int block) {
		return blocksize * block;
	}

	/**
	 * Exclusive end of the block, which is also the start of the next one.
	 */
	public int getBlockBottomPosition(int block) {
		return blocksize + blocksize * block;
	}

	/**
	 * Distance to the nearer edge, even for points inside the block. With blocksize 64, block 2
	 * spans 128 to 192, so point 150 gives 22.
	 */
	public int distanceToBlock(int block, int point) {
		return Math.min(Math.abs(getBlockTopPosition(block) - point), Math.abs(getBlockBottomPosition(block)
				- point));
	}

	public int distanceToBlock(int blockx, int blocky, int x, int y) {
		return hypot(distanceToBlock(blockx, x), distanceToBlock(blocky, y));
	}

	/**
	 * Computed in int, so it overflows once a distance exceeds about 46340.
	 */
	public int distanceToBlockSquared(int blockx, int blocky, int x, int y) {
		int disx = distanceToBlock(blockx, x);
		int disy = distanceToBlock(blocky, y);
		return (disx * disx) + (disy * disy);
	}

	/*
	 * THIS MUST BE UNSCALED
	 */
	public int getMapTopPosition(int map) {
		return mapsize * map;
	}

	public int getMapBottomPosition(int map) {
		return mapsize * (map + 1);
	}

	/*
	 * Distance along one axis from a point to the nearer edge of a map.
	 */
	public int distanceToMap(int map, int point) {
		return Math.min(Math.abs(getMapTopPosition(map) - point), Math.abs(getMapBottomPosition(map) - point));
	}

	/*
	 * Distance from a point to the nearer edges of a map in both axes (see distance to Block).
	 */
	public int distanceToMap(int mapx, int mapy, int x, int y) {
		return hypot(distanceToMap(mapx, x), distanceToMap(mapy, y));
	}

	/**
	 * The sum is kept in long, but each distance is still computed in int.
	 */
	public long distanceToMapSquared(int mapx, int mapy, int x, int y) {
		long disx = distanceToMap(mapx, x);
		long disy = distanceToMap(mapy, y);
		return (disx * disx) + (disy * disy);
	}

	public static final int hypot(final int number1, final int number2) {
		// The squares are computed in int before sqrt, and the result is truncated.
		return (int) Math.sqrt(number1 * number1 + number2 * number2);
	}

	public int getMapSize() {
		return mapsize;
	}

	public int getBlocksInMapWidth() {
		return blocksInMapWidth;
	}

	public int getBlocksInMap() {
		return blocksInMap;
	}

	/**
	 * Changes a block position to a map position.
	 * @param blockPoint
	 * @return
	 */
	public int findMapPositionByBlock(int blockPoint) {
		// Floors toward negative infinity: block 9 with 4 blocks across gives map 2, block -1 map -1.
		if (blockPoint == 0)
			return blockPoint;
		if (blockPoint < 0)
			return ((blockPoint + 1) / blocksInMapWidth) - 1;
		return (blockPoint / blocksInMapWidth);
	}

	/**
	 * Changes a block to a position in a map.
	 * @param point
	 * @return
	 */
	public int findBlockPositionInMap(int point) {
		int res = 0;
		if (point == 0)
			return 0;
		// Folds a negative point into its map. With blocksize 64 and 4 blocks across, point -1
		// gives 3, -65 gives 2, -256 gives 0, and -257 gives 3 again.
		if (point < 0) {
			int bpoint = findBlockByPoint(point);
			int shrink = ((bpoint * -1) / blocksInMapWidth) + 1;
			int ratio = blocksInMapWidth * shrink;
			res = ratio + findBlockByPoint(point) - 1;
		} else {
			res = findBlockByPoint(point) % blocksInMapWidth;
		}
		return res;
	}

	public int getScalarBlockDistanceAwayX(TerrainKey from, TerrainKey to) {
		// Global block index is map times width plus block. From map 0 block 3 to map 1 block 0,
		// with width 4, the distance is 1.
		int resX = to.x * blocksInMapWidth + to.xx - (from.x * blocksInMapWidth + from.xx);
		System.out.println("Res = " + resX + " + to.x + " + to.x + " from.x " + from.x + " to.xx " + to.xx
				+ " from.xx " + from.xx);
		return resX;
	}

	public int getScalarBlockDistanceAwayY(TerrainKey from, TerrainKey to) {
		int resY = to.y * blocksInMapWidth + to.yy - (from.y * blocksInMapWidth + from.yy);
		System.out.println("Res = " + resY + " + to.y + " + to.y + " from.y " + from.y + " to.yy " + to.yy
				+ " from.yy " + from.yy);
		return resY;
	}

	/*
	 * Map position start in upper left are x=0 ,y=0
	 * The blocks per map are arranged like 
	 * 
	 * 0	1	2
	 * 3	4	5
	 * 6	7	8
	 * 
	 * @return The Position in the block array of TerrainMap
	 */
	public int findBlockPositonInMap(int x, int y) {
		// Valid only for x and y from 0 to width-1. For example, width 4 with (1, 2) gives 9.
		return x + y * getBlocksInMapWidth();
	}
}

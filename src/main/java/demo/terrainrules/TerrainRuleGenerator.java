package demo.terrainrules;

import com.jmex.terrain.util.AbstractHeightMap;

import demo.store.sceneobject.SceneObjectKey;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.texture.SplatKey;
import demo.store.texture.TextureMapEntry;

import java.awt.image.BufferedImage;

/**
 * Works out a new map's splat textures and fixed scene objects from the heights of the default
 * height map, which every new map starts from.
 */
public class TerrainRuleGenerator {

	/**
	 * World heights (height times the y scale) from which the ground counts as rock or grass;
	 * below the grass height it is path.
	 */
	public static final float ROCK_HEIGHT = 120f;
	public static final float GRASS_HEIGHT = 40f;

	private AbstractHeightMap defaultHeightMap;
	private int blocksInMapWidth;
	private float heightScale;

	public TerrainRuleGenerator(AbstractHeightMap defaultHeightMap, int blocksInMapWidth, float scaleX, float heightScale) {
		this.defaultHeightMap = defaultHeightMap;
		this.blocksInMapWidth = blocksInMapWidth;
		this.heightScale = heightScale;
	}

	public AbstractHeightMap getDefaultHeightMap() {
		return defaultHeightMap;
	}

	/**
	 * One splat of each SplatFactory type. Ground lies under all; rock, grass and path each show
	 * where the height falls in their band.
	 */
	public TextureMapEntry createTextures(int mapX, int mapY) {
		SplatKey[] splats = new SplatKey[] { new SplatKey(SplatFactory.GROUND_TYPES, 0),
				new SplatKey(SplatFactory.ALPHA_ROCK_TYPES, 0), new SplatKey(SplatFactory.ALPHA_GRASS_TYPES, 0),
				new SplatKey(SplatFactory.ALPHA_PATH_TYPES, 0) };
		TextureMapEntry entry = new TextureMapEntry(splats, mapX, mapY);
		entry.alphaSplatMap1 = createAlphaMap(SplatFactory.GROUND_TYPES);
		entry.alphaSplatMap2 = createAlphaMap(SplatFactory.ALPHA_ROCK_TYPES);
		entry.alphaSplatMap3 = createAlphaMap(SplatFactory.ALPHA_GRASS_TYPES);
		entry.alphaSplatMap4 = createAlphaMap(SplatFactory.ALPHA_PATH_TYPES);
		return entry;
	}

	private BufferedImage createAlphaMap(int splatType) {
		int size = defaultHeightMap.getSize();
		BufferedImage alpha = new BufferedImage(size, size, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (splatType == SplatFactory.GROUND_TYPES || getGroundType(x, y) == splatType) {
					alpha.getRaster().setSample(x, y, 0, 255);
				}
			}
		}
		return alpha;
	}

	private int getHeight(int x, int y) {
		return defaultHeightMap.getHeightMap()[x + y * defaultHeightMap.getSize()];
	}

	private int getGroundType(int x, int y) {
		float height = getHeight(x, y) * heightScale;
		if (height >= ROCK_HEIGHT) {
			return SplatFactory.ALPHA_ROCK_TYPES;
		}
		if (height >= GRASS_HEIGHT) {
			return SplatFactory.ALPHA_GRASS_TYPES;
		}
		return SplatFactory.ALPHA_PATH_TYPES;
	}

	/**
	 * One object a block, on the block's highest point (the first one found where several are
	 * equal): a rock on rock ground, a tree elsewhere.
	 */
	public SceneObjectMapEntry createSceneObjects(int mapX, int mapY) {
		int blocksize = defaultHeightMap.getSize() / blocksInMapWidth;
		SceneObjectKey[] keys = new SceneObjectKey[blocksInMapWidth * blocksInMapWidth];
		for (int bx = 0; bx < blocksInMapWidth; bx++) {
			for (int by = 0; by < blocksInMapWidth; by++) {
				int left = bx * blocksize, top = by * blocksize;
				int topX = 0, topZ = 0;
				for (int z = 0; z < blocksize; z++) {
					for (int x = 0; x < blocksize; x++) {
						if (getHeight(left + x, top + z) > getHeight(left + topX, top + topZ)) {
							topX = x;
							topZ = z;
						}
					}
				}
				int type = getGroundType(left + topX, top + topZ) == SplatFactory.ALPHA_ROCK_TYPES ? SceneObjectFactory.ROCK_TYPES
						: SceneObjectFactory.TREE_TYPES;
				keys[bx + by * blocksInMapWidth] = new SceneObjectKey(type, bx + by * blocksInMapWidth, topX, topZ);
			}
		}
		return new SceneObjectMapEntry(keys);
	}
}

package demo.terrainrules;

import demo.store.texture.SplatKey;
import demo.store.texture.TextureMapFileManager;

import java.util.Hashtable;

/**
 * Responsible for providing Splat names based on a key.
 */
public class SplatFactory {
	public final static int GROUND_TYPES = 0;
	public final static int ALPHA_ROCK_TYPES = 1;
	public final static int ALPHA_GRASS_TYPES = 2;
	public final static int ALPHA_PATH_TYPES = 3;

	private SplatFactory() {
	}

	/**
	 * Static tables and the store are set from an instance constructor; building another instance
	 * replaces the shared store and re-puts the same entries.
	 */
	public SplatFactory(TextureMapFileManager textureMapStore) {
		SplatFactory.textureMapStore = textureMapStore;
		fillInArtFiles();
	}

	/**
	 * Each type has ids 0 and 1 only.
	 */
	private void fillInArtFiles() {
		ground.put(0, "jmetest/data/texture/terrain/baserock.jpg");
		ground.put(1, "jmetest/data/texture/Detail.jpg");

		rock.put(0, "jmetest/data/texture/terrain/baserock.jpg");
		rock.put(1, "jmetest/data/texture/Detail.jpg");

		grass.put(0, "jmetest/data/texture/terrain/nicegrass.jpg");
		grass.put(1, "jmetest/data/texture/terrain/deadgrass.jpg");

		path.put(0, "jmetest/data/texture/terrain/road.jpg");
		path.put(1, "jmetest/data/texture/dirt.jpg");
	}

	private static Hashtable<Integer, String> ground = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> rock = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> grass = new Hashtable<Integer, String>();
	private static Hashtable<Integer, String> path = new Hashtable<Integer, String>();
	public static TextureMapFileManager textureMapStore;

	/**
	 * Returns null for a type other than the four splat types or an id with no entry. The tables are
	 * empty until a SplatFactory has been constructed, so earlier lookups also return null.
	 */
	public static String getTextureName(SplatKey key) {
		switch (key.getType()) {
		case GROUND_TYPES: {
			return ground.get(key.getId());
		}
		case ALPHA_ROCK_TYPES: {
			return rock.get(key.getId());
		}
		case ALPHA_GRASS_TYPES: {
			return grass.get(key.getId());
		}
		case ALPHA_PATH_TYPES: {
			return path.get(key.getId());
		}
		default: {
			return null;
		}
		}
	}
}

/*
 * Round-trips map data through files in the working directory: heights through FileMapManager and
 * TerrainMapFileManager, splat keys and alpha images through TextureMapFileManager, and
 * scene-object keys through SceneObjectMapFileManager. MapStore then drives all of them together.
 * Before each test the seven files of every map in MAPS are deleted, and they are deleted again
 * after the class, so no run reads another run's files. The data comes from a TerrainRuleGenerator
 * over a generated 16 by 16 grey image, and some maps have negative coordinates.
 */
package org.draveno.jmex.terra.format;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.math.Vector3f;
import com.jmex.terrain.util.ImageBasedHeightMap;

import demo.store.MapStore;
import demo.store.map.TerraMap;
import demo.store.map.TerrainMapFileManager;
import demo.store.sceneobject.SceneObjectKey;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.sceneobject.SceneObjectMapFileManager;
import demo.store.texture.TextureMapEntry;
import demo.store.texture.TextureMapFileManager;
import demo.terrainrules.TerrainRuleGenerator;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maps written to the working directory by the managers MapStore uses, and read back. Maps are
 * 16 points across in 4 blocks, over a default height map whose grey levels give rocks, trees and
 * all three ground types.
 */
public class MapFilesTest {
	static final int MAPSIZE = 16;
	/**
	 * These are all the maps the tests write or read, so the cleanup covers every file the tests
	 * make.
	 */
	static final int[][] MAPS = { { 0, 0 }, { -1, 0 }, { 3, -2 }, { 4, -2 } };

	static TerrainRuleGenerator generator() {
		BufferedImage image = new BufferedImage(MAPSIZE, MAPSIZE, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < MAPSIZE; y++) {
			for (int x = 0; x < MAPSIZE; x++) {
				// The steps run left to right: the sum modulo 256, times x+y+1, divided by 31.
				// Since x+y+1 is at most 31, the sample stays within 0 to 255. At x = 15, y = 14:
				// 1969 % 256 = 177, times 30 gives 5310, divided by 31 gives 171.
				image.getRaster().setSample(x, y, 0, (x * 37 + y * 101) % 256 * (x + y + 1) / 31);
			}
		}
		return new TerrainRuleGenerator(new ImageBasedHeightMap(image), 4, 1f, 1f);
	}

	static MapStore newStore() {
		return new MapStore(MAPSIZE, 4, new Vector3f(1, 1, 1), generator());
	}

	/**
	 * For 3, -2 this gives tw_grid3_-2.h.terra, splatkey3_-2.tx, splatalpha1_3_-2.png to
	 * splatalpha4_3_-2.png, and scob3_-2.so.
	 */
	static String[] files(int x, int y) {
		String xy = x + "_" + y;
		return new String[] { "tw_grid" + xy + ".h.terra", "splatkey" + xy + ".tx", "splatalpha1_" + xy + ".png",
				"splatalpha2_" + xy + ".png", "splatalpha3_" + xy + ".png", "splatalpha4_" + xy + ".png", "scob" + xy + ".so" };
	}

	@BeforeEach
	void deleteMapFilesFirst() {
		deleteMapFiles();
	}

	@AfterAll
	static void deleteMapFiles() {
		for (int[] map : MAPS) {
			for (String name : files(map[0], map[1])) {
				new File(name).delete();
			}
		}
	}

	static int[] pixels(Image image) {
		BufferedImage b = (BufferedImage) image;
		// Passing null lets getPixels allocate the array, with one int per band of each pixel.
		return b.getRaster().getPixels(0, 0, b.getWidth(), b.getHeight(), (int[]) null);
	}

	@Test
	void heightsComeBackFromTheirMapsFile() throws IOException {
		FileMapManager manager = new FileMapManager("tw_grid", true, newStore());
		// One four-byte int per point: 16 * 16 * 4 = 1024 bytes.
		TerraMap map = manager.createMap(3, -2, MAPSIZE * MAPSIZE * 4);
		int[] heights = new int[MAPSIZE * MAPSIZE];
		for (int i = 0; i < heights.length; i++) {
			// For larger i the products overflow int and give negative values, so the round trip
			// checks signs and all four bytes.
			heights[i] = i * 0x01030507;
		}
		map.getMapHeights().asIntBuffer().put(heights);
		manager.saveMap(3, -2, map);

		// 256 heights of 4 bytes each make 1024 bytes, so the file holds the raw heights and
		// nothing else.
		assertEquals(heights.length * 4, new File("tw_grid3_-2.h.terra").length());
		int[] read = new int[heights.length];
		manager.loadMap(3, -2).getMapHeights().asIntBuffer().get(read);
		assertArrayEquals(heights, read);
		assertNull(manager.loadMap(4, -2));

		// A map read back lies at its own x and y, on the ground plane.
		assertEquals(new Vector3f(3 * MAPSIZE, 0, -2 * MAPSIZE), manager.loadMap(3, -2).getMapNode().getLocalTranslation());
		// Both managers agree: 3 * 16 = 48 on x and -2 * 16 = -32 on z.
		assertEquals(new Vector3f(3 * MAPSIZE, 0, -2 * MAPSIZE),
				new TerrainMapFileManager(newStore(), "tw_grid", true).loadMap(3, -2).getMapNode().getLocalTranslation());
	}

	@Test
	void splatKeysAndAlphaMapsComeBack() throws Exception {
		TextureMapFileManager manager = new TextureMapFileManager("splatkey", "splatalpha", ".tx");
		TextureMapEntry saved = generator().createTextures(3, -2);
		manager.savePageTexture(3, -2, saved);
		TextureMapEntry loaded = manager.loadPageTexture(3, -2);

		assertEquals(saved.splats.length, loaded.splats.length);
		for (int i = 0; i < saved.splats.length; i++) {
			// Keys are compared by type and id, and the alpha images below are compared pixel by
			// pixel.
			assertEquals(saved.splats[i].getType(), loaded.splats[i].getType());
			assertEquals(saved.splats[i].getId(), loaded.splats[i].getId());
		}
		Image[] before = { saved.alphaSplatMap1, saved.alphaSplatMap2, saved.alphaSplatMap3, saved.alphaSplatMap4 };
		Image[] after = { loaded.alphaSplatMap1, loaded.alphaSplatMap2, loaded.alphaSplatMap3, loaded.alphaSplatMap4 };
		for (int i = 0; i < before.length; i++) {
			assertArrayEquals(pixels(before[i]), pixels(after[i]), "alpha map " + (i + 1));
		}
	}

	@Test
	void sceneObjectKeysComeBackAndAMapWithNoFileGivesNull() throws Exception {
		SceneObjectMapFileManager manager = new SceneObjectMapFileManager("scob", ".so");
		SceneObjectKey[] saved = generator().createSceneObjects(3, -2).getKeys();
		manager.saveMap(3, -2, new SceneObjectMapEntry(saved));
		SceneObjectKey[] loaded = manager.loadMap(3, -2).getKeys();

		assertEquals(saved.length, loaded.length);
		for (int i = 0; i < saved.length; i++) {
			assertEquals(saved[i].getType(), loaded[i].getType());
			assertEquals(saved[i].getPositionInMap(), loaded[i].getPositionInMap());
			assertEquals(saved[i].getX(), loaded[i].getX());
			assertEquals(saved[i].getZ(), loaded[i].getZ());
		}
		assertNull(manager.loadMap(4, -2));
	}

	@Test
	void aMapWhoseFilesFailToLoadIsNotMadeAgainOverThem() throws IOException {
		// a key file and a scene-object file that hold no object
		String[] names = { "splatkey4_-2.tx", "scob0_0.so" };
		int[][] maps = { { 4, -2 }, { 0, 0 } };
		for (int i = 0; i < names.length; i++) {
			Files.write(Path.of(names[i]), new byte[10]);
			int[] map = maps[i];
			// Loading must throw IOException instead of making a fresh map, and the length check
			// shows the 10-byte file was not overwritten.
			assertThrows(IOException.class, () -> newStore().loadMapDataEntry(map[0], map[1]), names[i]);
			assertEquals(10, new File(names[i]).length(), names[i]);
		}
	}

	@Test
	void mapStoreWritesNewMapsAndReadsBackAnEditOfANegativeMap() throws IOException {
		MapStore store = newStore();
		// Map 0, 0 has no files yet, so loading it generates the map and writes all seven of its
		// files.
		store.loadMapDataEntry(0, 0);
		for (String name : files(0, 0)) {
			assertTrue(new File(name).isFile(), name);
		}
		store.loadMapDataEntry(-1, 0);
		// Point -1 is the last column of map -1 and -MAPSIZE is its first. The edit changes one
		// point, and the corner shows the rest of the map is read back as it was.
		int original = store.getHeightValue(-1, 0);
		int corner = store.getHeightValue(-MAPSIZE, 0);
		store.setHeightValue(-1, 0, original + 77);
		store.saveMapDataEntry(-1, 0, store.getMapDataEntry(-1, 0));

		MapStore again = newStore();
		again.loadMapDataEntry(-1, 0);
		again.loadMapDataEntry(0, 0);
		assertEquals(original + 77, again.getHeightValue(-1, 0));
		assertEquals(corner, again.getHeightValue(-MAPSIZE, 0));
		// map (0, 0) starts from the same default heights, and keeps them
		assertEquals(original, again.getHeightValue(MAPSIZE - 1, 0));
	}
}

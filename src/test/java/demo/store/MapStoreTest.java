package demo.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.math.Vector3f;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Points left of and above map 0, 0 belong to the negative maps, counted from those maps' tops.
 */
class MapStoreTest {

	MapStore store = new MapStore(256, 32, new Vector3f(14, .7f, 14), null);

	@Test
	void negativePointsFallInTheirMapAndBlock() {
		int[][] pointMapBlock = { { -1, -1, 7 }, { -32, -1, 7 }, { -33, -1, 6 }, { -256, -1, 0 },
				{ -257, -2, 7 }, { 0, 0, 0 }, { 255, 0, 7 }, { 256, 1, 0 } };
		for (int[] p : pointMapBlock) {
			assertEquals(p[1], store.findMapByPoint(p[0]), "map of " + p[0]);
			assertEquals(p[2], store.findBlockPositionInMap(p[0]), "block of " + p[0]);
		}
	}

	@Test
	void heightsAtNegativePointsAreKeptInTheirOwnMap() throws Exception {
		store.addMapDataEntry(-1, 0, store.createMap(-1, 0, 256 * 256));
		store.addMapDataEntry(0, 0, store.createMap(0, 0, 256 * 256));

		store.setHeightValue(-1, 5, 42);
		store.setHeightValue(0, 5, 7);
		assertEquals(42, store.getHeightValue(-1, 5));
		assertEquals(7, store.getHeightValue(0, 5));
		// Point -1, 5 is map -1's last column of row 5.
		assertEquals(42, store.getMapIntBuffer(-1, 0).get(5 * 256 + 255));
		assertEquals(0, store.getMapIntBuffer(0, 0).get(5 * 256 + 255));

		// A map put in place of another is the one read from then on.
		store.addMapDataEntry(0, 0, store.createMap(0, 0, 256 * 256));
		assertEquals(0, store.getHeightValue(0, 5));
	}

	@Test
	void aNegativeBlockSavesItsOwnMap() throws Exception {
		File file = new File("tw_grid-1_0.h.terra");
		file.delete();
		store.addMapDataEntry(-1, 0, store.createMap(-1, 0, 256 * 256));
		assertTrue(store.saveMapDataEntry(-8, 0));
		assertTrue(file.isFile());
		file.delete();
	}
}

package demo;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.input.MouseInput;

import demo.store.MapStore;
import demo.store.StateManager;
import demo.store.map.TerraMap;
import demo.store.map.TerrainMapFileManager;
import demo.structure.TerraBlock;

import java.nio.IntBuffer;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The mouse raises and lowers the ground under the cursor, and the end of the game saves every
 * edited map.
 */
class EditTheWorldTest {

	static MapStore store;

	@BeforeAll
	static void startTheProgram() {
		TerraWorld.start();
		store = StateManager.getInstance().getMapStore();
	}

	/**
	 * Holds a button over the screen point (y from the bottom) for one frame. The camera starts at
	 * 0, 150.5, 0 looking at 100, 0, 100: the screen's centre is over map 0, 0, its bottom right
	 * over map -1, 0 and its bottom left over map 0, -1.
	 */
	static void click(int x, int y, int button) {
		MouseInput.get().setPosition(x, y);
		MouseInput.get().setButtonDown(button, true);
		TerraWorld.frame();
		MouseInput.get().setButtonDown(button, false);
	}

	/** The heights of the block's points, row after row. */
	static int[] heights(TerraBlock block) {
		int[] heights = new int[33 * 33];
		for (int i = 0; i < heights.length; i++) {
			heights[i] = store.getHeightValue(block.upperx + i % 33, block.uppery + i / 33);
		}
		return heights;
	}

	/** Sets every point of the block to the height; its mesh is left as it was. */
	static void fill(TerraBlock block, int height) {
		for (int i = 0; i < 33 * 33; i++) {
			store.setHeightValue(block.upperx + i % 33, block.uppery + i / 33, height);
		}
	}

	/** Clicks, and returns the heights of the block's points that the click changed. */
	static Set<Integer> clickAndGetChangedHeights(TerraBlock block, int button) {
		int[] before = heights(block);
		click(620, 20, button);
		int[] after = heights(block);
		Set<Integer> changed = new HashSet<Integer>();
		for (int i = 0; i < after.length; i++) {
			if (after[i] != before[i]) {
				changed.add(after[i]);
			}
		}
		assertFalse(changed.isEmpty(), "no point changed");
		return changed;
	}

	@Test
	void leftRaisesAndRightLowersTheGroundOfTheBlockUnderTheCursor() {
		TerraBlock block = store.getBlockData(-1, 0, 7, 0);
		for (int height : clickAndGetChangedHeights(block, 0)) {
			assertTrue(height > 0 && height % 10 == 0, "raised to " + height);
		}
		assertTrue(block.getTerraBlockMesh().getRequiresSave());
		// The rebuilt mesh shows map -1's new heights.
		int[] raised = heights(block);
		for (int i = 0; i < raised.length; i++) {
			assertEquals(raised[i] * .7f, block.verticesbuffer.get(i * 3 + 1), 1e-4);
		}

		fill(block, 25);
		for (int height : clickAndGetChangedHeights(block, 1)) {
			assertTrue(height == 15 || height == 5 || height == 0, "lowered to " + height);
		}
		fill(block, 7);
		assertEquals(Set.of(0), clickAndGetChangedHeights(block, 1));
	}

	@Test
	void theEndOfTheGameSavesEachEditedMapUnderItsOwnCoordinates() throws Exception {
		click(320, 240, 0);
		click(20, 20, 0);
		TerraWorld.app.cleanup();

		TerrainMapFileManager files = new TerrainMapFileManager(store, "tw_grid", true);
		for (int[] xy : new int[][] { { 0, 0 }, { 0, -1 } }) {
			int[] saved = ints(files.loadMap(xy[0], xy[1]));
			assertArrayEquals(ints(store.getMapDataEntry(xy[0], xy[1])), saved);
			assertTrue(Arrays.stream(saved).anyMatch(h -> h != 0), "no edit in map " + xy[0] + " " + xy[1]);
		}
		for (int i = 0; i < store.getBlocksInMap(); i++) {
			TerraBlock block = store.getMapDataEntry(0, 0).getBlock(i);
			assertFalse(block != null && block.getTerraBlockMesh() != null && block.getTerraBlockMesh().getRequiresSave());
		}
	}

	static int[] ints(TerraMap map) {
		IntBuffer heights = map.getMapHeights().asIntBuffer();
		int[] ints = new int[heights.remaining()];
		heights.get(ints);
		return ints;
	}
}

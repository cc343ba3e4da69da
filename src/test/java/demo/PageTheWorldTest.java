package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.input.KeyInput;

import demo.state.Point;
import demo.state.RegularBlockGrid;
import demo.store.MapStore;
import demo.store.StateManager;
import demo.store.map.TerrainMapFileManager;
import demo.structure.TerraBlock;
import demo.structure.TerraMesh;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Moving the camera out of the point grid's centre pages blocks out of and into the view.
 */
class PageTheWorldTest {

	static Set<String> keysInView() {
		Set<String> keys = new HashSet<String>();
		for (TerraMesh mesh : TerraWorld.meshes()) {
			keys.add(mesh.xy.toString());
		}
		return keys;
	}

	@Test
	void movingRightPagesTheBlocksAlong() throws Exception {
		TerraWorld.start();
		MapStore store = StateManager.getInstance().getMapStore();
		TerraBlock leaving = store.getBlockData(0, 0, 2, 0);
		assertTrue(keysInView().contains("0_0_2_0_12"));
		// An edit of the leaving block, as a click makes it: its map is saved when it leaves.
		store.setHeightValue(70, 5, 99);
		leaving.getTerraBlockMesh().setRequiresSave(true);

		// D moves the camera to its right, toward -x and +z; past 9 points from the grid's centre
		// (0, 0) the grids are recentred on the camera's point.
		KeyInput.get().setKeyDown(KeyInput.KEY_D, true);
		TerraWorld.framesUntil(() -> TerraWorld.view().lastx <= -10);
		KeyInput.get().setKeyDown(KeyInput.KEY_D, false);
		// z stays in the blocks 0 of map 0
		assertTrue(TerraWorld.view().lasty < 32);

		// The column of blocks 2 of map 0 leaves the view; blocks 5 of map -1 come in.
		TerraWorld.framesUntil(() -> keysInView().contains("-1_0_5_0_12") && !keysInView().contains("0_0_2_0_12"));
		TerraWorld.framesUntil(() -> keysInView().size() == 25);
		for (String key : keysInView()) {
			assertTrue(!key.startsWith("0_") || !key.split("_")[2].equals("2"), key);
		}
		assertTrue(leaving.deleted);
		assertNull(leaving.getMeshParent().getParent());
		assertEquals(0, leaving.getMeshParent().getQuantity());
		assertEquals(99, new TerrainMapFileManager(store, "tw_grid", true).loadMap(0, 0).getMapHeights()
				.asIntBuffer().get(5 * 256 + 70));
		// The camera still stands on the block of the grid's new centre.
		assertFalse(StateManager.getInstance().getStencil().needMapGridUpdate());
	}

	@Test
	void aGridOfEvenWidthGetsAMiddlePoint() {
		RegularBlockGrid grid = new RegularBlockGrid(10, 10);
		grid.seed(5, 5);
		assertEquals(11 * 11, grid.gridHolePoints.length);
		Point first = grid.gridHolePoints[0], last = grid.gridHolePoints[11 * 11 - 1];
		assertEquals(-45, first.x);
		assertEquals(-45, first.y);
		assertEquals(55, last.x);
		assertEquals(55, last.y);
	}
}

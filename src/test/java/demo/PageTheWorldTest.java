package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.input.KeyInput;

import demo.store.StateManager;
import demo.structure.TerraBlock;
import demo.structure.TerraMesh;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/**
 * Job 4: moving the camera out of the point grid's centre pages blocks out of and into the view.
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
	void movingRightPagesTheBlocksAlong() {
		TerraWorld.start();
		TerraBlock leaving = StateManager.getInstance().getMapStore().getBlockData(0, 0, 3, 0);
		assertTrue(keysInView().contains("0_0_3_0_12"));

		// D moves the camera to its right, toward -x and +z; past 9 points from the grid's centre
		// (1, 1) the grids are recentred on the camera's point.
		KeyInput.get().setKeyDown(KeyInput.KEY_D, true);
		TerraWorld.framesUntil(() -> TerraWorld.view().lastx <= -9);
		KeyInput.get().setKeyDown(KeyInput.KEY_D, false);
		assertTrue(TerraWorld.view().lasty < 10);

		// The column of blocks 3 of map 0 leaves the view; blocks 5 of map -1 come in.
		TerraWorld.framesUntil(() -> keysInView().contains("-1_0_5_0_12") && !keysInView().contains("0_0_3_0_12"));
		TerraWorld.framesUntil(() -> keysInView().size() == 36);
		for (String key : keysInView()) {
			assertTrue(!key.startsWith("0_") || !key.split("_")[2].equals("3"), key);
		}
		assertTrue(leaving.deleted);
		assertNull(leaving.getMeshParent().getParent());
		assertEquals(0, leaving.getMeshParent().getQuantity());
	}
}

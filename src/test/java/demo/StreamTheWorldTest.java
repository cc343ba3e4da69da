/*
 * Starts the program once and checks the world around the camera's start: which blocks have
 * meshes, where they hang, the files written, the outer ring of block data, the splat passes, the
 * scene objects and the F key's fog toggle. All the tests share that one running world and the
 * store taken from StateManager after the start. The scene-object test changes a height, and the
 * fog test toggles fog twice, which leaves the fog state as it found it.
 */
package demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jme.input.KeyInput;
import com.jme.scene.PassNode;
import com.jme.scene.Spatial;
import com.jme.scene.state.RenderState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;

import demo.sceneaction.TerraWorldAddSceneObjectsAction;
import demo.store.MapStore;
import demo.store.StateManager;
import demo.store.map.TerraMap;
import demo.store.texture.TextureMapEntry;
import demo.structure.TerraBlock;
import demo.structure.TerraMesh;
import demo.terrainrules.SplatFactory;

import java.awt.Image;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The world streamed around the camera's start, its splat textures, its scene objects and the
 * fog key.
 */
class StreamTheWorldTest {

	static MapStore store;

	@BeforeAll
	static void startTheProgram() {
		TerraWorld.start();
		store = StateManager.getInstance().getMapStore();
	}

	@Test
	void theNormalViewHangsUnderItsMapsAndTheOuterRingIsBuiltAhead() {
		Set<String> keys = new HashSet<String>();
		for (TerraMesh mesh : TerraWorld.meshes()) {
			keys.add(mesh.xy.toString());
			TerraMap map = store.getMapDataEntry(mesh.xy.x, mesh.xy.y);
			// The scene graph is the map node, then the map's splatting PassNode, then the block's
			// parent node, then the mesh.
			assertSame(map.getTextureEntry().getSplattingPassNode(), mesh.getParent().getParent());
			assertSame(map.getMapNode(), mesh.getParent().getParent().getParent());
		}
		Set<String> expected = new HashSet<String>();
		// Each axis shows five blocks: 6 and 7 of map -1 and 0 to 2 of map 0, which gives 25 keys.
		int[][] blocks = { { -1, 6 }, { -1, 7 }, { 0, 0 }, { 0, 1 }, { 0, 2 } };
		for (int[] x : blocks) {
			for (int[] y : blocks) {
				expected.add(x[0] + "_" + y[0] + "_" + x[1] + "_" + y[1] + "_12");
			}
		}
		assertEquals(expected, keys);

		// Files the start wrote into the working directory for the maps around the camera.
		for (String file : new String[] { "tw_grid-1_0.h.terra", "splatkey-1_0.tx", "splatalpha4_-1_0.png",
				"scob-1_0.so", "tw_grid0_-1.h.terra", "tw_grid-1_-1.h.terra", "tw_grid0_0.h.terra" }) {
			assertTrue(new File(file).exists(), file);
		}

		// The outer ring's first cell (point -128, -128) is block 4, 4 of map -1, -1 and its last
		// (point 128, 128) block 4, 4 of map 0, 0: data, no mesh.
		TerraWorld.framesUntil(() -> store.getBlockData(-1, -1, 4, 4) != null && store.getBlockData(0, 0, 4, 4) != null);
		assertNull(store.getBlockData(-1, -1, 4, 4).getTerraBlockMesh());
		assertNull(store.getBlockData(0, 0, 4, 4).getTerraBlockMesh());

		// Global block -1, -1 is block 7, 7 of map -1, -1.
		assertNotNull(store.getBlockData(-1, -1, 7, 7));
		// The global two-argument lookup returns the very object of the per-map lookup.
		assertSame(store.getBlockData(-1, -1, 7, 7), store.getBlockData(-1, -1));
	}

	@Test
	void eachSplatIsAPassStateWithItsTextureAndAlphaMap() {
		TextureMapEntry textures = store.getMapDataEntry(0, 0).getTextureEntry();
		PassNode passNode = textures.getSplattingPassNode();
		Image[] alphaMaps = { textures.alphaSplatMap1, textures.alphaSplatMap2, textures.alphaSplatMap3,
				textures.alphaSplatMap4 };
		// One pass for each of the four splats that createTextures makes.
		assertEquals(4, passNode.getPassCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(i, textures.splats[i].getType());
			TextureState state = (TextureState) passNode.getPass(i).getPassState(RenderState.RS_TEXTURE);
			assertNotNull(SplatFactory.getTextureName(textures.splats[i]));
			assertEquals(SplatFactory.getTextureName(textures.splats[i]), state.getTexture(0).getImageLocation());
			// The same Image object as the entry's alpha map i, on texture unit 1.
			assertSame(alphaMaps[i], state.getTexture(1).getImage());
		}
	}

	@Test
	void sceneObjectsHangUnderTheirBlockOnTheirOwnMapsGround() {
		for (TerraMesh mesh : TerraWorld.meshes()) {
			TerraBlock block = store.getBlockData(mesh.xy.x, mesh.xy.y, mesh.xy.xx, mesh.xy.yy);
			assertSame(block.getMapdataEntry().getMapNode(), block.getSceneObjectsParent().getParent());
			// One object per block, matching createSceneObjects.
			assertEquals(1, block.getSceneObjectsParent().getQuantity());
		}

		// Raise the ground under the object of block 7, 0 of map -1, 0 and place the block's
		// objects again: the object stands on map -1's height, not map 0's.
		TerraBlock block = store.getBlockData(-1, 0, 7, 0);
		Spatial object = block.getSceneObjectsParent().getChildren().get(0);
		// Turns the object's local x and z back into the map point it stands on.
		int x = block.upperx + (int) (object.getLocalTranslation().x / 14);
		int z = block.uppery + (int) (object.getLocalTranslation().z / 14);
		// A negative x puts the point in map -1, so the height written belongs to map -1 and not
		// to map 0.
		assertTrue(x < 0);
		store.setHeightValue(x, z, 51);
		new TerraWorldAddSceneObjectsAction(block, store).doAction();
		assertEquals(50 * .7f, object.getLocalTranslation().y, 1e-4);
		// The action moves the same Spatial again instead of adding one: its y changes and the
		// count stays 1.
		assertEquals(1, block.getSceneObjectsParent().getQuantity());
	}

	@Test
	void fTogglesTheFogOncePerPressAndMovesTheFarPlane() {
		TerraWorldSceneGraph app = TerraWorld.app;
		assertEquals("Press F to toggle Fog", DisplaySystem.getDisplaySystem().getTitle());
		boolean fog = app.fogstate.isEnabled();
		KeyInput.get().setKeyDown(KeyInput.KEY_F, true);
		TerraWorld.frame();
		// The key is held for two frames, yet the fog state flips only once.
		TerraWorld.frame();
		KeyInput.get().setKeyDown(KeyInput.KEY_F, false);
		TerraWorld.frame();
		assertEquals(!fog, app.fogstate.isEnabled());
		// Turning fog off sets the far plane to 5000; turning it on sets it to fogend.
		assertEquals(fog ? 5000 : app.fogend, TerraWorld.view().getCam().getFrustumFar());

		KeyInput.get().setKeyDown(KeyInput.KEY_F, true);
		// A second press of one frame flips the fog back and restores the far plane.
		TerraWorld.frame();
		KeyInput.get().setKeyDown(KeyInput.KEY_F, false);
		assertEquals(fog, app.fogstate.isEnabled());
		assertEquals(fog ? app.fogend : 5000, TerraWorld.view().getCam().getFrustumFar());
	}
}

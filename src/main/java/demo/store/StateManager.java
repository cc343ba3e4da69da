/*
 * Builds the single MapStore from the bundled height map image, hangs a BlockGridManager off it,
 * and publishes itself as the static instance. The constructor's steps run in a fixed order: the
 * store is built first because the block grid reads its block size, and the instance is set last.
 * The scene view is filled in later through its setter.
 */
package demo.store;

import com.jme.math.Vector3f;
import com.jmex.terrain.util.AbstractHeightMap;
import com.jmex.terrain.util.ImageBasedHeightMap;

import demo.state.BlockGridManager;
import demo.structure.TerraWorldView;
import demo.terrainrules.TerrainRuleGenerator;

import java.awt.Image;

import javax.imageio.ImageIO;

/** Global state of the app. Fronts MapStore.
 */
public class StateManager {

	private static StateManager instance;

	/**
	 * Returns null until a StateManager is constructed; each new construction replaces the
	 * previous instance.
	 */
	public static StateManager getInstance() {
		return instance;
	}

	BlockGridManager workingBlockState;
	MapStore mapStore;
	TerraWorldView sceneView;

	public StateManager(int mapSize, int blocksInMapWidth, Vector3f viewScale)
	{
		// Must come first: the block grid on the next line reads mapStore.blocksize.
		mapStore = setUpMapStore(mapSize, blocksInMapWidth, viewScale);
		workingBlockState =  new BlockGridManager(mapStore.blocksize,2,1,1);
		workingBlockState.setMapStore(mapStore);

		instance = this;
	}

	public MapStore getMapStore() {
		return mapStore;
	}

	public TerraWorldView getSceneView() {
		return sceneView;
	}

	public void setSceneView(TerraWorldView sceneView) {
		this.sceneView = sceneView;
	}

	public BlockGridManager getStencil() {
		return workingBlockState;
	}

	public void setStencil(BlockGridManager stencil) {
		this.workingBlockState = stencil;
	}

	private MapStore setUpMapStore(int mapSize, int blocksInMapWidth, Vector3f scale) {
		// This is a static of the jME height map class, so it applies to every height map built
		// afterwards, not only this one.
		AbstractHeightMap.NORMALIZE_RANGE=10000f;
		Image i = null;
		try{ 
			i = ImageIO.read(MapStore.class.getResource("/res/heightmap.jpg"));
		}
		catch(Exception e) {
			// A missing resource or an unreadable image fails the whole constructor.
			throw new IllegalStateException("Cannot read /res/heightmap.jpg", e);
		}
		
		AbstractHeightMap ahm = new ImageBasedHeightMap(i);
		
		TerrainRuleGenerator ruleGenerator = new TerrainRuleGenerator( ahm, blocksInMapWidth, scale.x, scale.y );
		// The block size passed is mapSize / blocksInMapWidth, e.g. 256 and 4 give 64; MapStore
		// then works back to 256 / 64 = 4 blocks across.
		return new MapStore( mapSize, mapSize / blocksInMapWidth, scale, ruleGenerator );
	}
}

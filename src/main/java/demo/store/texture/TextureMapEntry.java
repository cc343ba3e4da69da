package demo.store.texture;

import com.jme.image.Texture;
import com.jme.scene.PassNode;
import com.jme.scene.PassNodeState;
import com.jme.scene.state.TextureState;
import com.jme.system.DisplaySystem;
import com.jme.util.TextureManager;

import demo.terrainrules.SplatFactory;

import java.awt.Image;

/**
 * One map's splat textures: the keys of its splats and one alpha map a splat, and the splatting
 * PassNode that its blocks hang under.
 */
public class TextureMapEntry {

	public SplatKey[] splats;
	public Image alphaSplatMap1;
	public Image alphaSplatMap2;
	public Image alphaSplatMap3;
	public Image alphaSplatMap4;

	private final PassNode splattingPassNode;
	private boolean statesBuilt = false;

	public TextureMapEntry(SplatKey[] splats, int mapX, int mapY) {
		this.splats = splats;
		splattingPassNode = new PassNode(mapX + " " + mapY + "splatting");
	}

	/**
	 * Builds the pass states once, until clean: splat i is drawn with its texture on unit 0 and
	 * alpha map i + 1 on unit 1.
	 */
	public synchronized void createTextureStates() {
		if (statesBuilt) {
			return;
		}
		Image[] alphaMaps = { alphaSplatMap1, alphaSplatMap2, alphaSplatMap3, alphaSplatMap4 };
		for (int i = 0; i < splats.length; i++) {
			TextureState ts = DisplaySystem.getDisplaySystem().getRenderer().createTextureState();
			ts.setTexture(TextureManager.loadTexture(SplatFactory.getTextureName(splats[i]), Texture.MM_LINEAR,
					Texture.FM_LINEAR), 0);
			ts.setTexture(TextureManager.loadTexture(alphaMaps[i], Texture.MM_LINEAR, Texture.FM_LINEAR), 1);
			PassNodeState pass = new PassNodeState();
			pass.setPassState(ts);
			splattingPassNode.addPass(pass);
		}
		statesBuilt = true;
	}

	public PassNode getSplattingPassNode() {
		return splattingPassNode;
	}

	/**
	 * Forgets the built states; TerraWorldCleanMapAction clears them from the node first.
	 */
	public synchronized void clean() {
		statesBuilt = false;
	}
}

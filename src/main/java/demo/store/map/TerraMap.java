/*
 * Holds one map's scene node and height bytes, plus a fixed number of block slots that TerraBlock
 * instances fill by position. The texture and scene-object entries start null and are set after
 * construction through their setters.
 */
package demo.store.map;

import com.jme.scene.Node;

import demo.store.sceneobject.SceneObjectMapEntry;
import demo.store.texture.TextureMapEntry;
import demo.structure.TerraBlock;

import java.nio.ByteBuffer;

public class TerraMap {
	Node mapNode;
	TextureMapEntry textureEntry;
	SceneObjectMapEntry sceneOhjectEntry;
	protected ByteBuffer mapHeights;
	TerraBlock[] blocks;

	/**
	 * blocksInMap fixes the slot count for the map's life; for example, 16 gives valid positions 0
	 * to 15.
	 */
	public TerraMap(Node mapNode, ByteBuffer mapHeights, int blocksInMap) {
		this.mapHeights = mapHeights;
		this.mapNode = mapNode;
		blocks = new TerraBlock[blocksInMap];
	}

	public Node getMapNode() {
		return mapNode;
	}

	public void addBlock(TerraBlock block, int positionInMap, boolean replace) {
		// Out-of-range positions are silently ignored rather than throwing.
		if (positionInMap < 0 || positionInMap >= blocks.length) {
			return;
		}

		// An occupied slot is kept unless replace is true, so adding twice at position 3 without
		// replace leaves the first block in place.
		if (blocks[positionInMap] == null || replace) {
			blocks[positionInMap] = block;
		}
	}

	public TerraBlock getBlock(int positionInMap) {
		if (positionInMap < 0 || positionInMap >= blocks.length) {
			return null;
		}
		return blocks[positionInMap];
	}

	public SceneObjectMapEntry getSceneOhjectEntry() {
		return sceneOhjectEntry;
	}

	public void setSceneOhjectEntry(SceneObjectMapEntry sceneOhjectEntry) {
		this.sceneOhjectEntry = sceneOhjectEntry;
	}

	public TextureMapEntry getTextureEntry() {
		return textureEntry;
	}

	public void setTextureEntry(TextureMapEntry textureEntry) {
		this.textureEntry = textureEntry;
	}

	public ByteBuffer getMapHeights() {
		return mapHeights;
	}

	public void setMapHeights(ByteBuffer mapHeights) {
		this.mapHeights = mapHeights;
	}

}

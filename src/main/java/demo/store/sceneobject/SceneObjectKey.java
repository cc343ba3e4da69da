package demo.store.sceneobject;

import java.io.Serializable;

/**
 * A fixed scene object of a map: its type, the position in the map of its block, and x / z in
 * height-grid steps inside that block.
 */
public class SceneObjectKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int positionInMap;
	private int x;
	private int z;

	public SceneObjectKey(int type, int positionInMap, int x, int z) {
		this.type = type;
		this.positionInMap = positionInMap;
		this.x = x;
		this.z = z;
	}

	public int getType() {
		return type;
	}

	public int getPositionInMap() {
		return positionInMap;
	}

	public int getX() {
		return x;
	}

	public int getZ() {
		return z;
	}
}

package demo.store.texture;

import java.io.Serializable;

/**
 * Names one splat texture: its type (a SplatFactory type) and its id within that type.
 */
public class SplatKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;
	private int id;

	public SplatKey(int type, int id) {
		this.type = type;
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public int getId() {
		return id;
	}
}

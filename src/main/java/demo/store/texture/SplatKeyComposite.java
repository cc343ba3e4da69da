package demo.store.texture;

import java.io.Serializable;

/**
 * The splat keys of one map, as written to its key file.
 */
public class SplatKeyComposite implements Serializable {

	private static final long serialVersionUID = 1L;

	public SplatKey[] splatKeys;

	public SplatKeyComposite(SplatKey[] splatKeys) {
		this.splatKeys = splatKeys;
	}
}

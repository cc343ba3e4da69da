package org.draveno.jmex.terra.pass;

import demo.store.TerrainKey;
import demo.structure.TerraWorldView;

/** Represents a filter pass for tasks or event. */
public abstract class TerraViewPass {

	/**
	 * Filter is 0 until setKeyFilter is called.
	 */
	protected int filter = 0;

	/**
	 * Decides whether the given task or trigger passes for this key and view.
	 */
	public abstract boolean pass(TerrainKey key, TerraWorldView view,
			String task, int triggerId);

	/** Returns the pass filters. */
	public int getKeyFilter() {
		return filter;
	}

	/** Sets the pass filters. */
	public void setKeyFilter(int filter) {
		this.filter = filter;
	}
}

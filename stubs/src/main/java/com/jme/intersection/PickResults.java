// Plain stand-in for the engine class com.jme.intersection.PickResults, written from this project's calls; it renders nothing.
package com.jme.intersection;

import com.jme.math.Ray;
import com.jme.scene.batch.TriangleBatch;

import java.util.ArrayList;

public abstract class PickResults {
	private final ArrayList<PickData> picks = new ArrayList<PickData>();

	public void addPick(Ray ray, TriangleBatch batch) {
		picks.add(new PickData(ray, batch));
	}

	public int getNumber() {
		return picks.size();
	}

	public PickData getPickData(int index) {
		return picks.get(index);
	}

	public void clear() {
		picks.clear();
	}

	public abstract void processPick();
}

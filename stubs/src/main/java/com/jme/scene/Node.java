// Plain stand-in for the engine class com.jme.scene.Node, written from this project's calls; it renders nothing.
package com.jme.scene;

import com.jme.bounding.BoundingVolume;
import com.jme.intersection.PickResults;
import com.jme.math.Ray;
import com.jme.math.Vector3f;

import java.util.ArrayList;

public class Node extends Spatial {
	protected final ArrayList<Spatial> children = new ArrayList<Spatial>();

	public Node(String name) {
		super(name);
	}

	/** Detaches the child from an old parent first; null or an own child is ignored. */
	public int attachChild(Spatial child) {
		if (child != null && child.parent != this) {
			if (child.parent != null) {
				child.parent.detachChild(child);
			}
			child.parent = this;
			children.add(child);
		}
		return children.size();
	}

	/** Returns the child's former index, or -1. */
	public int detachChild(Spatial child) {
		int index = children.indexOf(child);
		if (index >= 0) {
			children.remove(index).parent = null;
		}
		return index;
	}

	public void detachAllChildren() {
		for (Spatial child : children) {
			child.parent = null;
		}
		children.clear();
	}

	/** Direct children only. */
	public boolean hasChild(Spatial child) {
		return children.contains(child);
	}

	public ArrayList<Spatial> getChildren() {
		return children;
	}

	public int getQuantity() {
		return children.size();
	}

	public void updateGeometricState(float time, boolean initiator) {
		updateWorldVectors();
		for (Spatial child : children) {
			child.updateGeometricState(time, false);
		}
		updateWorldBound();
	}

	/**
	 * The merge of the children's world bounds; with none, the node's own model bound placed at
	 * its world translation.
	 */
	public void updateWorldBound() {
		BoundingVolume bound = null;
		for (Spatial child : children) {
			if (child.worldBound != null) {
				bound = bound == null ? child.worldBound.transform(1, new Vector3f()) : bound.merge(child.worldBound);
			}
		}
		if (bound == null) {
			super.updateWorldBound();
		} else {
			worldBound = bound;
		}
	}

	/** Adds every TriMesh below this node (depth first), then calls processPick once. */
	public void findPick(Ray ray, PickResults results) {
		addPicks(ray, results);
		results.processPick();
	}

	private void addPicks(Ray ray, PickResults results) {
		for (Spatial child : children) {
			if (child instanceof TriMesh) {
				results.addPick(ray, ((TriMesh) child).getBatch(0));
			} else if (child instanceof Node) {
				((Node) child).addPicks(ray, results);
			}
		}
	}
}

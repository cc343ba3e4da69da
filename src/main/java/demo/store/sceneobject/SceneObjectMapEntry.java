package demo.store.sceneobject;

import demo.sceneobject.SceneObject;
import demo.store.StateManager;
import demo.terrainrules.SceneObjectFactory;

import java.util.ArrayList;

/**
 * One map's fixed scene objects: the keys, and for each block position in the map the list of
 * SceneObjects made from them.
 */
public class SceneObjectMapEntry {

	private SceneObjectKey[] keys;
	private ArrayList<SceneObject>[] sceneObjects;

	public SceneObjectMapEntry(SceneObjectKey[] keys) {
		this.keys = keys;
	}

	public SceneObjectKey[] getKeys() {
		return keys;
	}

	/**
	 * The objects are made on the first call, on the scene's thread, once SceneObjectFactory has
	 * its models.
	 */
	@SuppressWarnings("unchecked")
	public synchronized ArrayList<SceneObject>[] getSceneObjects() {
		if (sceneObjects == null) {
			sceneObjects = new ArrayList[StateManager.getInstance().getMapStore().getBlocksInMap()];
			for (int i = 0; i < sceneObjects.length; i++) {
				sceneObjects[i] = new ArrayList<SceneObject>();
			}
			for (SceneObjectKey key : keys) {
				sceneObjects[key.getPositionInMap()].add(SceneObjectFactory.createSceneObject(key));
			}
		}
		return sceneObjects;
	}
}

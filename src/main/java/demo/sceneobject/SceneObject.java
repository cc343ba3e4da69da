package demo.sceneobject;

import com.jme.scene.Spatial;

import demo.store.sceneobject.SceneObjectKey;

/**
 * A placed scene object: its key and the Spatial that shows it.
 */
public class SceneObject {

	private SceneObjectKey sceneObjectKey;
	private Spatial spatial;

	public SceneObject(SceneObjectKey sceneObjectKey, Spatial spatial) {
		this.sceneObjectKey = sceneObjectKey;
		this.spatial = spatial;
	}

	public SceneObjectKey getSceneObjectKey() {
		return sceneObjectKey;
	}

	public Spatial getSpatial() {
		return spatial;
	}
}

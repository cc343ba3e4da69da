package demo.store.sceneobject;

import java.io.Serializable;

/**
 * The scene object keys of one map, as written to its scene-object file.
 */
public class SceneObjectComposite implements Serializable {

	private static final long serialVersionUID = 1L;

	public SceneObjectKey[] sceneObjectKeys;

	public SceneObjectComposite(SceneObjectKey[] sceneObjectKeys) {
		this.sceneObjectKeys = sceneObjectKeys;
	}
}

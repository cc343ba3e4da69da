package demo.terrainrules;

import com.jme.scene.Spatial;
import com.jme.util.export.binary.BinaryImporter;

import demo.sceneobject.SceneObject;
import demo.store.sceneobject.SceneObjectKey;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;

/**
 * Responsible for providing the models of scene objects based on a key.
 */
public class SceneObjectFactory {
	public final static int TREE_TYPES = 0;
	public final static int ROCK_TYPES = 1;

	private static Hashtable<Integer, String> models = new Hashtable<Integer, String>();

	/**
	 * The model table is static and filled from the constructor, like SplatFactory's.
	 */
	public SceneObjectFactory() {
		fillInArtFiles();
	}

	private void fillInArtFiles() {
		models.put(TREE_TYPES, "res/model/tree.jme");
		models.put(ROCK_TYPES, "res/model/rock.jme");
	}

	public static SceneObject createSceneObject(SceneObjectKey key) {
		try {
			URL model = SceneObjectFactory.class.getClassLoader().getResource(models.get(key.getType()));
			return new SceneObject(key, (Spatial) new BinaryImporter().load(model.openStream()));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot load scene object model " + models.get(key.getType()), e);
		}
	}
}

package demo.sceneaction;

/**
 * A change to the scene graph, queued in the SceneActionStore from any thread and run on the
 * thread that owns the scene.
 */
public abstract class SceneAction {

	public abstract void doAction();
}

package demo.sceneaction;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The one store of queued scene actions. Task threads add actions; whoever owns the scene graph
 * runs them in the order they were added.
 */
public class SceneActionStore {

	private static final SceneActionStore instance = new SceneActionStore();

	private ConcurrentLinkedQueue<SceneAction> actions = new ConcurrentLinkedQueue<SceneAction>();

	public static SceneActionStore getInstance() {
		return instance;
	}

	public void addAction(SceneAction action) {
		actions.add(action);
	}

	/**
	 * Runs every queued action on the caller's thread, including those queued while it runs.
	 */
	public void invokeActions() {
		SceneAction action;
		while ((action = actions.poll()) != null) {
			action.doAction();
		}
	}
}

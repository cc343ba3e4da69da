/*
 * Scene action whose doAction returns at once, leaving the scene unchanged.
 */
package impl.loadmap;

import demo.sceneaction.SceneAction;

public class AddMeshToSceneSceneAction extends SceneAction {

	@Override
	public void doAction() {
	}

}

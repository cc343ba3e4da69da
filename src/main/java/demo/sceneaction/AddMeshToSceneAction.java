/*
 * Queued scene change that, when its doAction runs, passes the stored block to the world view's
 * addMeshToScene.
 */
package demo.sceneaction;

import demo.structure.TerraBlock;
import demo.structure.TerraWorldView;

public class AddMeshToSceneAction extends SceneAction {

	TerraBlock meshData;
	TerraWorldView terraView;

	public AddMeshToSceneAction(TerraWorldView terraView, TerraBlock meshData)
	{
		this.terraView = terraView;
		this.meshData = meshData;
	}

	@Override
	public void doAction()
	{		
		terraView.addMeshToScene(meshData);
	}	
}

/*
 * Queued scene change that empties a block's scene-object node: it unlocks the node, detaches
 * every child and locks it again, leaving the node itself in the graph.
 */
package demo.sceneaction;

import demo.structure.TerraBlock;
import demo.structure.TerraWorldView;

public class RemoveSceneObjectAction extends SceneAction {

	TerraBlock meshData;
	TerraWorldView terraView;

	public RemoveSceneObjectAction(TerraWorldView terraView, TerraBlock meshData)
	{
		this.terraView = terraView;
		this.meshData = meshData;
	}

	@Override
	public void doAction()
	{		
		meshData.getSceneObjectsParent().unlock();
		meshData.getSceneObjectsParent().detachAllChildren();
		meshData.getSceneObjectsParent().lock();
	}
	
	
}

/*
 * Queued scene change that unloads one terrain block. It marks the block deleted, unhooks its mesh
 * parent from the map's splatting pass node and its scene-object node from the map node, then
 * refreshes the map node's state and bounds between unlock and lock. Last it releases the mesh and
 * the block, saving unsaved maps first when the mesh reports it needs a save.
 */
package demo.sceneaction;

import com.jme.scene.Node;
import com.jme.scene.PassNode;

import demo.store.StateManager;
import demo.store.texture.TextureMapEntry;
import demo.structure.TerraBlock;

public class TerraWorldRemoveMeshAction extends SceneAction {

	TerraBlock meshData;

	public TerraWorldRemoveMeshAction(TerraBlock meshData)
	{
		this.meshData = meshData;
	}

	@Override
	public void doAction()
	{		
		meshData.deleted = true;
		TextureMapEntry textureMap = meshData.getMapdataEntry().getTextureEntry();

		Node mapNode = meshData.getMapdataEntry().getMapNode();
		PassNode pn =  textureMap.getSplattingPassNode();
		Node wrapped = meshData.getMeshParent();

		// With no mesh parent the block is only marked deleted; nothing is detached or cleaned up.
		if(wrapped==null)
			return;

		mapNode.unlockBounds();
		mapNode.unlockTransforms();
		mapNode.unlockShadows();
		
		pn.detachChild(wrapped);
		wrapped.detachAllChildren();

		mapNode.detachChild(meshData.getSceneObjectsParent());
		mapNode.updateRenderState();
		mapNode.updateWorldBound();
		mapNode.updateGeometricState(0.0f, true);
		mapNode.updateWorldVectors();

		mapNode.lockBounds();
		mapNode.lockTransforms();
		mapNode.lockShadows();
		
		if(meshData.getTerraBlockMesh()!=null)
		{
			// The save flag goes with the mesh, so an edited block's map is saved before it is dropped.
			if(meshData.getTerraBlockMesh().getRequiresSave())
				StateManager.getInstance().getMapStore().saveAllUnsaved();
			meshData.getTerraBlockMesh().cleanUp();
		}
		meshData.cleanUp();
	}

}

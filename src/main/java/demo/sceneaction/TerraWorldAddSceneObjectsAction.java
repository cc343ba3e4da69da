package demo.sceneaction;

import com.jme.bounding.BoundingBox;
import com.jme.math.Vector3f;
import com.jme.renderer.Renderer;
import com.jme.scene.SceneElement;

import demo.sceneobject.SceneObject;
import demo.store.MapStore;
import demo.store.sceneobject.SceneObjectMapEntry;
import demo.structure.TerraBlock;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Queued scene change that hangs a block's scene objects under its scene-object node, places them
 * on the terrain and locks them for rendering.
 */
public class TerraWorldAddSceneObjectsAction extends SceneAction {

	TerraBlock meshData;
	MapStore manager;

	public TerraWorldAddSceneObjectsAction(TerraBlock meshData, MapStore manager)
	{
		this.meshData = meshData;
		this.manager = manager;
	}

	@Override
	public void doAction()
	{		
		SceneObjectMapEntry sceneObjectEntry = meshData.getMapdataEntry().getSceneOhjectEntry(); 

		int x = meshData.getPositionInMap();

		// The per-block object lists are indexed by the block's position inside its map.
		ArrayList<SceneObject> meshObjects = sceneObjectEntry.getSceneObjects()[x]; 

		// The parent stays unlocked for the whole loop so every child can be positioned, then it
		// is locked once at the end.
		meshData.getSceneObjectsParent().unlock();

		Iterator<SceneObject> i = meshObjects.iterator();
		while(i.hasNext())
		{
			SceneObject s = i.next();
			meshData.getSceneObjectsParent().attachChild(s.getSpatial());

			// The bounding box must be set before updateModelBound so the bound is computed for
			// the scaled model.
			s.getSpatial().setModelBound(new BoundingBox());						
			s.getSpatial().setLocalScale(4.0f);

			s.getSpatial().updateModelBound();	    		
			s.getSpatial().setRenderQueueMode(Renderer.QUEUE_TRANSPARENT);

			// Key coordinates are in height-grid steps, so multiplying by the step scale gives
			// local world units.
			s.getSpatial().getLocalTranslation().x = s.getSceneObjectKey().getX()*meshData.getStepScale().x;
			s.getSpatial().getLocalTranslation().z = s.getSceneObjectKey().getZ()*meshData.getStepScale().z;

			// Adding the parent's and its map's offsets and dividing by the step scale gives the
			// height-grid point. For example, key X 3, step 2, parent x 100 and map x 0 give local
			// x 6 and hx (6+100+0)/2 = 53.
			Vector3f mapOffset = meshData.getMapdataEntry().getMapNode().getLocalTranslation();
			int hx = (int)((s.getSpatial().getLocalTranslation().x+meshData.getSceneObjectsParent().getLocalTranslation().x+mapOffset.x)/meshData.getStepScale().x);
			int hy = (int)((s.getSpatial().getLocalTranslation().z+meshData.getSceneObjectsParent().getLocalTranslation().z+mapOffset.z)/meshData.getStepScale().z);

			//TODO get haight from normal y value, not terrain point value
			s.getSpatial().getLocalTranslation().y = (manager.getHeightValue(hx, hy)-1)*meshData.getStepScale().y;

			s.getSpatial().updateRenderState();
			s.getSpatial().updateGeometricState(0.0f, true);

			// The parent is refreshed after each child so its world bound includes every object
			// placed so far.
			meshData.getSceneObjectsParent().updateWorldBound();
			meshData.getSceneObjectsParent().updateGeometricState(0.0f, true);

			s.getSpatial().setCullMode(SceneElement.CULL_DYNAMIC);

			// Each object is locked only after all of its transforms and states are final.
			s.getSpatial().lock();
		}

		meshData.getSceneObjectsParent().lock();
	}

}

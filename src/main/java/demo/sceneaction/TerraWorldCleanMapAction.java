/*
 * Queued scene change that takes a map's node out of the world view and strips it: the splatting
 * pass node is detached, cleared and emptied, the texture entry cleaned, then the map node
 * emptied.
 */
package demo.sceneaction;

import demo.store.map.TerraMap;
import demo.structure.TerraWorldView;

public class TerraWorldCleanMapAction extends SceneAction{
	
	TerraMap mapEntry;
	TerraWorldView terraView;
	
	public TerraWorldCleanMapAction(TerraMap mapEntry, TerraWorldView terraView)
	{
		this.mapEntry = mapEntry;
		this.terraView = terraView;
	}
	
	@Override
	public void doAction()
	{		
		terraView.detachChild(mapEntry.getMapNode());		
		
		mapEntry.getMapNode().detachChild(mapEntry.getTextureEntry().getSplattingPassNode());
		mapEntry.getTextureEntry().getSplattingPassNode().clearAll();
		mapEntry.getTextureEntry().getSplattingPassNode().detachAllChildren();
		mapEntry.getTextureEntry().clean();
		mapEntry.getMapNode().detachAllChildren();
		
		
	}

}

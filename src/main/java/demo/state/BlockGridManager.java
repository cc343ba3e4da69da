/*
 * Keeps a square window of terrain block keys around a moving position and turns changes in it
 * into scene work. Each point of a RegularBlockGrid, plus the world offset, is mapped through
 * MapStore to map and block coordinates in afterView, while beforeView keeps the keys last acted
 * on. Cells fall into nested rings: normal view, a LOD ring and an outer distance-loading ring.
 * seedGrids does the first fill; later updateGrids diffs the two views, queueing removals as scene
 * actions and additions as tasks. setMapStore must come first, since every lookup uses it.
 */
package demo.state;

import com.manager.TaskManager;
import com.task.Task;
import com.task.TaskKey;

import demo.sceneaction.SceneActionStore;
import demo.sceneaction.TerraWorldRemoveMeshAction;
import demo.store.MapStore;
import demo.store.TerrainKey;
import demo.structure.TerraBlock;

import impl.TaskTypes;

import java.util.HashMap;
import java.util.Iterator;

public class BlockGridManager {

	/**
	 * Null until setMapStore is called.
	 */
	MapStore tm = null;

	BlockGrid beforeView;
	BlockGrid afterView;

	RegularBlockGrid blockPointManager;

	/**
	 * Scratch key that needMapGridUpdate overwrites with the map and block under the new position.
	 */
	TerrainKey newCentre;

	/**
	 * Scratch sets keyed by TerrainKey.toString, so cells with equal strings collapse into one
	 * entry; filled and cleared within each actionGridToSceneGraph call.
	 */
	HashMap<String,TerrainKey> toRemoveInViewKeys = new HashMap<String,TerrainKey>();
	HashMap<String,TerrainKey> toRemoveLodKeys = new HashMap<String,TerrainKey>();

	HashMap<String,TerrainKey> toAddNormalKeys = new HashMap<String,TerrainKey>();
	HashMap<String,TerrainKey> toAddLodKeys = new HashMap<String,TerrainKey>();
	HashMap<String,TerrainKey> toAddDistanceKeys = new HashMap<String,TerrainKey>();

	int lodPadding;
	int distanceLoadingPadding;
	int gridWidth;

	private int distanceLoadingBack;
	private int distanceLoadingFront;
	private int lodBack;
	private int lodFront;
	private int worldOffsetX;
	private int worldOffsetY;

	public BlockGridManager(int gridHolePointDistance, int normalView, int lodPadding, int distanceLoadingPadding)
	{
		// Each ring adds its width on both sides plus a centre cell, so the width is odd; normal
		// view 2 with both paddings 1 gives (2+1+1)*2+1 = 9.
		gridWidth = ((normalView+lodPadding+distanceLoadingPadding)*2)+1;

		blockPointManager =  new RegularBlockGrid(gridHolePointDistance, gridWidth);
		beforeView = new BlockGrid(gridWidth);
		afterView = new BlockGrid(gridWidth);

		this.lodPadding = lodPadding;
		this.distanceLoadingPadding = distanceLoadingPadding;


		newCentre = new TerrainKey(0,0,0,0,TerrainKey.KEY_MAP_AND_BLOCK);

		setBounds();
	}

	public void setMapStore(MapStore mapStore)
	{
		tm = mapStore;
	}

	/**
	 * Cell index limits for the view rings. With width 9 and both paddings 1, these are back 0,
	 * lod back 1, front 8 and lod front 7, so normal-only cells run from 2 to 6.
	 */
	private void setBounds()
	{	
		// A distance padding of 0 gives back -1 and front gridWidth, so every cell then counts as
		// inside the LOD view.
		distanceLoadingBack = distanceLoadingPadding-1;
		lodBack = distanceLoadingBack+lodPadding;
		distanceLoadingFront = gridWidth-distanceLoadingPadding;
		lodFront = distanceLoadingFront-lodPadding;
	}

	/**
	 * Centres the point grid on the position, fills after, copies it into before so the first diff
	 * starts equal, then queues work for every cell.
	 */
	public void seedGrids(int pointX, int pointY)
	{
		blockPointManager.seed(pointX, pointY);

		updateAfterFromPointGrid();
		synchronizeBeforeAndAfter();

		seedSceneGraph();
	}

	private void updateAfterFromPointGrid()
	{
		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				// World coordinate is the offset plus the cell's point; MapStore turns it into a
				// map index (x, y) and a block position in that map (xx, yy). The existing key
				// object and its key type are kept.
				afterView.grid[x+(y*gridWidth)].update(tm.findMapByPoint(worldOffsetX+blockPointManager.gridHolePoints[x+(y*gridWidth)].x),tm.findMapByPoint(worldOffsetY+blockPointManager.gridHolePoints[x+(y*gridWidth)].y), tm.findBlockPositionInMap(worldOffsetX+ blockPointManager.gridHolePoints[x+(y*gridWidth)].x),tm.findBlockPositionInMap(worldOffsetY+ blockPointManager.gridHolePoints[x+(y*gridWidth)].y), afterView.grid[x+(y*gridWidth)].keyType);			
			}
		}
	}

	private void synchronizeBeforeAndAfter()
	{
		beforeView.copyFrom(afterView.grid);
	}

	/**
	 * Each cell gets one add call, picked by ring: normal, else LOD, else distance.
	 */
	private void seedSceneGraph()
	{
		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				if(isBlockWithinNormalViewOnly(x,y))
				{
					addNormalBlock(afterView.grid[x+(y*gridWidth)]);
				}	
				else if(isBlockInLODViewOnly(x,y))
				{
					addLodBlock(afterView.grid[x+(y*gridWidth)]);
				}
				else
				{
					addDistanceBlock(afterView.grid[x+(y*gridWidth)]);
				}

			}
		}
	}

	/**
	 * Strictly between lodBack and lodFront on both axes; cells 2 to 6 with width 9 and paddings
	 * 1.
	 */
	public boolean isBlockWithinNormalViewOnly(int x, int y)
	{
		if((x>lodBack&&x<lodFront)&&(y>lodBack&&y<lodFront))
			return true;

		return false;
	}

	/**
	 * Inside the LOD view but not normal view: cells 1 and 7 on either axis in the width 9
	 * example.
	 */
	public boolean isBlockInLODViewOnly(int x, int y)
	{
		if(isBlockInLODView(x,y)&&!isBlockWithinNormalViewOnly(x,y))
			return true;

		return false;
	}

	/**
	 * Inverse of isBlockInLODView: the outer ring, cells 0 and 8 with width 9.
	 */
	public boolean isBlockInDistanceLoadingViewOnly(int x, int y)
	{
		if((x>distanceLoadingBack&&x<distanceLoadingFront)&&(y>distanceLoadingBack&&y<distanceLoadingFront))
			return false;

		return true;
	}

	public boolean isBlockInLODView(int x, int y)
	{
		if((x>distanceLoadingBack&&x<distanceLoadingFront)&&(y>distanceLoadingBack&&y<distanceLoadingFront))
			return true;

		return false;
	}

	public void removeAllFromSceneGraph()
	{

	}

	/**
	 * Before's normal and LOD keys go into remove sets, after's keys into add sets by ring; a
	 * remove key also in the same ring's add set is kept, so only keys that left a ring are
	 * dropped. Drops run before adds.
	 */
	public void actionGridToSceneGraph()
	{
		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{

				if(isBlockWithinNormalViewOnly(x,y))
				{
					//if in view in before add to lazy remove list;
					toRemoveInViewKeys.put(beforeView.grid[x+(y*gridWidth)].toString(), beforeView.grid[x+(y*gridWidth)]);
				}
				else if(isBlockInLODViewOnly(x,y))
				{
					//if in lod in before add to lazy remove list;					
					toRemoveLodKeys.put(beforeView.grid[x+(y*gridWidth)].toString(), beforeView.grid[x+(y*gridWidth)]);
				}				
				else
				{
					//if not needed just ignore
				}
			}
		}

		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				if(isBlockWithinNormalViewOnly(x,y))
				{
					//if in view in after add to lazy need list - add to queue to fetch
					toAddNormalKeys.put(afterView.grid[x+(y*gridWidth)].toString(), afterView.grid[x+(y*gridWidth)]);
				}
				else if(isBlockInLODViewOnly(x,y))
				{
					//if in lod in after add to lazy need list - add to queue to fetch
					toAddLodKeys.put(afterView.grid[x+(y*gridWidth)].toString(), afterView.grid[x+(y*gridWidth)]);
				}
				else
				{
					//if in distance in after add to load/fetch lazy need list - add to queue to fetch
					toAddDistanceKeys.put(afterView.grid[x+(y*gridWidth)].toString(), afterView.grid[x+(y*gridWidth)]);
				}
			}
		}

		//Iterate over entire needed keySet and remove from old set
		//TODO remove all items set old keys at once not each item. to be quicker.

		Iterator<String> neededNormalKeys =  toAddNormalKeys.keySet().iterator();
		// A block moving from normal view into the LOD ring is absent from the normal add set, so
		// it stays in the normal remove set and is dropped.
		while(neededNormalKeys.hasNext())
		{
			String key =  neededNormalKeys.next();
			toRemoveInViewKeys.remove(key);
		}

		Iterator<String> neededLodKeys =  toAddLodKeys.keySet().iterator();
		while(neededLodKeys.hasNext())
		{
			String key =  neededLodKeys.next();
			toRemoveLodKeys.remove(key);
		}

		//Begin Adding and removing

		//DROP
		Iterator<TerrainKey> droppedNormalKeys = toRemoveInViewKeys.values().iterator();
		while(droppedNormalKeys.hasNext())
		{
			TerrainKey key = droppedNormalKeys.next();
			dropNormalBlock(key);
		}

		//DROP
		Iterator<TerrainKey> droppedLodKeys = toRemoveLodKeys.values().iterator();
		while(droppedLodKeys.hasNext())
		{
			TerrainKey key = droppedLodKeys.next();
			dropLodBlock(key);
		}

		//ADDBLOCK Normal
		Iterator<TerrainKey> addedNormalKeysI = toAddNormalKeys.values().iterator();
		while(addedNormalKeysI.hasNext())
		{
			TerrainKey key = addedNormalKeysI.next();
			addNormalBlock(key);
		}


		//ADDBLOCK lod
		Iterator<TerrainKey> addedLodKeysI = toAddLodKeys.values().iterator();
		while(addedLodKeysI.hasNext())
		{
			TerrainKey key = addedLodKeysI.next();
			addLodBlock(key);
		}

		//ADDBLOCK Distance
		Iterator<TerrainKey> addedDistanceKeysI = toAddDistanceKeys.values().iterator();
		while(addedDistanceKeysI.hasNext())
		{
			TerrainKey key = addedDistanceKeysI.next();
			addDistanceBlock(key);
		}

		toRemoveInViewKeys.clear();
		toRemoveLodKeys.clear();

		toAddNormalKeys.clear();
		toAddLodKeys.clear();
		toAddDistanceKeys.clear();

	}

	/**
	 * Only records the position and, when it is past the point grid's tolerance, queues an
	 * UpdateBlockGrid task with zero arguments; the grids move only in updateGrids.
	 */
	public void updatePointGridCentre(int posX, int posY)
	{
		//If the point being checked is still in the grid's index then the grid doesn't need updating
		blockPointManager.updatePointGridCentre(posX, posY);

		if(blockPointManager.needsGridUpdate())
		{
			TaskKey taskKey = TaskManager.getInstance().getNewTaskKey();
			taskKey.seed(TaskTypes.UpdateBlockGrid, 0, 0, 0, 0);

			Task task = TaskManager.getInstance().getNewTask(taskKey);
			try{
				TaskManager.getInstance().addNewTask(task);
			}catch(Exception e){}
		}
	}

	/**
	 * Shifts the point grid to the last recorded position, then redoes keys and scene work only
	 * when the centre cell's map or block changed. The diff must run before
	 * synchronizeBeforeAndAfter, which overwrites the keys it compares against.
	 */
	public void updateGrids()
	{
		blockPointManager.doPointGridUpdate();

		if(needMapGridUpdate())
		{
			// (gridWidth/2)+(gridWidth/2)*gridWidth is the centre cell: 4+4*9 = 40 for width 9.
			tm.getScalarBlockDistanceAwayX(beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)], newCentre);
			tm.getScalarBlockDistanceAwayY(beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)], newCentre);

			updateAfterFromPointGrid();

			//update scene graph using block grid delta
			actionGridToSceneGraph();

			synchronizeBeforeAndAfter();
		}		

	}

	/**
	 * Clamps into -gridWidth..gridWidth: with width 9, 12 gives 9, -12 gives -9, -3 stays -3.
	 */
	private int getScalarX(int from)
	{
		int scalar = 0;

		if(from>0)
		{
			if(from>gridWidth)
			{
				scalar = gridWidth;
			}
			else
			{
				scalar = from;
			}
		}
		else if(from<0)
		{
			if((from*-1)>gridWidth)
			{
				scalar = (-gridWidth);
			}
			else
			{
				scalar = from;
			}
		}
		else if(from==0)
		{

		}
		else
		{
			scalar = from;
		}

		return scalar;
	}

	private void dropDistanceBlock(TerrainKey key)
	{
	}

	private void dropLodBlock(TerrainKey key)
	{
	}

	/**
	 * Removal is queued through SceneActionStore rather than done here; a block the map store does
	 * not return is only reported.
	 */
	private void dropNormalBlock(TerrainKey key)
	{
		TerraBlock tdata = tm.getBlockData(key.x, key.y, key.xx, key.yy);

		if(tdata!=null)
		{
			SceneActionStore.getInstance().addAction(new TerraWorldRemoveMeshAction(tdata));
		}
		else
		{
			System.out.println("dropNormalBlock trying to remove a null block from scene graph for key "+key);
		}
	}

	private void addDistanceBlock(TerrainKey key)
	{
		//create task to add distance block
		TaskKey taskKey = TaskManager.getInstance().newTaskKeyFromTerrainKey(key, TaskTypes.CreateBlockData);

		Task task = TaskManager.getInstance().getNewTask(taskKey);
		try{
			TaskManager.getInstance().addNewTask(task);
		}catch(Exception e){}

	}

	private void addLodBlock(TerrainKey key)
	{

	}

	/**
	 * Exceptions from adding the task are printed and the method returns normally.
	 */
	private void addNormalBlock(TerrainKey key)
	{

		TaskKey taskKey = TaskManager.getInstance().newTaskKeyFromTerrainKey(key, TaskTypes.AddBlockDataToSceneGraph);

		Task task = TaskManager.getInstance().getNewTask(taskKey);

		try{
			TaskManager.getInstance().addNewTask(task);
		}catch(Exception e){
			System.out.println("Error on addNormalBlock "+e);
			e.printStackTrace();
		}

	}

	/**
	 * Also writes the new map and block into newCentre for updateGrids. Any of the four fields
	 * differing from before's centre triggers an update, so moving within one block does not.
	 */
	public boolean needMapGridUpdate()
	{
		newCentre.x = tm.findMapByPoint(worldOffsetX+blockPointManager.getNewPosX());
		newCentre.y = tm.findMapByPoint(worldOffsetY+blockPointManager.getNewPosY());
		newCentre.xx = tm.findBlockPositionInMap(worldOffsetX+blockPointManager.getNewPosX());
		newCentre.yy = tm.findBlockPositionInMap(worldOffsetY+blockPointManager.getNewPosY());

		int oldMapX = beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)].x;
		int oldMapY = beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)].y;

		int oldBlockX = beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)].xx;
		int oldBlockY = beforeView.grid[(gridWidth/2)+((gridWidth/2)*gridWidth)].yy;

		if(oldMapX != newCentre.x||oldMapY != newCentre.y||oldBlockX != newCentre.xx||oldBlockY != newCentre.yy)
		{
			return true;
		}
		else
		{
			return false;
		}
	}	

	public void printGrid()
	{
		for(int x=0;x<gridWidth;x++)
		{
			for(int y=0;y<gridWidth;y++)
			{
				System.out.println("map At x:"+x+" y:"+y+" value = "+beforeView.grid[x+(y*gridWidth)].x+" "+beforeView.grid[x+(y*gridWidth)].y);
				System.out.println("block At x:"+x+" y:"+y+" value = "+beforeView.grid[x+(y*gridWidth)].xx+" "+beforeView.grid[x+(y*gridWidth)].yy);								
			}
		}
	}

	/**
	 * Offsets are added to each grid point before map lookup, so changes take effect at the next
	 * recomputation of after.
	 */
	public int getWorldOffsetX() {
		return worldOffsetX;
	}

	public void setWorldOffsetX(int worldOffsetX) {
		this.worldOffsetX = worldOffsetX;
	}

	public int getWorldOffsetY() {
		return worldOffsetY;
	}

	public void setWorldOffsetY(int worldOffsetY) {
		this.worldOffsetY = worldOffsetY;
	}
}

/*
 * Two-step task that builds the TerraBlock for block (C, D) of map (A, B), taken from its task
 * key, and stores it in the map store. GET_MAP looks up the map; if the map is not loaded, it
 * queues a LoadMap task with this task as dependant and suspends. GET_BLOCK looks again, fails the
 * task if the map is still missing, and otherwise builds and registers the block. Both steps run
 * on the MEMORY_SYSTEM thread.
 */
package demo.task;

import com.manager.TaskManager;
import com.task.Task;
import com.task.TaskDependantTaskBridge;
import com.task.TaskKey;

import demo.store.MapStore;
import demo.store.StateManager;
import demo.store.TerrainKey;
import demo.store.map.TerraMap;
import demo.structure.TerraBlock;
import demo.structure.TerraWorldView;

import impl.TaskTypes;
import impl.ThreadTypes;

import org.draveno.jmex.terra.TerraViewProperties;

public class CreateBlockDataTask extends Task{

	public static final int GET_MAP=0, GET_BLOCK=1;
	TerraMap map;
	TerraBlock tb;
	
	@Override
	public int getThreadType(){
		switch (getCurrentStep()) {
		case GET_MAP:
			return ThreadTypes.MEMORY_SYSTEM;
		case GET_BLOCK:
			return ThreadTypes.MEMORY_SYSTEM;
		}
		return -1;
	}
	
	@Override
	public void processNextStep() throws Exception{
		switch(getCurrentStep()){
		case GET_MAP:
			map = obtainMap();
			if (map == null) {
				makeLoadMapTask();
				setSuspend();
			}
			break;
		case GET_BLOCK:	
			// The field is still null when the task was suspended in GET_MAP, so this step repeats
			// the lookup after being resumed.
			if (map == null) {
				map = obtainMap();
				if (map == null){
					setFailed();
					break;
				}
			}
			TerrainKey tk = new TerrainKey(getTaskKey().getA(),getTaskKey().getB(),getTaskKey().getC(),getTaskKey().getD(),TerrainKey.KEY_MAP_AND_BLOCK);
			tb = createTerraBlockMeshData(tk);
			// The block is stored under the same four coordinates that AddBlockToSceneTask passes
			// to getBlockData.
			StateManager.getInstance().getMapStore().addTerraData(tb,tk.x,tk.y,tk.xx,tk.yy);
			break;			
		}
	}
	
	private TerraMap getMapDataEntry(int mapX, int mapY) {
		return StateManager.getInstance().getMapStore().getMapDataEntry(mapX, mapY);
	}
	
	private TerraBlock createTerraBlockMeshData(TerrainKey xy) {
		MapStore tm = StateManager.getInstance().getMapStore();
		TerraViewProperties prop = TerraWorldView.getInstance().getTerraProperties();
		// The block's top point along each axis is its map's top plus the top of block C or D in
		// that map, so the block reads its own map's heights.
		int blockx = tm.getMapTopPosition(xy.x) + tm.getBlockTopPosition(xy.xx);
		int blocky = tm.getMapTopPosition(xy.y) + tm.getBlockTopPosition(xy.yy);
		System.out.println("CreateTerraBlock createTerraBlockMeshData " + xy );
		return new TerraBlock(tm, blockx, blocky, prop, xy);					
	}
	
    /**
     * The map is cached in the field; once it is non-null, no further store lookups happen.
     */
    private TerraMap obtainMap(){
    	if(map == null) map = getMapDataEntry(getTaskKey().getA(),getTaskKey().getB());
		return map;
    }
	
	/**
	 * C and D are seeded as 0 because a LoadMap task uses only the map coordinates. The bridge
	 * lets the new task resume this one, and the caller does the suspending.
	 */
	private void makeLoadMapTask() throws Exception {
		TaskKey taskKey = TaskManager.getTaskService().getNewTaskKey();
		int x = getTaskKey().getA();
		int y = getTaskKey().getB();
		taskKey.seed(TaskTypes.LoadMap, x, y, 0, 0, null);
		Task task = TaskManager.getTaskService().getNewTask(taskKey);
		TaskDependantTaskBridge taskDependantBridge = new TaskDependantTaskBridge(this, true);
		task.setTaskKey(taskKey);
		task.getTaskKey().addTaskDependant(taskDependantBridge);
		TaskManager.getTaskService().addNewTask(task);
	}
	
	@Override
	public void cleanTask() {
		map = null;
		tb = null;
	}

	@Override
	public int getLastStepNumber() {
		return GET_BLOCK;
	}
	
}

package demo.task;

import com.manager.TaskManager;
import com.task.Task;
import com.task.TaskDependantTaskBridge;
import com.task.TaskKey;

import demo.sceneaction.AddMeshToSceneAction;
import demo.sceneaction.SceneActionStore;
import demo.store.StateManager;
import demo.store.map.TerraMap;
import demo.structure.TerraBlock;
import demo.structure.TerraWorldView;

import impl.TaskTypes;
import impl.ThreadTypes;

/**
 * Puts block (C, D) of map (A, B) into the scene. It waits on a load-map or create-block task when
 * the data is missing, and every step runs on the MEMORY_SYSTEM thread.
 */
public class AddBlockToSceneTask extends Task {

	public static final int LOAD_MAP = 0, CREATE_BLOCK=1, ADD_TO_SCENEGRAPH=2;

	TerraMap map;
	TerraBlock block;

	@Override
	public int getThreadType(){
		switch (getCurrentStep()) {
		case LOAD_MAP:
			return ThreadTypes.MEMORY_SYSTEM;
		case CREATE_BLOCK:
			return ThreadTypes.MEMORY_SYSTEM;
		case ADD_TO_SCENEGRAPH:
			return ThreadTypes.MEMORY_SYSTEM;
		}
		return -1;
	}
	
	@Override
	public void processNextStep() throws Exception{
		switch(getCurrentStep()){
		case LOAD_MAP:
			map = StateManager.getInstance()
			.getMapStore().getMapDataEntry(
					getTaskKey().getA(),
					getTaskKey().getB());
			// If the map is missing, a LoadMap task is queued with this task as its dependant, and
			// this task is suspended.
			if(map == null)
				makeLoadMapTask();
			break;
		case CREATE_BLOCK:	
			block = StateManager
					.getInstance().getMapStore()
					.getBlockData(
							getTaskKey().getA(),
							getTaskKey().getB(),
							getTaskKey().getC(),
							getTaskKey().getD());
			
			// A CreateBlockData task builds the block, and this task stays suspended until it
			// resumes it.
			if(block == null){
				makeCreateBlockTask();
				setSuspend();				
			}
			break;
		case ADD_TO_SCENEGRAPH:
			// After resuming, block is still null from the earlier step, so it is fetched again.
			// If it is still missing, the task fails.
			if(block == null){
				block = StateManager
						.getInstance().getMapStore()
						.getBlockData(
								getTaskKey().getA(),
								getTaskKey().getB(),
								getTaskKey().getC(),
								getTaskKey().getD());
				if(block == null){
					setFailed();
					return;
				}	
			}
			if (block != null ) {
				AddMeshToSceneAction action= 
					new AddMeshToSceneAction(TerraWorldView.getInstance(), block);
				// The scene change is queued as an action rather than applied to the view in this
				// step.
				SceneActionStore.getInstance().addAction(action);
			}
			break;
		}
	}
	
	private void makeCreateBlockTask() throws Exception {
		TaskKey taskKey = TaskManager.getTaskService().getNewTaskKey();
		int x = getTaskKey().getA();
		int y = getTaskKey().getB();
		int xx = getTaskKey().getC();
		int yy = getTaskKey().getD();
		taskKey.seed(
				TaskTypes.CreateBlockData,
				x, y,
				xx, yy, null);
		Task task = TaskManager.getTaskService().getNewTask(
				taskKey);
		TaskDependantTaskBridge taskDependantBridge = new TaskDependantTaskBridge(
				this, true);
		task.setTaskKey(taskKey);
		task.getTaskKey().addTaskDependant(
				taskDependantBridge);
		TaskManager.getTaskService()
				.addNewTask(task);
	}
	
	private void makeLoadMapTask() throws Exception {
		TaskKey taskKey = TaskManager.getTaskService()
				.getNewTaskKey();
		int x = getTaskKey().getA();
		int y = getTaskKey().getB();
		taskKey.seed(TaskTypes.LoadMap, x, y, 0, 0, null);
		Task task = TaskManager.getTaskService().getNewTask(
				taskKey);
		TaskDependantTaskBridge taskDependantBridge = new TaskDependantTaskBridge(this, true);
		task.setTaskKey(taskKey);
		task.getTaskKey().addTaskDependant(taskDependantBridge);
		setSuspend();
		TaskManager.getTaskService().addNewTask(task);
	}
	
	@Override
	public void cleanTask() {
		map = null;
		block = null;
	}

	@Override
	public int getLastStepNumber() {
		return ADD_TO_SCENEGRAPH;
	}
	
}

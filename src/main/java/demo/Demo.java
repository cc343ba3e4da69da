package demo;

import com.jme.math.Vector3f;
import com.jme.renderer.ColorRGBA;
import com.manager.TaskManager;
import com.runner.ThreadRunner;

import demo.store.StateManager;
import demo.task.AddBlockToSceneTask;
import demo.task.CreateBlockDataTask;
import demo.task.LoadMapTask;
import demo.task.UpdateBlockGridTask;

import impl.MockTaskManagerRunner;
import impl.TaskTypes;
import impl.ThreadTypes;

import org.draveno.jmex.terra.TerraViewProperties;

public class Demo {

	TaskManager tm = new TaskManager();	

	public void startUp() {
		// create the Tasks
		addTasking(TaskTypes.UpdateBlockGrid, TaskTypes.UpdateBlockGrid_NAME, UpdateBlockGridTask.class, 2);
		addTasking(TaskTypes.LoadMap, TaskTypes.LoadMap_NAME, LoadMapTask.class, 10);
		addTasking(TaskTypes.CreateBlockData, TaskTypes.CreateBlockData_NAME, CreateBlockDataTask.class, 120);
		addTasking(TaskTypes.AddBlockDataToSceneGraph, TaskTypes.AddBlockDataToSceneGraph_NAME, AddBlockToSceneTask.class, 60);
		
		// Set up the ThreadRunners
		createThreadRunners();
		
		// Kickstart TaskManager MockRunner
		startTaskManager();
		
		int mapsize = 256;			// Sample Demo only
		int blocksInMapWidth = 8; 	// Sample Demo only
		
		TerraViewProperties terraViewProperties = getViewProperties();
		
		// Create the StateManager
		StateManager stateManager = new StateManager(mapsize, blocksInMapWidth, terraViewProperties.terraScale);
				
		// Create the app
		TerraWorldSceneGraph app = new TerraWorldSceneGraph(tm, stateManager, terraViewProperties);
		app.setDialogBehaviour(2);
		app.start();
	}
	
	
	/**
	 * Starts TaskManager with the MockManager runner to drive all the threads
	 * 
	 */
	private void startTaskManager() {
		// The manager runs on its own thread, so startUp goes on to build and start the app.
		MockTaskManagerRunner manager = new MockTaskManagerRunner(tm);
		Thread managerThread = new Thread(manager);
		managerThread.start();
	}
	
	/**
	 * Creates two ThreadRunners, one for each queue in TaskManager
	 * 
	 */
	private void createThreadRunners() {
		ThreadRunner runner;

		runner = new ThreadRunner();
		// This queue takes only processors whose thread type is FILE_SYSTEM.
		tm.addThreadQueue(ThreadTypes.FILE_SYSTEM, runner, false);

		runner = new ThreadRunner();
		// MEMORY_SYSTEM is the default, so processors whose thread type has no runner land here.
		tm.addThreadQueue(ThreadTypes.MEMORY_SYSTEM, runner, true);
	}
	
	private void addTasking(int taskTypeId, String taskName, Class taskClass, int optimumPoolSize) {
		tm.addTaskPool(taskTypeId, taskName, taskClass, optimumPoolSize);		
	}
	
	
	private TerraViewProperties getViewProperties() {
		// The scale is 14 on x and z and 0.7 on y.
		Vector3f terraScale = new Vector3f(14, .7f, 14);
		return new TerraViewProperties(terraScale, ColorRGBA.white, 4);
	}
	
	
	public static void main(String[] args) {
		Demo starter = new Demo();
		starter.startUp();
	}
}

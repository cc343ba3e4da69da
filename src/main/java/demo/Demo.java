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

import org.draveno.jmex.terra.TerraViewProperties;

public class Demo {

	TaskManager tm = new TaskManager();	

	public void startUp() {
		// create the Tasks
		addTasking(10, "UpdateBlockGrid", UpdateBlockGridTask.class, 2);
		addTasking(1, "LoadMap", LoadMapTask.class, 10);
		addTasking(3, "CreateBlockData", CreateBlockDataTask.class, 120);
		addTasking(8, "AddBlockDataToSceneGraph", AddBlockToSceneTask.class, 60);
		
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
		// Queue 1 takes only processors whose thread type is 1.
		tm.addThreadQueue(1, runner, false);

		runner = new ThreadRunner();
		// Queue 2 is the default, so processors whose thread type has no runner land here.
		tm.addThreadQueue(2, runner, true);
	}
	
	private void addTasking(int taskTypeId, String taskName, Class taskClass, int optimumPoolSize) {
		tm.addTaskPool(taskTypeId, taskName, taskClass, optimumPoolSize);		
	}
	
	
	private TerraViewProperties getViewProperties() {
		// The scale is 14 on x and z and 0.7 on y.
		Vector3f terraScale = new Vector3f(14, .7f, 14);
		TerraViewProperties props =  new TerraViewProperties(terraScale, ColorRGBA.white, 4);

		return props;
	}
	
	
	public static void main(String[] args) {
		Demo starter = new Demo();
		starter.startUp();
	}
}

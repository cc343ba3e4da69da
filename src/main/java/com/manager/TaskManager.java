/*
 * Keeps a registry of active tasks by key string, routes new tasks to a priority or a normal queue
 * manager, and recycles finished tasks and keys into their pools. Callers take a key from the key
 * pool, seed it, get a Task from the pool registered for the key's type, then submit it. process()
 * drives both queue managers, priority first. Only the registry map is guarded by the private
 * lock.
 */
package com.manager;

import com.dralafen.TaskKeyPool;
import com.dralafen.TaskPool;
import com.runner.ThreadManager;
import com.runner.ThreadRunner;
import com.task.Task;
import com.task.TaskKey;

import demo.store.TerrainKey;

import java.util.HashMap;

public class TaskManager implements TaskService, TaskServiceSetup {
	private Object lock = new Object();
	TaskQueueManager priorityQueueManager;
	TaskQueueManager normalQueueManager;
	HashMap<Integer, TaskPool> taskPools = new HashMap<Integer, TaskPool>();
	TaskKeyPool taskKeyCaches = new TaskKeyPool(200);
	ThreadManager threadManager = new ThreadManager();

	private static TaskManager instance = null;

	/**
	 * Only the first construction creates the queue managers and becomes the instance returned by
	 * getInstance and getTaskService.
	 */
	public TaskManager() {
		super();
		if (instance == null) {
			priorityQueueManager = new TaskQueueManager();
			normalQueueManager = new TaskQueueManager();

			instance = this;

		}
	}
	
	public static TaskService getTaskService(){
		return instance;
	}
	public static TaskManager getInstance(){
		return instance;
	}


	protected HashMap<String, TaskKey> allTasks = new HashMap<String, TaskKey>();
	public boolean hasTaskByKey(TaskKey key) {
		if (key == null) {
			return false;
		}
		synchronized(lock) {
			return allTasks.get(key.toString()) != null;
		}
	}

	public void addNewTask(TaskKey taskKey) {
		addNewTask(getNewTask(taskKey));
	}
	public void addNewTask(Task task) {
		if (task == null || task.getTaskKey() == null) {
			return;
		}
		synchronized(lock) {
			// For a duplicate key string, the new key's dependants are merged into the registered
			// key, and the new task is not queued.
			if (allTasks.containsKey(task.getTaskKey().toString())) {
				allTasks.get(task.getTaskKey().toString()).addTaskDependants(task.getTaskKey().getTaskDependants());
				System.out.println("Have task " + task.getTaskKey() + " add dependants to existing");
			} else {
				allTasks.put(task.getTaskKey().toString(), task.getTaskKey());
				// Thread type 1 selects the priority queue; any other value goes to the normal
				// queue.
				if (task.getThreadType() == 1) {
					priorityQueueManager.addNewTask(task);
				} else {
					normalQueueManager.addNewTask(task);
				}				
			}
		}
	}

	public TaskKey getNewTaskKey() {
		return taskKeyCaches.getFromCache();
	}
	public Task getNewTask(TaskKey taskKey) {
		
		// Requires a pool registered through addTaskPool for this key type; otherwise the lookup
		// yields null and this line throws NullPointerException.
		Task t = taskPools.get(taskKey.taskKeyType).getFromCache();
		t.setTaskKey(taskKey);
		return t;
	}
	public void process() {
		priorityQueueManager.runProcesses();
		normalQueueManager.runProcesses();
	}

	public void resumeSuspendedTask(TaskKey taskKey) {
		priorityQueueManager.unsuspendTask(taskKey.toString());
		normalQueueManager.unsuspendTask(taskKey.toString());
	}
	public void addThreadQueue(int threadType, ThreadRunner runner, boolean defaultRunner) {
		threadManager.addThreadRunner(threadType, runner, defaultRunner);
		// A new thread starts only for a runner not yet marked active; an active runner is just
		// registered.
		if (!runner.isActive()) {
			runner.setActive(true);
			Thread t = new Thread(runner);
			t.start();
		}
	}

	public void removeTask(Task task) {
		if (task == null || task.getTaskKey() == null) {
			return;
		}

		synchronized(lock) {
			allTasks.remove(task.getTaskKey().toString());
		}
	}

	@Override
	public void recycle(Task task){
		if (task == null) {
			return;
		}

		if (task.getTaskKey() != null){
			try {
				// The type is read first because the key goes back to its pool, where clear() is
				// called on it, before the task is returned.
				int taskType = task.getTaskKey().taskKeyType;
				
				removeTask(task);
				recycle(task.getTaskKey());
				taskPools.get(taskType).returnToCache(task);
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
	
	@Override
	public void recycle(TaskKey taskKey) {
		if(taskKey == null){
			return;
		}
		
		taskKeyCaches.returnToCache( taskKey);
	}
	
	public TaskKey newTaskKeyFromTerrainKey(TerrainKey terrainKey, int taskKeyType) {
		TaskKey key = getNewTaskKey();
		
		key.seed(taskKeyType, terrainKey.x, terrainKey.y, terrainKey.xx, terrainKey.yy);
		return key;
	}
	
	public void addTaskPool(int taskType, String taskName, Class taskClass, int optimumPoolSize) {
		
		taskPools.put(taskType, new TaskPool(taskType, taskName, taskClass, optimumPoolSize));
	}
	

}

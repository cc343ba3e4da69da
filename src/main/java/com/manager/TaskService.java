package com.manager;

import com.task.BadKeyException;
import com.task.Task;
import com.task.TaskKey;

/**
 * Entry point for callers to obtain, submit and recycle tasks and keys.
 */
public interface TaskService {
	
	boolean hasTaskByKey(TaskKey key);
	TaskKey getNewTaskKey();
	Task getNewTask(TaskKey taskKey);
	
	/**
	 * Adds a task to the processor queue, if it hasn't been added previously.
	 */
	void addNewTask(Task task) throws BadKeyException;
	
	void recycle(Task task);
	void recycle(TaskKey taskKey);

}

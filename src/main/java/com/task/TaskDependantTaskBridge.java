package com.task;

import com.manager.TaskManager;

/**
 * A link between two Tasks
 * 
 * Resumes the waiting Task once the Task it waits for reports back.
 * 
 * 
 *
 */
public class TaskDependantTaskBridge implements TaskDependant {
	
	Task waitingTask;
	String waitingForTaskKey;
	boolean stopOnError = true;

	/**
	 * Link between two Tasks
	 * 
	 * @param task Waiting Task
	 * @param stopOnError 
	 */
	public TaskDependantTaskBridge(Task task, boolean stopOnError) {
		waitingTask = task;
		this.stopOnError = stopOnError;
	}

	
	public void setTaskCompletionStatus(String taskKey, int status, int taskStep) {
		
		// With stopOnError, a FAIL report leaves the waiting task suspended. Every other status,
		// including FAIL without stopOnError, resumes it.
		if(status == Task.FAIL && stopOnError) {
			// waiting task stays suspended
		} else {
			// Resumes the waiting task under its own key, not the reporting task's key.
			TaskManager.getInstance().resumeSuspendedTask(waitingTask.getTaskKey());
		}
	}

}

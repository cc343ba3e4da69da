package com.task;

/**
 * Modification Class to allow for TaskManager target
 * 
 * Interface used by Tasks to get Status reports from TaskManager.  This interface is let loose in the world
 * so doesn't require direct link with Task
 * 
 *
 */
public interface TaskDependant {
	/**
	 * On TaskManager Complete of TaskKey (sorry calls back with key to be C style)
	 * 
	 * Simply compares the status and if complete does something about it
	 * 
	 * @param key
	 * @param status
	 * @param taskStep
	 */
	public void setTaskCompletionStatus(String key, int status, int taskStep);
}

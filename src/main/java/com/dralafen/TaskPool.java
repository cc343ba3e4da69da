/*
 * Pools Task objects of one registered type, identified by taskType and taskName. It reuses
 * cleared instances and creates new ones from the given class when the queue is empty.
 */
package com.dralafen;

import com.task.Task;

import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskPool  extends Cache{
	ConcurrentLinkedQueue<Task> cachedTasks;
	public final int taskType;
	public final String taskName;

	/**
	 * New tasks come from taskCopy's no-argument constructor; if it cannot be instantiated,
	 * getFromCache throws an IllegalStateException with the cause.
	 */
	public TaskPool(int taskType, String taskName, Class taskCopy, int optimumPoolSize) {
		super(optimumPoolSize, taskCopy);
		this.taskType = taskType;
		this.taskName = taskName;
		cachedTasks = new ConcurrentLinkedQueue<Task>();
	}
	public void setToOptimumSize() {
		// Trims surplus by discarding the oldest queued tasks until the size equals optimumSize.
		while (cachedTasks.size() > optimumSize) {
			cachedTasks.poll();
		}
	}
	public Task getFromCache() {
		Task t = cachedTasks.poll();
		if (t == null) {
			try {
				t = (Task) classType.newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("Cannot create a task for pool " + taskName, e);
			}
		}
		return t;
	}
	public void returnToCache(Task task) {
		// A full pool drops the task uncleared; with optimumPoolSize 0, nothing is ever kept.
		if (cachedTasks.size() < optimumSize) {
			task.clear();
			cachedTasks.add(task);
		}
	}

}

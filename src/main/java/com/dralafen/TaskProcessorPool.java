/*
 * Pools TaskProcessor objects with a fixed optimum of 100, reusing cleared processors and creating
 * new ones by reflection when none are queued.
 */
package com.dralafen;

import com.evtelin.TaskProcessor;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *
 * This very simple cache just keeps a pool of TaskProcessors ready for use
 *
 */
public class TaskProcessorPool  extends Cache{
	ConcurrentLinkedQueue<TaskProcessor> cachedTaskProcessors;

	public TaskProcessorPool() {
		super(100, TaskProcessor.class);
		cachedTaskProcessors = new ConcurrentLinkedQueue<TaskProcessor>();
	}
	public void setToOptimumSize() {
		while (cachedTaskProcessors.size() > optimumSize) {
			cachedTaskProcessors.poll();
		}
	}
	public TaskProcessor getFromCache() {
		TaskProcessor t = cachedTaskProcessors.poll();
		if (t == null) {
			try {
				// If instantiation fails, the exception is swallowed and null is returned to the
				// caller.
				t = (TaskProcessor) classType.newInstance();
			} catch (Exception e) {
				System.out.println("e");
			}
		}
		return t;
	}
	public void returnToCache(TaskProcessor taskProcessor) {
		// Only up to 100 processors are kept; further returns are discarded uncleared.
		if (cachedTaskProcessors.size() < optimumSize) {
			taskProcessor.clear();
			cachedTaskProcessors.add(taskProcessor);
		}
	}
}

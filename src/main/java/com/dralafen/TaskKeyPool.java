/*
 * Pools TaskKey instances in a concurrent queue, creating new ones by reflection when the queue is
 * empty and accepting returned keys only while it is below the optimum size.
 */
package com.dralafen;

import com.task.TaskKey;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 *
 * This very simple cache just keeps a pool of TaskKeys ready for use
 *
 */
public class TaskKeyPool  extends Cache {
	ConcurrentLinkedQueue<TaskKey> cachedKeys;
	public TaskKeyPool(int optimumSize) {
		super(optimumSize, TaskKey.class);
		cachedKeys = new ConcurrentLinkedQueue<TaskKey>();
	}
	public void setToOptimumSize() {
		while (cachedKeys.size() > optimumSize) {
			cachedKeys.poll();
		}
	}
	int newkeys = 0;
	public TaskKey getFromCache() {
		TaskKey t = cachedKeys.poll();
		if (t == null) {
			try {
				// Requires a public no-argument constructor; if creation fails, t stays null and
				// null is returned.
				t = (TaskKey) classType.newInstance();
				System.out.println("make new Key " + newkeys++);
			} catch (Exception e) {
				System.out.println("e");
			}
		}
		return t;
	}
	public void returnToCache(TaskKey taskKey) {
		// Keys returned to a full pool are not cleared and are simply dropped.
		if (cachedKeys.size() < optimumSize) {
			taskKey.clear();
			cachedKeys.add(taskKey);
		}
	}
}

/*
 * Drains a concurrent queue of TaskProcessors on its own thread, taking one processor per loop
 * pass. After a pass that ran a processor it sleeps 0 ms; after finding the queue empty it sleeps
 * 100 ms.
 */
package com.runner;

import com.evtelin.TaskProcessor;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs tasks on Thread.
 * 
 * All the Threads for Tasks should end up here.
 * 
 */
public class ThreadRunner implements Runnable {

	private volatile boolean isActive = false;
	
	/**
	 * TaskProcessor collection
	 */
	ConcurrentLinkedQueue<TaskProcessor> taskProcesses;
	
	private static final long sleepTime = 0;
	private static final long skipTime = 100;
	private boolean processedLast = false;
	
	public ThreadRunner() {
		taskProcesses = new ConcurrentLinkedQueue<TaskProcessor>();
	}
		
	/**
	 * isActive starts false, so setActive(true) must be called before the thread starts, or run
	 * returns at once. Clearing it ends the loop after the current pass.
	 */
	public void run() {
		while(isActive) {
			process();
			
			try {
				Thread.sleep(processedLast ? sleepTime : skipTime);
			} catch (Exception sleepyE) {}
		}
	}
	
	public void process() {
		TaskProcessor taskProcess = taskProcesses.poll();

		if(taskProcess != null) {
			taskProcess.runNextTask();
			processedLast = true;
		} else {
			processedLast = false;
		}
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	
}

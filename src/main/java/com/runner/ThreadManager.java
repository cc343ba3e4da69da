/*
 * Routes each TaskProcessor to the ThreadRunner queue registered for the processor's preferred
 * thread type. If no runner is registered for that type, it falls back to the runner marked as
 * default. Runners are kept in a concurrent map keyed by thread type.
 */
package com.runner;

import com.evtelin.TaskProcessor;

import java.util.concurrent.ConcurrentHashMap;

public class ThreadManager {

	private static ThreadManager instance = null;
	ConcurrentHashMap<Integer, ThreadRunner> threadQueues;
	private int defaultThreadType;
		
	public ThreadManager() {
		threadQueues = new ConcurrentHashMap<Integer, ThreadRunner>();
		
		// Singleton
		if(instance == null)
			instance = this;
	}
	
	/**
	 * Returns null until a ThreadManager has been constructed. After that it always returns the
	 * first instance built; later instances are never registered here.
	 */
	public static ThreadManager getInstance() {
		return instance;
	}
	
	/**
	 * The processor must already hold a task, because its thread type is read from that task. If
	 * neither that type nor the default has a runner, the processor is not queued anywhere.
	 */
	public void addToQueue(TaskProcessor taskProcess) {
		ThreadRunner threadRunner = threadQueues.get(taskProcess.getPrefferedThreadType());

		if(threadRunner != null) {
			threadRunner.taskProcesses.add(taskProcess);
			return;
		} else {
			System.out.println("No ThreadQueue for type, trying default " + taskProcess.getPrefferedThreadType());
			
			threadRunner = threadQueues.get(defaultThreadType);
			if(threadRunner != null) {
				threadRunner.taskProcesses.add(taskProcess);
			}
		}
	}
	
	public void addThreadRunner(int threadType, ThreadRunner threadRunner, boolean defaultType) {
		// Reusing a thread type replaces the earlier runner. defaultThreadType stays 0 until some
		// runner is added as default.
		threadQueues.put(threadType, threadRunner);
		if(defaultType) {
			defaultThreadType = threadType;
		}
	}
}

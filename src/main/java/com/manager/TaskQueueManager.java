/*
 * Moves one manager's tasks through new, in-progress, completed and suspended states and hands
 * runnable tasks to worker threads. Each dispatch wraps the task in a pooled TaskProcessor bound
 * to this manager and gives it to ThreadManager's shared instance. The public reporting methods
 * move a task between the concurrent queues and the suspended map. runProcesses drains a bounded
 * amount of this work per call, handling completions first.
 */
package com.manager;

import com.dralafen.TaskProcessorPool;
import com.evtelin.TaskProcessor;
import com.runner.ThreadManager;
import com.task.Task;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TaskQueueManager {
	TaskProcessorPool processorPool;
	
	protected ConcurrentLinkedQueue<Task> newTaskQueue = new ConcurrentLinkedQueue<Task>();
	protected ConcurrentLinkedQueue<Task> inProgressQueue = new ConcurrentLinkedQueue<Task>();
	protected ConcurrentLinkedQueue<Task> completedTaskQueue = new ConcurrentLinkedQueue<Task>();
	
	ConcurrentHashMap<String, Task> suspendedTasks = new ConcurrentHashMap<String, Task>();
	/**
	 * The default 8 is set directly, so getIterationsPerCycle reports 5 until the setter is used.
	 */
	private int iterationsPerCycle = 8;
	private int currentIterationsPerCycle;
	
	public TaskQueueManager () {		
		processorPool = new TaskProcessorPool();
	}
	public void addNewTask(Task task) {
		newTaskQueue.add(task);
	}
	public void unsuspendTask(String key) {
		// Removing from the map first means a key resumed twice is re-queued only once.
		Task task = suspendedTasks.remove(key);
		if (task != null) {
			task.setIncomplete();
			inProgressQueue.add(task);
		}
	}
	public void completeTask(Task task) {
		task.setPass();
		completedTaskQueue.add(task);
	}
	public void suspendTask(Task task) {
		task.setSuspend();
		suspendedTasks.put(task.getTaskKey().toString(), task);
	}
	public void suspendTaskAndIncrementStep(Task task) {
		// The step is advanced before the task is parked, unlike in suspendTask.
		task.completeStep();
		task.setSuspend();
		suspendedTasks.put(task.getTaskKey().toString(), task);
	}
	public void completeStep(Task task) {
		task.completeStep();
		inProgressQueue.add(task);
	}
	
	public void runProcesses() {
		// With the default 8, an idle pass adds 3, so passes start at 0, 3 and 6 and stop at 9. A
		// pass that moves three tasks adds 6, leaving room for one more pass.
		while (currentIterationsPerCycle < iterationsPerCycle) {
			pushCompleteTasks();
			currentIterationsPerCycle++;
			pushIncompleteTasksToThreads();
			currentIterationsPerCycle++;
			pushNewTasksToThreads();
			currentIterationsPerCycle++;
		}
		// Resetting lets the counter overshoot the budget within a call without carrying the
		// excess into the next call.
		currentIterationsPerCycle = 0;
	}
	private void pushNewTasksToThreads() {
		Task currentTask = newTaskQueue.poll();
		if (currentTask == null) {
			return;
		}
		// Only one task moves per call, and this extra increment makes busy passes use up the
		// budget faster.
		currentIterationsPerCycle++;
		TaskProcessor processor = processorPool.getFromCache();
		processor.setTaskQueueManager(this);
		processor.setTask(currentTask);
		ThreadManager.getInstance().addToQueue(processor);
	}
	private void pushIncompleteTasksToThreads() {
		Task currentTask = inProgressQueue.poll();
		if (currentTask == null) {
			return;
		}
		currentIterationsPerCycle++;
		TaskProcessor processor = processorPool.getFromCache();
		processor.setTaskQueueManager(this);
		processor.setTask(currentTask);
		ThreadManager.getInstance().addToQueue(processor);
	}
	public void recycle(TaskProcessor processor) {
		processorPool.returnToCache( processor);
	}
	/**
	 * Each non-null dependant is told this key finished with status PASS and its current step. The
	 * task is then recycled, which also drops it from the task manager's registry.
	 */
	private void pushCompleteTasks() { 
		Task currentTask = completedTaskQueue.poll();
		if (currentTask == null) {
			return;
		}
		currentIterationsPerCycle++;
		// Dependants are notified on the thread calling runProcesses, not on a worker.
		if (currentTask.getTaskKey().getTaskDependants() != null) {
			
			for (int i = 0; i < currentTask.getTaskKey().getTaskDependants().length; i++) {
				if (currentTask.getTaskKey().getTaskDependants()[i] != null) {
					currentTask.getTaskKey().getTaskDependants()[i].setTaskCompletionStatus(currentTask
						.getTaskKey().toString(), Task.PASS, currentTask.getCurrentStep());
				}
			}
		}
		TaskManager.getInstance().recycle(currentTask);
	}
	/**
	 * Same as completion, but dependants receive status FAIL.
	 */
	public void setTaskFailed(TaskProcessor taskProcessor) {
		if (taskProcessor.getTask().getTaskKey().getTaskDependants() != null) {
			for (int i = 0; i < taskProcessor.getTask().getTaskKey().getTaskDependants().length; i++) {
				if (taskProcessor.getTask().getTaskKey().getTaskDependants()[i] != null) {
					taskProcessor.getTask().getTaskKey().getTaskDependants()[i].setTaskCompletionStatus(
						taskProcessor.getTask().getTaskKey().toString(), Task.FAIL, taskProcessor.getTask().getCurrentStep());
				}
			}
		}
		// Unlike completion, failure skips completedTaskQueue and recycles the task at once on the
		// caller's thread.
		TaskManager.getInstance().recycle(taskProcessor.getTask());
	}
	// the stored value includes the three fixed increments of each runProcesses pass
	public int getIterationsPerCycle() {
		return iterationsPerCycle-3;
	}
	/**
	 * Example: setIterationsPerCycle(5) stores 8, the default budget.
	 */
	public void setIterationsPerCycle(int iterationsPerCycle) {
		this.iterationsPerCycle = iterationsPerCycle + 3;
	}

}

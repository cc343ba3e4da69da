package com.evtelin;

import com.manager.TaskQueueManager;
import com.task.Task;

/**
 * Executes a single set of actions for the current task
 * 
 * TaskProcessors are scheduled onto threads via the ThreadManager
 * 
 *
 */
public class TaskProcessor {
	
	/**
	 * This should be turned to array eventually so multiple tasks can be tracked
	 * 
	 * This might have to be an array anyhow to allow for element by element compare status on the Task
	 * 
	 */
	protected Task currentTask = null;
	
	TaskQueueManager taskQueueManager;

	
	/*
	 * Basic plan is push process to specific queues and make decisions on what to do based on how process behaves
	 * 
	 */
	public void runNextTask() {
		process();
		
		postProcess();
		
		// The processor goes back to the manager only after postProcess has routed the task, so a
		// reused processor never holds a task still being routed.
		taskQueueManager.recycle(this);
		
	}

	
	private void process() {
		try {
			currentTask.processNextStep();
		} catch (Exception bloodyE) {
			currentTask.setFailed();
			currentTask.setE(bloodyE);
			bloodyE.printStackTrace();
			System.out.println("TaskProcessor failed task " + bloodyE + " step " + currentTask.getCurrentStep() + " key " + currentTask.getTaskKey());
		}
	}
	
	private void postProcess() {
		
		// A status outside the four constants matches no case and leaves the task with the manager
		// untouched.
		switch (currentTask.getStatus()) {
			case(Task.FAIL):
				System.out.println("Task Failed " + currentTask.getTaskKey() + " at step " + currentTask.getCurrentStep());
				
				taskQueueManager.setTaskFailed(this);
				
				return;
			case(Task.INCOMPLETE):
				// check if this is the last step and process isn't suspended
				if(currentTask.getLastStepNumber() == currentTask.getCurrentStep()) {
					// INCOMPLETE on the last step counts as finished; any earlier step goes to
					// completeStep instead.
					taskQueueManager.completeTask(currentTask);
				} else {
					taskQueueManager.completeStep(currentTask);
				}
				return;
			case(Task.PASS):
				taskQueueManager.completeTask(currentTask);
				return;
			case(Task.SUSPEND):
				// pause the task
				taskQueueManager.suspendTaskAndIncrementStep(currentTask);
				return;
			
		}
	}
	
	
	public void setTaskQueueManager(TaskQueueManager taskQueueManager) {
		this.taskQueueManager = taskQueueManager;
	}
	
	public void setTask(Task task) {
		this.currentTask = task;
	}
	
	public Task getTask() {
		return currentTask;
	}
	
	public void clear() {
		currentTask = null;
	}
	
	/**
	 * True from setTask until clear.
	 */
	public boolean isProcessing() {
		if(currentTask != null)
			return true;
		
		return false;
	}

	/**
	 * Needs a task set first; ThreadManager uses this value to pick the runner queue.
	 */
	public int getPrefferedThreadType() {
		return currentTask.getThreadType();
	}
}

package com.task;

/**
 * A Task is based on a TaskKey for it's identifier. A TaskKey complies for mostly unique Tasks
 * IE Draw object x,y,z needs a key based on x,y,z.
 * Task can compile multiple different tasks into a single key so there is no need to redraw the same position.
 * 
 * 
 */
public abstract class Task implements TaskStatus {

	/**
	 * Starts at 0, which is INCOMPLETE.
	 */
	protected int taskStatus;
	int currentStep;
	TaskKey taskKey = null;
	Exception e = null;
	
	/**
	 * This implements the threading used for the task step.
	 * 
	 * The processors or TaskRunners will group Tasks for it's threading based on the Type returned for this method
	 * 
	 * IE ScheduledLoader might be thread Type 23532 
	 *     SceneGraphAddition updates would be Type 12235
	 * 
	 *  
	 * 
	 * @return int threadType used to schedule Task
	 */
	public abstract int getThreadType();
	/**
	 * Any exception thrown here makes TaskProcessor mark the task FAIL.
	 */
	public abstract void processNextStep() throws Exception;
	/**
	 * When status is INCOMPLETE, equality with getCurrentStep means the task is complete.
	 */
	public abstract int getLastStepNumber();
	
	/**
	 * Sets the key for this task
	 * @param taskKey
	 */
	public void setTaskKey(TaskKey taskKey) {
		this.taskKey = taskKey;
	}

	/**
	 * Advances the task to its next step
	 * 
	 *
	 */
	public void completeStep() {
		// Moves only the step counter; the status is left as it was.
		currentStep++;
	}
	
	public int getCurrentStep() {
		return currentStep;
	}
	
	public void setFailed() {
		taskStatus = FAIL;
	}
	
	public void setIncomplete() {
		taskStatus = INCOMPLETE;
	}
	
	public void setPass() {
		taskStatus = PASS;
	}
	
	public void setSuspend() {
		taskStatus = SUSPEND;
	}
	
	/**
	 * Resets Task to nothing, clears Key, status, step and exception
	 * 
	 */
	public void clear() {
		taskKey = null;
		taskStatus = INCOMPLETE;
		currentStep = 0;
		e = null;
		// Runs last, so the subclass cleanup sees the base fields already reset.
		cleanTask();			
	}
	
	/**
	 * Task specific clean routines
	 * 
	 * Remove all references
	 */
	public abstract void cleanTask();
	
	public int getStatus() {
		return taskStatus;
	}
	
	public Exception getE() {
		return e;
	}
	
	public void setE(Exception passed) {
		e = passed;
	}
	
	/**
	 * Returns the key which represents this task. This key is unique to it's value
	 * @return TaskKey
	 */
	public TaskKey getTaskKey() {
		return taskKey;
	}

	
	public int getTaskStatus() {
		return taskStatus;
	}
}

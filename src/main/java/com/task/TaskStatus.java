package com.task;

/**
 * Status values
 * 
 * Tasks can be successful (PASS)/ Not Started, Fail, or Suspended if required.
 * 
 *
 */
public interface TaskStatus {

	public static final int FAIL = -1;
	/**
	 * Being 0, INCOMPLETE is the status of any Task whose status was never set.
	 */
	public static final int INCOMPLETE = 0;
	public static final int PASS = 1;
	public static final int SUSPEND = 2;

	public int getCurrentStep();
	public void setFailed();
	public void setIncomplete();
	public void setPass();
	public void setSuspend();
	public int getStatus();
}

package impl;

import com.manager.TaskManager;

/**
 * A Runner which is in charge of controlling the TaskManager object. The
 * TaskManager processes the commands on the command queues.
 */
public class MockTaskManagerRunner implements Runnable {

	public MockTaskManagerRunner(TaskManager m) {
		manager = m;
	}

	/**
	 * Pause in milliseconds after each process call.
	 */
	private static long sleepTime = 30;
	TaskManager manager;

	boolean keepAlive = true;

	/**
	 * Calls process repeatedly until stopService; exceptions thrown while pausing are ignored, so
	 * the loop keeps running.
	 */
	public void run() {
		while (keepAlive) {
			manager.process();
			try {
				Thread.sleep(sleepTime);
				this.wait(sleepTime);
			} catch (Exception e) {
			}
		}
	}

	public void stopService() {
		keepAlive = false;
	}

}

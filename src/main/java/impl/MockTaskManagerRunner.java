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
	 * After each process call the loop sleeps this many milliseconds, then waits as long again.
	 */
	private static long sleepTime = 30;
	TaskManager manager;

	volatile boolean keepAlive = true;

	/**
	 * Calls process repeatedly until stopService; exceptions thrown while pausing are ignored, so
	 * the loop keeps running.
	 */
	public void run() {
		while (keepAlive) {
			manager.process();
			try {
				Thread.sleep(sleepTime);
				synchronized (this) {
					this.wait(sleepTime);
				}
			} catch (Exception e) {
			}
		}
	}

	public void stopService() {
		keepAlive = false;
	}

}

/*
 * Drives scene actions on its own thread, calling SceneActionStore.invokeActions once per pass;
 * stopService clears the volatile flag so the loop ends after its current pass.
 */
package impl;

import com.manager.TaskManager;

import demo.sceneaction.SceneActionStore;

public class MockSceneGraph implements Runnable {

	public MockSceneGraph(TaskManager m) {
		manager = m;
	}

	private static long sleepTime = 0;
	TaskManager manager;

	volatile boolean keepAlive = true;

	public void run() {
		while (keepAlive) {
			SceneActionStore.getInstance().invokeActions();
			try {
				Thread.sleep(sleepTime);
				// Wait requires holding this monitor; caught exceptions, interrupts included, keep
				// looping.
				synchronized (this) {
					this.wait(1);
				}
			} catch (Exception e) {
			}
		}
	}

	public void stopService() {
		keepAlive = false;
	}

}

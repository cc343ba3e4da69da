/*
 * Tests how MockSceneGraph runs actions queued in the shared SceneActionStore singleton. Each test
 * starts the scene graph on its own thread. Numbered actions record their number and the thread
 * that ran them in static lists, which the test thread polls. The teardown stops the thread and
 * drains the store, so no action carries over into the next test.
 */
package impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import demo.sceneaction.SceneAction;
import demo.sceneaction.SceneActionStore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Scene actions queued in the SceneActionStore from any thread are run by MockSceneGraph on its
 * own thread, in the order queued, until stopService.
 */
public class MockSceneGraphTest {
	/**
	 * These are copy-on-write lists because the scene-graph thread appends while the test thread
	 * reads. They are static so the static nested class Numbered can reach them.
	 */
	static final List<Integer> ran = new CopyOnWriteArrayList<Integer>();
	static final List<Thread> ranOn = new CopyOnWriteArrayList<Thread>();

	MockSceneGraph sceneGraph = new MockSceneGraph(null);
	Thread sceneThread = new Thread(sceneGraph, "scene graph");

	/** Records its number and the thread that ran it. */
	static class Numbered extends SceneAction {
		final int number;

		Numbered(int number) {
			this.number = number;
		}

		public void doAction() {
			ran.add(number);
			ranOn.add(Thread.currentThread());
		}
	}

	@AfterEach
	void stopSceneGraph() throws InterruptedException {
		sceneGraph.stopService();
		sceneThread.join(10000);
		// Runs, on this thread, any action still queued after the stop, so the singleton store is
		// empty for the next test. The lists are cleared after this, so those runs are not
		// counted.
		SceneActionStore.getInstance().invokeActions();
		ran.clear();
		ranOn.clear();
	}

	/**
	 * Polls every 5 ms and fails after 10 seconds, listing the numbers that did run.
	 */
	static void awaitRan(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (ran.size() < count) {
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + count + " actions; ran " + ran);
			}
			Thread.sleep(5);
		}
	}

	@Test
	void actionsQueuedFromAnotherThreadRunInOrderOnTheSceneGraphThread() throws InterruptedException {
		sceneThread.start();
		Thread producer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				SceneActionStore.getInstance().addAction(new Numbered(i));
			}
		});
		producer.start();
		awaitRan(200);

		assertEquals(IntStream.range(0, 200).boxed().toList(), ran);
		assertTrue(ranOn.stream().allMatch(t -> t == sceneThread));
	}

	@Test
	void afterStopServiceActionsWaitForACallerToInvokeThem() throws InterruptedException {
		sceneThread.start();
		SceneActionStore.getInstance().addAction(new Numbered(1));
		awaitRan(1);
		sceneGraph.stopService();
		sceneThread.join(10000);
		assertFalse(sceneThread.isAlive());

		SceneActionStore.getInstance().addAction(new Numbered(2));
		SceneActionStore.getInstance().addAction(new Numbered(3));
		// The stopped thread no longer takes actions, so 2 and 3 stay queued.
		assertEquals(List.of(1), ran);

		SceneActionStore.getInstance().invokeActions();
		assertEquals(List.of(1, 2, 3), ran);
		assertEquals(List.of(sceneThread, Thread.currentThread(), Thread.currentThread()), ranOn);
	}
}

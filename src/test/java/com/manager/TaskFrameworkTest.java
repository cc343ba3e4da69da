/*
 * Runs a live TaskManager with runners for thread types 1 and 2 and a MockTaskManagerRunner on its
 * own thread, then checks what TestTask steps record in shared static lists. Each test adds tasks
 * through add, polls with await until a Recorder gets a completion report, and then asserts the
 * order of the recorded steps and the threads that ran them. steps, threads, waitedOn and blocking
 * are shared by every test. Each test uses its own key value a (1 to 4), so stepsOf and the report
 * filters leave out the other tests' entries. startFramework has to run before any add.
 */
package com.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.runner.ThreadRunner;
import com.task.Task;
import com.task.TaskDependant;
import com.task.TaskDependantTaskBridge;
import com.task.TaskKey;

import impl.MockTaskManagerRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The task framework as Demo drives it: one TaskManager, runners for thread types 1 and 2 (the
 * default) and a MockTaskManagerRunner on its own thread. Each test uses task types of its own.
 */
public class TaskFrameworkTest {
	/**
	 * The values run without gaps from 101 to 108, so the loop in startFramework adds one pool for
	 * each of them.
	 */
	static final int STEPS = 101, WAITER = 102, WAITED_ON = 103, THROWS = 104, SETS_FAILED = 105,
			LATER = 106, DUPLICATE = 107, BLOCKER = 108;

	/** Every step run, as "type:a:step", in the order run, and the thread that ran it. */
	static final List<String> steps = new CopyOnWriteArrayList<String>();
	/**
	 * Keyed by the same "type:a:step" name as steps, so a test can check which runner's thread ran
	 * a given step.
	 */
	static final Map<String, Thread> threads = new ConcurrentHashMap<String, Thread>();
	/** Reports on the tasks that waiters start. */
	static final Recorder waitedOn = new Recorder();
	/**
	 * Written by the test thread and read by a BLOCKER step on a runner thread; volatile makes the
	 * write visible to the step's loop.
	 */
	static volatile boolean blocking;

	static TaskManager tm;
	static RecordedRunner priorityRunner, defaultRunner;
	static MockTaskManagerRunner managerRunner;

	/** A ThreadRunner that keeps the thread it runs on. */
	static class RecordedRunner extends ThreadRunner {
		/**
		 * Set on the runner's thread and read on the test thread, hence volatile.
		 */
		volatile Thread thread;

		public void run() {
			// Recorded before super.run, so it is set before the runner can execute any step.
			thread = Thread.currentThread();
			super.run();
		}
	}

	/** Records each completion report as "key:status:step". */
	static class Recorder implements TaskDependant {
		final List<String> reports = new CopyOnWriteArrayList<String>();

		public void setTaskCompletionStatus(String key, int status, int taskStep) {
			reports.add(key + ":" + status + ":" + taskStep);
		}
	}

	/** One task class for all types; what a step does depends on the key's type. */
	public static class TestTask extends Task {
		/**
		 * STEPS step i runs on thread type STEP_THREADS[i]; startFramework adds queues only for
		 * types 1 and 2, so 99 has none.
		 */
		static final int[] STEP_THREADS = { 1, 2, 1, 99 };

		public int getThreadType() {
			return getTaskKey().taskKeyType == STEPS ? STEP_THREADS[getCurrentStep()] : 2;
		}

		public int getLastStepNumber() {
			int type = getTaskKey().taskKeyType;
			// STEPS has steps 0 to 3, one for each STEP_THREADS entry; WAITER and SETS_FAILED have
			// steps 0 and 1; every other type has step 0 only.
			return type == STEPS ? 3 : type == WAITER || type == SETS_FAILED ? 1 : 0;
		}

		public void processNextStep() throws Exception {
			// For example, step 0 of a STEPS task with a = 1 is named "101:1:0".
			String name = getTaskKey().taskKeyType + ":" + getTaskKey().getA() + ":" + getCurrentStep();
			steps.add(name);
			threads.put(name, Thread.currentThread());
			switch (getTaskKey().taskKeyType) {
			case WAITER:
				// waits for a task of the type given by value b
				if (getCurrentStep() == 0) {
					// The started task is keyed (b, a), so it shares this test's a and stepsOf
					// finds its steps; it reports both to this task's bridge and to waitedOn.
					add(getTaskKey().getB(), getTaskKey().getA(), 0, new TaskDependantTaskBridge(this, true), waitedOn);
					setSuspend();
				}
				break;
			case THROWS:
				// The only step throws, so the test expects a FAIL report at step 0.
				throw new IllegalStateException("step fails");
			case SETS_FAILED:
				if (getCurrentStep() == 1) {
					// Fails on step 1, the last one, so the report reads FAIL at step 1.
					setFailed();
				}
				break;
			case BLOCKER:
				// Holds its runner's thread until the test clears blocking; the 10 s cap ends the
				// loop even when nothing clears it.
				long end = System.currentTimeMillis() + 10000;
				while (blocking && System.currentTimeMillis() < end) {
					Thread.sleep(5);
				}
				break;
			}
		}

		public void cleanTask() {
		}
	}

	@BeforeAll
	static void startFramework() {
		tm = new TaskManager();
		for (int type = STEPS; type <= BLOCKER; type++) {
			tm.addTaskPool(type, "Test" + type, TestTask.class, 4);
		}
		priorityRunner = new RecordedRunner();
		tm.addThreadQueue(1, priorityRunner, false);
		defaultRunner = new RecordedRunner();
		// Only this queue is added with true, and the test expects it to take steps of thread type
		// 99, which has no queue of its own.
		tm.addThreadQueue(2, defaultRunner, true);
		managerRunner = new MockTaskManagerRunner(tm);
		new Thread(managerRunner).start();
	}

	@AfterAll
	static void stopFramework() {
		managerRunner.stopService();
		priorityRunner.setActive(false);
		defaultRunner.setActive(false);
	}

	/** Adds a task keyed (type, a, b, 0, 0) and returns a copy of its key. */
	static TaskKey add(int type, int a, int b, TaskDependant... dependants) {
		TaskKey key = TaskManager.getInstance().getNewTaskKey();
		key.seed(type, a, b, 0, 0);
		for (TaskDependant dependant : dependants) {
			key.addTaskDependant(dependant);
		}
		// The copy is seeded with the same values before the key goes to the manager, so tests
		// compare reports and hasTaskByKey against a key they hold themselves.
		TaskKey copy = new TaskKey();
		copy.seed(type, a, b, 0, 0);
		TaskManager.getInstance().addNewTask(key);
		return copy;
	}

	/** The steps run by tasks of the given types with key value a, in the order run. */
	static List<String> stepsOf(int a, int... types) {
		// The colon after a stops short matches: for a = 1 and type 101, "101:1:0" matches but
		// "101:10:0" does not.
		return steps.stream().filter(s -> IntStream.of(types).anyMatch(t -> s.startsWith(t + ":" + a + ":"))).toList();
	}

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			// Fails after 10 s, and the message lists every step run so far.
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what + "; steps run " + steps);
			}
			Thread.sleep(5);
		}
	}

	@Test
	void stepsRunInOrderEachOnTheRunnerOfItsThreadType() throws InterruptedException {
		Recorder done = new Recorder();
		TaskKey key = add(STEPS, 1, 0, done);
		await("the task to complete", () -> !done.reports.isEmpty());

		assertEquals(List.of(STEPS + ":1:0", STEPS + ":1:1", STEPS + ":1:2", STEPS + ":1:3"), stepsOf(1, STEPS));
		assertEquals(List.of(key + ":" + Task.PASS + ":3"), done.reports);
		// If both runners shared a thread, the assertions below could not tell them apart.
		assertNotSame(priorityRunner.thread, defaultRunner.thread);
		assertSame(priorityRunner.thread, threads.get(STEPS + ":1:0"));
		assertSame(defaultRunner.thread, threads.get(STEPS + ":1:1"));
		assertSame(priorityRunner.thread, threads.get(STEPS + ":1:2"));
		// thread type 99 has no runner, so its step lands on the default runner
		assertSame(defaultRunner.thread, threads.get(STEPS + ":1:3"));
	}

	@Test
	void aSuspendedTaskResumesAtItsNextStepWhenTheTaskItWaitsForCompletes() throws InterruptedException {
		Recorder done = new Recorder();
		TaskKey key = add(WAITER, 2, WAITED_ON, done);
		await("the waiter to complete", () -> !done.reports.isEmpty());

		// The waiter's step 1 comes only after the waited-on task's step.
		assertEquals(List.of(WAITER + ":2:0", WAITED_ON + ":2:0", WAITER + ":2:1"), stepsOf(2, WAITER, WAITED_ON));
		assertEquals(List.of(key + ":" + Task.PASS + ":1"), done.reports);
	}

	@Test
	void aFailedTaskIsReportedOnceAndItsRunnerGoesOn() throws InterruptedException {
		TaskKey waiter = add(WAITER, 3, THROWS);
		Recorder setsFailed = new Recorder();
		TaskKey failing = add(SETS_FAILED, 3, 0, setsFailed);
		// Waits both for the SETS_FAILED report and for a waitedOn report of the THROWS child,
		// whose key prints as "104_3_...".
		await("both failures to be reported", () -> !setsFailed.reports.isEmpty()
				&& waitedOn.reports.stream().anyMatch(r -> r.startsWith(THROWS + "_3_")));

		Recorder after = new Recorder();
		// A task added after both failures still completing shows the default runner carries on.
		add(LATER, 3, 0, after);
		await("a later task to complete", () -> !after.reports.isEmpty());

		assertEquals(List.of(THROWS + "_3_0_0_0:" + Task.FAIL + ":0"),
				waitedOn.reports.stream().filter(r -> r.startsWith(THROWS + "_3_")).toList());
		assertEquals(List.of(failing + ":" + Task.FAIL + ":1"), setsFailed.reports);
		// the bridge keeps the waiter suspended: its next step never runs
		assertEquals(List.of(WAITER + ":3:0"), stepsOf(3, WAITER));
		// The suspended waiter is still held by the manager.
		assertTrue(tm.hasTaskByKey(waiter));
		assertSame(defaultRunner.thread, threads.get(THROWS + ":3:0"));
		assertSame(defaultRunner.thread, threads.get(LATER + ":3:0"));
	}

	@Test
	void aDuplicateKeyIsNotQueuedAgainAndItsDependantsAreTold() throws InterruptedException {
		Recorder first = new Recorder(), second = new Recorder();
		blocking = true;
		add(BLOCKER, 4, 0);
		// Both DUPLICATE adds happen while the blocker keeps the default runner busy, so the first
		// cannot have finished before the second arrives.
		await("the blocker to hold the default runner", () -> !stepsOf(4, BLOCKER).isEmpty());
		try {
			TaskKey key = add(DUPLICATE, 4, 0, first);
			add(DUPLICATE, 4, 0, second);
			assertTrue(tm.hasTaskByKey(key));
		} finally {
			// Cleared in finally, so a failed assertion still frees the runner for the later
			// tests.
			blocking = false;
		}
		await("both dependants to be told", () -> !first.reports.isEmpty() && !second.reports.isEmpty());
		Recorder after = new Recorder();
		add(LATER, 4, 0, after);
		await("a later task to complete", () -> !after.reports.isEmpty());

		String done = DUPLICATE + "_4_0_0_0:" + Task.PASS + ":0";
		assertEquals(List.of(done), first.reports);
		assertEquals(List.of(done), second.reports);
		// Only one DUPLICATE step ran, yet both dependants got the same PASS report at step 0.
		assertEquals(List.of(DUPLICATE + ":4:0"), stepsOf(4, DUPLICATE));
	}
}

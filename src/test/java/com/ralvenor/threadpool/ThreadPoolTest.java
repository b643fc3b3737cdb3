/*
 * Exercises the thread pool tasks. Synchronous tasks run through executeSyn with timeouts,
 * cancellation and interrupts. Subtasks are composed asynchronously and synchronously with retry
 * attributes. Scheduled and periodic tasks run until cancelled. The number given to each
 * ExampleTaskSyn is treated by the assertions as both its run length in seconds and its result: 5
 * outlasts a 500 ms wait, while 1 returns 1 within 3 s.
 */
package com.ralvenor.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralvenor.threadpool.example.task.ExampleTaskAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskPeriodFixedDelayAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskPeriodFixedRateAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskScheduleAsyn;
import com.ralvenor.threadpool.example.task.ExampleTaskSyn;
import com.ralvenor.threadpool.example.task.composition.asyn.ExampleTaskAsynComposition;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionMastertask;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionSubtask1;
import com.ralvenor.threadpool.example.task.composition.syn.ExampleTaskSynCompositionSubtask2;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class ThreadPoolTest {

	@BeforeClass
	public static void initPools() {
		CachedThreadPool.init();
		ScheduledThreadPool.init();
	}

	/** Rubbish's sync demo: one task times out, one returns its value, one is cancelled. */
	@Test
	public void syncTasksTimeOutReturnAndCancel() throws Exception {
		final ThreadPool pool = CachedThreadPool.getInstance();
		ExampleTaskSyn timedOut = new ExampleTaskSyn("timedOut", pool, 5);
		// A new task starts prepared; executeSyn moves it to fail on timeout or to done on
		// success.
		assertTrue(timedOut.getLifeCycle().isPrepared());
		// The task's 5 outlasts the 500 ms wait, so executeSyn returns null and the life cycle
		// ends in fail.
		assertNull(timedOut.executeSyn(500, TimeUnit.MILLISECONDS));
		assertTrue(timedOut.getLifeCycle().isFail());

		ExampleTaskSyn returns = new ExampleTaskSyn("returns", pool, 1);
		assertEquals(Integer.valueOf(1), returns.executeSyn(3, TimeUnit.SECONDS));
		assertTrue(returns.getLifeCycle().isDone());

		final ExampleTaskSyn cancelled = new ExampleTaskSyn("cancelled", pool, 100);
		// Cancels from another thread 300 ms after the wait below has begun blocking.
		new Thread() {
			public void run() {
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				cancelled.cancel(true);
			}
		}.start();
		long start = System.currentTimeMillis();
		assertNull(cancelled.executeSyn(3, TimeUnit.SECONDS));
		// Returning under 2.5 s, well before the 3 s timeout, shows cancel(true) woke the waiter
		// rather than the wait running out.
		assertTrue(System.currentTimeMillis() - start < 2500);

		// a waiter that is interrupted gets null and keeps its interrupt
		Thread.currentThread().interrupt();
		assertNull(new ExampleTaskSyn("interrupted", pool, 1).executeSyn(3, TimeUnit.SECONDS));
		// Thread.interrupted() both checks and clears the flag, so the waits that follow start
		// uninterrupted.
		assertTrue(Thread.interrupted());
		ExampleTaskSyn waited = new ExampleTaskSyn("waited", pool, 1);
		// The no-argument executeSyn() is followed by get(), and that get() is the wait checked
		// here under interrupt.
		waited.executeSyn();
		Thread.currentThread().interrupt();
		assertNull(waited.get());
		assertTrue(Thread.interrupted());

		// a call() that throws leaves its own exception as the fail cause
		final String[] cause = new String[1];
		// An anonymous TaskSynAbs must supply call, actionFail and init. mFailCause is read inside
		// actionFail, after the fail has been recorded.
		TaskSynAbs<Integer> throwing = new TaskSynAbs<Integer>("throwing", pool) {
			public Integer call() {
				throw new IllegalStateException("no sheep");
			}

			protected void actionFail() {
				cause[0] = mFailCause;
			}

			protected void init() {
			}
		};
		assertNull(throwing.executeSyn(3, TimeUnit.SECONDS));
		// Passing cause[0] as the message prints the actual cause if the prefix check fails.
		assertTrue(cause[0], cause[0].startsWith("java.lang.IllegalStateException: no sheep"));
	}

	/** Rubbish2's async demo: a duplicate name is dropped and a later subtask still runs. */
	@Test
	public void asyncCompositionDropsDuplicateAndRunsLaterSubtask() throws Exception {
		final ThreadPool pool = CachedThreadPool.getInstance();
		ExampleTaskAsynComposition master = new ExampleTaskAsynComposition("master", pool);
		master.addSubTask(new ExampleTaskSyn("a", pool, 1));
		master.addSubTask(new ExampleTaskSyn("b", pool, 0));
		// This second "a" repeats a name already added, so it is dropped. Only a and b finish, and
		// a keeps the first task's result of 1.
		master.addSubTask(new ExampleTaskSyn("a", pool, 0));
		master.executeAsyn();
		Map<String, Integer> done = collect(master);
		assertEquals(2, done.size());
		assertEquals(Integer.valueOf(1), done.get("a"));

		// The finished master can be executed again, and the subtask c added now runs in that
		// second pass, returning 0.
		master.addSubTask(new ExampleTaskSyn("c", pool, 0));
		master.executeAsyn();
		assertEquals(Integer.valueOf(0), collect(master).get("c"));
	}

	/**
	 * Merges getDoneMap() on every 50 ms round so that entries seen in any round are kept. Fails
	 * if the master is still unfinished after 100 rounds (about 5 s).
	 */
	private static Map<String, Integer> collect(ExampleTaskAsynComposition master) throws InterruptedException {
		Map<String, Integer> done = new HashMap<String, Integer>();
		for (int i = 0; i < 100 && !master.isFinished(); i++) {
			Thread.sleep(50);
			done.putAll(master.getDoneMap());
		}
		assertTrue(master.isFinished());
		return done;
	}

	/** A sync composition returns the last subtask's result, and fails once a subtask's retries run out. */
	@Test
	public void syncCompositionRunsInOrderAndFailsAfterRetries() throws Exception {
		ThreadPool pool = TwinsThreadPool.createSingleThreadPool();
		ExampleTaskSynCompositionMastertask master = new ExampleTaskSynCompositionMastertask("master", pool);
		master.addSubTask(new ExampleTaskSynCompositionSubtask1("first", pool, 0),
				new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS, 1000, 1, 0, 0, 0));
		master.addSubTask(new ExampleTaskSynCompositionSubtask2("second", pool, 0),
				new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS, 1000, 1, 0, 0, 0));
		// "second" is the result of the subtask named second, which was added last.
		assertEquals("second", master.executeSyn(5, TimeUnit.SECONDS));
		assertTrue(master.isSuc());

		ExampleTaskSynCompositionMastertask failing = new ExampleTaskSynCompositionMastertask("failing", pool);
		failing.addSubTask(new ExampleTaskSynCompositionSubtask1("ok", pool, 0),
				new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS, 1000, 1, 0, 0, 0));
		// The slow subtask needs 3 s but gets 200 ms per try. Reading the attribute as two tries
		// with a 50 ms gap, the master waits at least 200 + 50 + 200 = 450 ms before failing, as
		// checked below.
		failing.addSubTask(new ExampleTaskSynCompositionSubtask1("slow", pool, 3),
				new TaskSynCompositionAttribute(TimeUnit.MILLISECONDS, 200, 2, 0, 50, 0));
		long start = System.currentTimeMillis();
		// The failed master still returns "ok", the result of the subtask that succeeded, while
		// isFail() reports the failure.
		assertEquals("ok", failing.executeSyn(5, TimeUnit.SECONDS));
		assertTrue(failing.isFail());
		assertFalse(failing.isSuc());
		assertTrue(System.currentTimeMillis() - start >= 450);

		// shutdownNow after shutdown still stops the task that runs
		ExampleTaskSyn running = new ExampleTaskSyn("running", pool, 3);
		running.executeSyn();
		Thread.sleep(200);
		// The task is 200 ms into its 3 s run when the pool is shut down, so get() returns null
		// instead of a result.
		pool.shutdown();
		pool.shutdownNow();
		assertNull(running.get());
	}

	/** Async, scheduled and periodic tasks run on their pools and stop when cancelled. */
	@Test
	public void asyncScheduledAndPeriodicTasksRunAndCancel() throws Exception {
		ExampleTaskAsyn asyn = new ExampleTaskAsyn("asyn", CachedThreadPool.getInstance(), 0);
		asyn.executeAsyn();
		// schedule runs once after 100 ms. period repeats every 50 ms from the start and never
		// ends by itself, so after 500 ms only period is not done.
		ExampleTaskScheduleAsyn schedule = new ExampleTaskScheduleAsyn("schedule",
				ScheduledThreadPool.getInstance(), 100, TimeUnit.MILLISECONDS, 0);
		schedule.executeScheduleAsyn();
		ExampleTaskPeriodFixedDelayAsyn period = new ExampleTaskPeriodFixedDelayAsyn("period",
				ScheduledThreadPool.getInstance(), 0, 50, TimeUnit.MILLISECONDS);
		period.executeFixedDelayAsyn();
		Thread.sleep(500);
		assertTrue(asyn.isDone());
		assertTrue(schedule.isDone());
		assertFalse(period.isDone());
		// cancel(true) makes the periodic task done at once and leaves its life cycle in stop.
		period.cancel(true);
		assertTrue(period.isDone());
		assertTrue(period.getLifeCycle().isStop());

		// fixed rate: a run of 100 ms every 150 ms, not every 250 ms
		final AtomicInteger runs = new AtomicInteger();
		// Subclassed only to count runs; super.runTask() keeps the example's own work. Over 1300
		// ms a 150 ms fixed rate allows about 1300 / 150 ≈ 8.7 starts. Waiting 150 ms after each
		// 100 ms run would allow only about 5, so at least 8 runs proves fixed rate.
		ExampleTaskPeriodFixedRateAsyn rate = new ExampleTaskPeriodFixedRateAsyn("rate",
				ScheduledThreadPool.getInstance(), 0, 150, TimeUnit.MILLISECONDS) {
			public void runTask() throws InterruptedException {
				runs.incrementAndGet();
				super.runTask();
			}
		};
		rate.executeFixedRateAsyn();
		Thread.sleep(1300);
		rate.cancel(true);
		assertTrue(rate.isDone());
		assertTrue(String.valueOf(runs), runs.get() >= 8);
	}
}

/*
 * Periodic example task whose base class gets false as its last constructor flag, where the
 * fixed-rate example passes true. Each runTask call logs and increments a counter, logs the
 * milliseconds since init started the timer, and then sleeps 100 ms.
 */
package com.ralvenor.threadpool.example.task;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.TaskTimer;
import com.ralvenor.threadpool.task.abs.TaskPeriodAsynAbs;

import java.util.concurrent.TimeUnit;

public class ExampleTaskPeriodFixedDelayAsyn extends TaskPeriodAsynAbs {

	private TaskTimer mTimer;
	private int mCountSheep;
	
	public ExampleTaskPeriodFixedDelayAsyn(String taskName, ThreadPool threadpool, long initialDelay, long cycle, TimeUnit unit) {
		super(taskName, threadpool, initialDelay, cycle, unit, false);
	}

	@Override
	public void runTask() throws InterruptedException {
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
		mCountSheep += 1;
		// The timer is started only in init, so the logged time is cumulative across runs, not the
		// length of this run.
		mTimer.end();
		Logger.d(mTaskName, "it consume " + mTimer.getSpendMillis() + " ms");
		Thread.sleep(100);

	}

	@Override
	protected void init() {
		mCountSheep = 0;
		mTimer = new TaskTimer();
		mTimer.start();
	}

	@Override
	protected void actionInterrupted() {
		//just ignore it
	}

}

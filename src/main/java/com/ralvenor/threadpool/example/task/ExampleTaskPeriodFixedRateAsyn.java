/*
 * Periodic example task whose base class gets true as its last constructor flag, where the
 * fixed-delay example passes false. Each runTask call logs and increments a counter, logs the
 * milliseconds since init started the timer, and then sleeps 100 ms.
 */
package com.ralvenor.threadpool.example.task;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.TaskTimer;
import com.ralvenor.threadpool.task.abs.TaskPeriodAsynAbs;

import java.util.concurrent.TimeUnit;

public class ExampleTaskPeriodFixedRateAsyn extends TaskPeriodAsynAbs {

	private TaskTimer mTimer;
	private int mCountSheep;
	
	public ExampleTaskPeriodFixedRateAsyn(String taskName, ThreadPool threadpool, long initialDelay, long cycle, TimeUnit unit) {
		super(taskName, threadpool, initialDelay, cycle, unit, true);
	}

	@Override
	public void runTask() throws InterruptedException {
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
		mCountSheep += 1;
		// Only init starts the timer, so this reading grows with every run instead of timing a
		// single run.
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

/*
 * Delayed task, given a delay and a time unit, that counts from zero up to countEnd, sleeping one
 * second per step. Every step logs the count and the milliseconds since init started the timer.
 */
package com.ralvenor.threadpool.example.task;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.TaskTimer;
import com.ralvenor.threadpool.task.abs.TaskScheduleAsynAbs;

import java.util.concurrent.TimeUnit;

public class ExampleTaskScheduleAsyn extends TaskScheduleAsynAbs {

	private int mCountSheep;
	private TaskTimer mTimer;
	private int mCountEnd;
	
	public ExampleTaskScheduleAsyn(String taskName, ThreadPool threadpool, long delay, TimeUnit unit, int countEnd) {
		super(taskName, threadpool, delay, unit);
		mCountEnd = countEnd;
	}

	@Override
	public void runTask() throws InterruptedException {
		while (mCountSheep < mCountEnd) {
			// The start mark is set only in init, so successive readings grow by about 1000 ms per
			// step, for example 0, 1000 and 2000 ms.
			mTimer.end();
			Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
			Logger.d(mTaskName, "It spend " + mTimer.getSpendMillis() + " ms");
			
			mCountSheep += 1;
			Thread.sleep(1000);
		}
		// The timer is read again here so the final count also reports the total time, including
		// the last one-second sleep.
		mTimer.end();
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
		Logger.d(mTaskName, "It spend " + mTimer.getSpendMillis() + " ms");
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

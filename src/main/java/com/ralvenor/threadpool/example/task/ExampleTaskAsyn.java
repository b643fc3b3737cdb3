/*
 * Counts from zero up to the limit given at construction as an asynchronous task, logging each
 * count and sleeping one second per step; init sets the count back to zero.
 */
package com.ralvenor.threadpool.example.task;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskAsynAbs;

public class ExampleTaskAsyn extends TaskAsynAbs {

	private int mCountSheep;
	private int mCountEnd;
	
	public ExampleTaskAsyn(String taskName, ThreadPool threadpool, int countEnd) {
		super(taskName, threadpool);
		mCountEnd = countEnd;
	}

	@Override
	public void runTask() throws InterruptedException {
		// With countEnd 3 this logs 0, 1 and 2 in the loop and 3 after it; a countEnd of zero or
		// less skips the loop.
		while (mCountSheep < mCountEnd) {
			Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
			mCountSheep += 1;
			Thread.sleep(1000);
		}
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
	}

	@Override
	protected void init() {
		mCountSheep = 0;
	}

	@Override
	protected void actionInterrupted() {
		//just ignore it
	}

}

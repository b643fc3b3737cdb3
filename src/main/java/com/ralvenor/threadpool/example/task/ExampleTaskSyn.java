/*
 * Synchronous task that counts from zero up to countEnd, sleeping one second per step, and returns
 * the final count as an Integer.
 */
package com.ralvenor.threadpool.example.task;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

public class ExampleTaskSyn extends TaskSynAbs<Integer> {

	private int mCountSheep;
	private int mCountEnd;
	
	public ExampleTaskSyn(String taskName, ThreadPool threadpool, int countEnd) {
		super(taskName, threadpool);
		mCountEnd = countEnd;
	}

	@Override
	public Integer call() throws Exception {
		while (mCountSheep < mCountEnd) {
			Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
			mCountSheep += 1;
			Thread.sleep(1000);
		}
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
		// This is countEnd when it is positive, and otherwise the starting count, which init sets
		// to zero.
		return Integer.valueOf(mCountSheep);
	}
	
	@Override
	protected void actionFail() {
		// A failure is only logged as a warning, with no recovery or retry.
		Logger.w(mTaskName, "actionFail(), just ignore it");
	}

	@Override
	protected void init() {
		mCountSheep = 0;
	}

}

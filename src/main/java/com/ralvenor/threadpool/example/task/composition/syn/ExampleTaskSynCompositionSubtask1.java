/*
 * Synchronous composition subtask that counts from zero up to countEnd, sleeping one second per
 * step, then returns its own task name. Failures are only logged, through actionFail2.
 */
package com.ralvenor.threadpool.example.task.composition.syn;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;

public class ExampleTaskSynCompositionSubtask1 extends TaskSynCompositionAbs<String> {

	private static final String TAG = "ExampleTaskSynCompositionSubtask1";
	private int mCountSheep;
	private int mCountEnd;

	public ExampleTaskSynCompositionSubtask1(String taskName,
			ThreadPool threadpool, int countEnd) {
		super(taskName, threadpool);
		mCountEnd = countEnd;
	}

	@Override
	protected String callTask() throws Exception {
		Logger.d(TAG, "callTask()");
		// The count is reset here rather than in the empty init, so every call of callTask starts
		// again from zero.
		mCountSheep = 0;
		while (mCountSheep < mCountEnd) {
			Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
			mCountSheep += 1;
			Thread.sleep(1000);
		}
		Logger.d(mTaskName, "There are " + mCountSheep + " sheep");
		// The result is the task's name, not the count, so a caller can tell which subtask
		// finished.
		return mTaskName;
	}

	@Override
	protected void actionFail2() {
		Logger.d(TAG, "actionFail2()");
	}

	@Override
	protected void init() {
	}

}

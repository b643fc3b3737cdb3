/*
 * String-typed synchronous composition task whose own work does nothing, and which only logs when
 * actionFail2 runs.
 */
package com.ralvenor.threadpool.example.task.composition.syn;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;

public class ExampleTaskSynCompositionMastertask extends TaskSynCompositionAbs<String> {

	private static final String TAG = "ExampleTaskSynCompositionMastertask";
	
	public ExampleTaskSynCompositionMastertask(String taskName, ThreadPool threadpool) {
		super(taskName, threadpool);
	}

	@Override
	protected void init() {
	}

	@Override
	protected String callTask() throws Exception {
		// The task produces null as its String result, because it counts nothing and sleeps
		// nothing.
		return null;
	}

	@Override
	protected void actionFail2() {
		Logger.d(TAG, "actionFail2()");
	}

}

/*
 * Integer-typed composition task that adds nothing to its asynchronous base class; the empty init
 * sets up no state.
 */
package com.ralvenor.threadpool.example.task.composition.asyn;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskAsynCompositionAbs;

public class ExampleTaskAsynComposition extends TaskAsynCompositionAbs<Integer> {

	public ExampleTaskAsynComposition(String taskName, ThreadPool threadpool) {
		super(taskName, threadpool);
	}

	@Override
	protected void init() {
	}

}

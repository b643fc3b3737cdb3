/*
 * Gives Callable tasks a name, a pool reference, a LifeCycle and a cancellable flag, plus a fail
 * cause and an error count that only subclasses fill in. Subclasses supply isDone, cancel, init
 * and call itself.
 */
package com.ralvenor.threadpool.task.abs.core;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.LifeCycle;
import com.ralvenor.threadpool.task.STATUS;

import java.util.concurrent.Callable;

/**
 * <pre>
 * The base of the Callable tasks. A new task is PREPARED, and {@link #init()} is called once
 * when it is constructed. The fail cause and the errno are kept for the subclasses.<br>
 * Class: {@link TaskCallableAbs}<br>
 * </pre>
 */
public abstract class TaskCallableAbs<V> implements Callable<V> {

	protected String mTaskName;
	protected ThreadPool mThreadPool;
	protected LifeCycle mLifeCycle = new LifeCycle();
	protected boolean mIsCancellable;
	protected String mFailCause;
	protected int mTaskErrors;

	/**
	 * Defaults to a cancellable task.
	 */
	protected TaskCallableAbs(String taskName, ThreadPool threadpool) {
		this(taskName, threadpool, true);
	}

	protected TaskCallableAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		this.mTaskName = taskName;
		this.mThreadPool = threadpool;
		this.mIsCancellable = isCancellable;
		mLifeCycle.setStatus(STATUS.PREPARED);
		// init runs inside the base constructor, before the subclass's field initializers and
		// constructor body. It must not rely on subclass fields, and any value it stores in a
		// field that has an initializer is overwritten afterwards.
		init();
	}

	public String getTaskName() {
		return mTaskName;
	}

	public void setTaskName(String taskName) {
		this.mTaskName = taskName;
	}

	public LifeCycle getLifeCycle() {
		return mLifeCycle;
	}

	public abstract boolean isDone();

	public abstract void cancel(boolean mayInterruptIfRunning);

	/**
	 * called once when the task is constructed
	 */
	protected abstract void init();
}

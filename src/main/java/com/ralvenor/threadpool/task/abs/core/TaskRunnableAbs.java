/*
 * Gives Runnable tasks the same name, pool, LifeCycle and cancellable state as the Callable base.
 * run is fixed as a template, so subclasses put their work in runTask and their handling of a stop
 * in actionInterrupted, and supply isDone and cancel.
 */
package com.ralvenor.threadpool.task.abs.core;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.LifeCycle;
import com.ralvenor.threadpool.task.STATUS;

/**
 * <pre>
 * The base of the Runnable tasks: {@link #run()} calls {@link #runTask()} and turns an
 * interruption into {@link #actionInterrupted()}.<br>
 * A new task is PREPARED, and {@link #init()} is called once when it is constructed.<br>
 * Class: {@link TaskRunnableAbs}<br>
 * </pre>
 */
public abstract class TaskRunnableAbs implements Runnable {

	protected String mTaskName;
	protected ThreadPool mThreadPool;
	protected LifeCycle mLifeCycle = new LifeCycle();
	protected boolean mIsCancellable;

	/**
	 * Defaults to a cancellable task.
	 */
	protected TaskRunnableAbs(String taskName, ThreadPool threadpool) {
		this(taskName, threadpool, true);
	}

	protected TaskRunnableAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		this.mTaskName = taskName;
		this.mThreadPool = threadpool;
		this.mIsCancellable = isCancellable;
		mLifeCycle.setStatus(STATUS.PREPARED);
		// Because init is called from here, it sees the subclass before the subclass's field
		// initializers and constructor body have run.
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

	@Override
	public void run() {
		// Only InterruptedException is caught. Any runtime exception from runTask leaves run and
		// reaches the thread or executor that called it, and actionInterrupted is not called for
		// it.
		try {
			runTask();
		} catch (InterruptedException e) {
			actionInterrupted();
		}
	}

	public abstract boolean isDone();

	public abstract void cancel(boolean mayInterruptIfRunning);

	/**
	 * called once when the task is constructed
	 */
	protected abstract void init();

	protected abstract void runTask() throws InterruptedException;

	/**
	 * called when {@link #runTask()} is interrupted
	 */
	protected abstract void actionInterrupted();
}

package com.ralvenor.threadpool.task.abs;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.STATUS;
import com.ralvenor.threadpool.task.abs.core.TaskRunnableAbs;

import java.util.concurrent.Future;

/**
 * <pre>
 * This is an abstract class which is Runnable.<br>
 * Call <code>executeAsyn()</code> to execute this task.<br>
 * Call <code>cancel()</code> to cancel this task.<br>
 * extends this class to implement concrete Class that could execute function in background<br>
 * Class: {@link TaskAsynAbs}<br>
 * </pre>
 *
 */
public abstract class TaskAsynAbs extends TaskRunnableAbs implements Runnable{
	
	private Future<?> mFuture = null;

	protected TaskAsynAbs(String taskName, ThreadPool threadpool) {
		super(taskName, threadpool);
	}
	
	protected TaskAsynAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		super(taskName, threadpool, isCancellable);
	}

	
	/**
	 * @return true if this task completed.<br>
	 * Completion may be due to normal termination, an exception, or cancellation<br>
	 */
	@Override
	public boolean isDone() {
		// Stays false until executeAsyn() has handed the task to the pool.
		return mFuture == null ? false : mFuture.isDone();
	}
	

	public void executeAsyn(){
		// The status is set before submitting, so the task cannot start running ahead of it.
		mLifeCycle.setStatus(STATUS.RUNNING);
		this.mFuture = mThreadPool.executeAsyn(this);
	}
	
	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// Before executeAsyn(), or for a non-cancellable task, this does nothing and the status is
		// left as it was.
		if(mIsCancellable && mFuture != null) {
			mLifeCycle.setStatus(STATUS.STOP);
			this.mFuture.cancel(mayInterruptIfRunning);
		}
	}

}

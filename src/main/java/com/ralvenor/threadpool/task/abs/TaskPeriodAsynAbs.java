package com.ralvenor.threadpool.task.abs;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.STATUS;
import com.ralvenor.threadpool.task.abs.core.TaskRunnableAbs;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * This is an abstract class which is Runnable.<br>
 * Call <code>executeFixedDelayAsyn()</code> to execute this task.<br>
 * Call <code>executeFixedRateAsyn()</code> to execute this task.<br>
 * Call <code>cancel</code> to cancel this task.<br>
 * Extends this class to implement concrete Class that could execute function in background<br>
 * period time.<br>
 * Class: {@link TaskPeriodAsynAbs}<br>
 * </pre>
 *
 */
public abstract class TaskPeriodAsynAbs extends TaskRunnableAbs implements Runnable {
	
	private ScheduledFuture<?> mScheduledFuture;
	private long mInitalDelay;
	private long mPeroid;
	private long mDelay;
	private TimeUnit mUnit;
	private boolean mIsFixedRate;

	protected TaskPeriodAsynAbs(String taskName, ThreadPool threadpool, long initialDelay, long cycle, TimeUnit unit,
			boolean isFixedRate) {
		this(taskName, threadpool, true, initialDelay, cycle, unit, isFixedRate);
	}

	protected TaskPeriodAsynAbs(String taskName, ThreadPool threadpool, boolean isCancellable, long initialDelay, 
			long cycle, TimeUnit unit, boolean isFixedRate) {
		super(taskName, threadpool, isCancellable);
		this.mInitalDelay = initialDelay; 
		this.mIsFixedRate = isFixedRate;
		// Only one of mPeroid and mDelay receives the cycle and the other stays 0. This is why
		// each execute method rejects the mode it was not built for.
		if (isFixedRate) {
			this.mPeroid = cycle; 
		} else {
			this.mDelay = cycle;
		}
		this.mUnit = unit;
	}

	public void executeFixedDelayAsyn(){
		if (mIsFixedRate) {
			// a fixed rate task must be started with executeFixedRateAsyn()
			throw new RuntimeException("Not supported");
		}
		// The status is set before scheduling, so the first run cannot come ahead of it.
		mLifeCycle.setStatus(STATUS.PERIODIC);
		mScheduledFuture = mThreadPool.scheduleWithFixedDelay(this, mInitalDelay, mDelay, mUnit);
	}
	
	public void executeFixedRateAsyn(){
		if (!mIsFixedRate) {
			// a fixed delay task must be started with executeFixedDelayAsyn()
			throw new RuntimeException("Not supported");
		}
		mLifeCycle.setStatus(STATUS.PERIODIC);
		mScheduledFuture = mThreadPool.scheduleAtFixedRate(this, mInitalDelay, mPeroid, mUnit);
	}

	
	/**
	 * @return true if this task completed.<br>
	 * Completion may be due to normal termination, an exception, or cancellation<br>
	 */
	@Override
	public boolean isDone() {
		// False until one of the execute methods has been called.
		return mScheduledFuture == null ? false : mScheduledFuture.isDone();
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// Does nothing before scheduling or for a non-cancellable task, and the status then stays
		// as it was.
		if(mIsCancellable && mScheduledFuture != null) {
			mLifeCycle.setStatus(STATUS.STOP);
			this.mScheduledFuture.cancel(mayInterruptIfRunning);
		}
	}


}

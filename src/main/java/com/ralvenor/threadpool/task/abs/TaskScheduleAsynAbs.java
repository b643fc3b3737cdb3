package com.ralvenor.threadpool.task.abs;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.STATUS;
import com.ralvenor.threadpool.task.abs.core.TaskRunnableAbs;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * This is an abstract class which is Runnable.<br>
 * Call <code>executeScheduleAsyn()</code> to execute this task.<br>
 * Call <code>cancel</code> to cancel this task.<br>
 * Extends this class to implement concrete Class that could execute function in background<br>
 * after a specific time delay.<br>
 * Class: {@link TaskScheduleAsynAbs}<br>
 * </pre>
 *
 */
public abstract class TaskScheduleAsynAbs extends TaskRunnableAbs implements Runnable {
	
	private ScheduledFuture<?> mScheduledFuture;
	private long mDelay;
	private TimeUnit mUnit;

	protected TaskScheduleAsynAbs(String taskName, ThreadPool threadpool, boolean isCancellable, long delay, TimeUnit unit) {
		super(taskName, threadpool, isCancellable);
		// The delay is only used by executeScheduleAsyn(), so it counts from that call, not from
		// construction.
		this.mDelay = delay;
		this.mUnit = unit;
	}
	protected TaskScheduleAsynAbs(String taskName, ThreadPool threadpool, long delay, TimeUnit unit) {
		this(taskName, threadpool, true, delay, unit);
	}

	public void executeScheduleAsyn(){
		// SCHEDULE is set before handing over, so it is already in place while the delay runs.
		mLifeCycle.setStatus(STATUS.SCHEDULE);
		this.mScheduledFuture = mThreadPool.schedule(this, mDelay, mUnit);
	}

	@Override
	public boolean isDone() {
		// False until executeScheduleAsyn() has been called.
		return mScheduledFuture == null ? false : mScheduledFuture.isDone();
	}

	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// No effect before scheduling or for a non-cancellable task.
		if(mIsCancellable && mScheduledFuture != null) {
			mLifeCycle.setStatus(STATUS.STOP);
			this.mScheduledFuture.cancel(mayInterruptIfRunning);
		}
	}

}

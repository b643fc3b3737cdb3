package com.ralvenor.threadpool.task.abs;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.STATUS;
import com.ralvenor.threadpool.task.TaskErrors;
import com.ralvenor.threadpool.task.TaskTimer;
import com.ralvenor.threadpool.task.abs.core.TaskCallableAbs;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <pre>
 * This is an abstract class implementing Callable.<br>
 * Call <code>executeSyn()</code> to execute this task.<br>
 * Call <code>executeSyn(long timeout, TimeUnit unit)</code> to execute this task.<br>
 * Call <code>cancel()</code> to cancel this task.<br>
 * extends this class to implement concrete Class that could execute function in background<br>
 * Class: {@link TaskSynAbs}<br>
 * </pre>
 *
 */
public abstract class TaskSynAbs<V> extends TaskCallableAbs<V>{
	
	private Future<?> mFuture = null;
	/**
	 * Started when the task is submitted, so the spent time includes any wait in the pool.
	 */
	protected TaskTimer mTaskTimer = new TaskTimer();


	/**
	 * construct TaskSynAbs
	 * @param taskName task name used for debug
	 * @param threadpool ThreadPool used for executeSyn
	 * @param isCancellable true if it need cancel operation
	 */
	protected TaskSynAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		super(taskName, threadpool, isCancellable);
	}
	
	/**
	 * construct TaskSynAbs which is cancellable
	 * @param taskName task name used for debug
	 * @param threadpool ThreadPool used for executeSyn
	 */
	protected TaskSynAbs(String taskName, ThreadPool threadpool) {
		this(taskName, threadpool, true);
	}
	
	/**
	 * 获得Throwable堆栈跟踪信息并返回字符串
	 * @param throwable
	 * @return
	 */
	private String getStackTrace(Throwable throwable) {
		// Lists only this throwable's own frames. Its message and cause are not included.
		final StackTraceElement[] stackTraceElements = throwable.getStackTrace();
		final StringBuilder sb = new StringBuilder();
		for(final StackTraceElement stack : stackTraceElements) {
			sb.append("at ");
			sb.append(stack.toString());
			sb.append("\n");
		}
		return sb.toString();
	}


	@Override
	public boolean isDone() {
		return mFuture == null ? false : mFuture.isDone();
	}
	
	/**
	 * Waits if necessary for the computation to complete, and then retrieves its result.<br>
	 * Interruption, an exception in the computation or cancellation is recorded
	 * as the fail cause and null is returned.
	 * @return V, this value is return by call(), or null if it failed
	 */
	public V get() {
		// A null result counts as failure below, even when call() itself returned null.
		V result = null;
		try {
			// Requires executeSyn() to have been called first, because mFuture is null before
			// that.
			result = (V)mFuture.get();
		} catch (InterruptedException e) {
			this.mFailCause = getStackTrace(e);
			this.mTaskErrors = TaskErrors.INTERRUPT;
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			this.mFailCause = e.getCause() + "\n" + getStackTrace(e.getCause());
			this.mTaskErrors = TaskErrors.EXECUTION_EXCEPTION;
		} catch (CancellationException e){
			this.mFailCause = getStackTrace(e);
			this.mTaskErrors = TaskErrors.CANCEL;
		}finally{
			// cancel(true) on a completed future has no effect. It only matters when the wait
			// ended early.
			mTaskTimer.end();
		    //cancel the task that is running to release some resource
			mFuture.cancel(true);
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("it spend ");
		sb.append(mTaskTimer.getSpendMillis());
		sb.append(" ms(pure execution time without any sleep()).");
		// Status and actionFail() depend on the result alone, not on which exception was caught.
		if(result != null) {
			mLifeCycle.setStatus(STATUS.DONE);
			sb.append("    it suc, the result is " + result);
		}else {
			mLifeCycle.setStatus(STATUS.FAIL);
			actionFail();
			sb.append("     it fail, the cause is:    \n");
			sb.append(this.mFailCause);
			sb.append("    the errno is " + this.mTaskErrors);
			sb.append(",the errstr is " + TaskErrors.getErrorStr(this.mTaskErrors));
		}
		Logger.d(mTaskName, sb.toString());
		return result;
	}
	
	/**
	 * create thread to execute call() immediately<br>
	 */
	public void executeSyn() {
		mTaskTimer.start();
		mLifeCycle.setStatus(STATUS.RUNNING);
		// Returns at once. Call get() to wait for the result and record it.
		this.mFuture = mThreadPool.executeSyn(this);
	}
	
	
	/**
	 * create thread to execute call() immediately and wait for its result<br>
	 * @param timeout time to expire
	 * @param unit TimeUnit(etc.TimeUnit.Milliseconds)
	 * @return V, the result by call(), or null if it failed
	 */
	public V executeSyn(long timeout, TimeUnit unit) {
		mTaskTimer.start();
		mLifeCycle.setStatus(STATUS.RUNNING);
		this.mFuture = mThreadPool.executeSyn(this);
		V result = null;
		try {
			// On timeout, the cancel(true) in the finally block interrupts the call() that is
			// still running.
			result = (V)mFuture.get(timeout, unit);
		} catch (InterruptedException e) {
			this.mFailCause = getStackTrace(e);
			this.mTaskErrors = TaskErrors.INTERRUPT;
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {	
			this.mFailCause = e.getCause() + "\n" + getStackTrace(e.getCause());
			this.mTaskErrors = TaskErrors.EXECUTION_EXCEPTION;
		}catch (TimeoutException e) {
			this.mFailCause = getStackTrace(e);
			this.mTaskErrors = TaskErrors.TIMEOUT;
		}catch (CancellationException e){
			this.mFailCause = getStackTrace(e);
			this.mTaskErrors = TaskErrors.CANCEL;
		}finally{
			mTaskTimer.end();
			mTaskTimer.sleep();
		    //cancel the task that is running to release some resource
			mFuture.cancel(true);
		}
		final StringBuilder sb = new StringBuilder();
		sb.append("it spend ");
		sb.append(mTaskTimer.getSpendMillis());
		sb.append(" ms(pure execution time without any sleep()).");
		if(result != null) {
			mLifeCycle.setStatus(STATUS.DONE);
			sb.append("    it suc, the result is " + result);
		}else {
			mLifeCycle.setStatus(STATUS.FAIL);
			actionFail();
			sb.append("     it fail, the cause is:    \n");
			sb.append(this.mFailCause);
			sb.append("    the errno is " + this.mTaskErrors);
			sb.append(",the errstr is " + TaskErrors.getErrorStr(this.mTaskErrors));
		}
		Logger.d(mTaskName, sb.toString());
		return result;
	}
	
	

	
	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// No effect before executeSyn() or for a non-cancellable task, and the status then stays
		// as it was.
		if(mIsCancellable && mFuture != null) {
			mLifeCycle.setStatus(STATUS.STOP);
			mFuture.cancel(mayInterruptIfRunning);
		}
	}
	
	
	/**********************************************abstract method*******************************************************/
	
	/**
	 * This method is called in {@link TaskSynAbs#get()} and {@link TaskSynAbs#executeSyn(long, TimeUnit)}
	 * when the task fails, you can do some clean up here or just let it empty
	 */
	protected abstract void actionFail();
	
	
}

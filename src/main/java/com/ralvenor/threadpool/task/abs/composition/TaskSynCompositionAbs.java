package com.ralvenor.threadpool.task.abs.composition;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * Class implemented Composition Pattern. The master task holds the sub tasks
 * added by {@link #addSubTask(TaskSynCompositionAbs, TaskSynCompositionAttribute)}<br>
 * and executes them one after another in {@link #call()}, retrying each one as its
 * {@link TaskSynCompositionAttribute} says.<br>
 * A task without sub tasks runs {@link #callTask()} instead.<br>
 * For each subTask implement {@link #callTask()} and {@link #actionFail2()},
 * which is called from {@link #actionFail()}.<br>
 * Invoke {@link #executeSyn()} or {@link #executeSyn(long, java.util.concurrent.TimeUnit)}
 * for the master task to execute all the task. the result will be returned by the master task.<br>
 * Master task and sub tasks must use the same ThreadPool.<br>
 * Class: {@link TaskSynCompositionAbs}<br>
 * </pre>
 *
 */
public abstract class TaskSynCompositionAbs<V> extends TaskSynAbs<V>{

	private final static String TAG = "TaskSynCompositionAbs";
	/**
	 * Kept parallel with mSubTaskAttributeList: index i of one list belongs to index i of the
	 * other. Only a master has a non-empty list.
	 */
	private volatile List<TaskSynCompositionAbs<V>> mSubTaskList = new ArrayList<TaskSynCompositionAbs<V>>();
	private volatile List<TaskSynCompositionAttribute> mSubTaskAttributeList = new ArrayList<TaskSynCompositionAttribute>();
	private volatile V mLastSucResult;
	private volatile boolean mIsFail = false;
	private volatile boolean mIsFinished = false;
	
	protected TaskSynCompositionAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		super(taskName, threadpool, isCancellable);
	}
	
	protected TaskSynCompositionAbs(String taskName, ThreadPool threadpool) {
		this(taskName, threadpool, true);
	}
	
	public void addSubTask(TaskSynCompositionAbs<V> subTask, TaskSynCompositionAttribute subTaskAttribute) {
		mSubTaskList.add(subTask);
		mSubTaskAttributeList.add(subTaskAttribute);
	}
	
	/**
	 * only master task is valid for this method
	 * @return V
	 */
	public V getLastSucResult() {
		// A task with no sub-tasks is not a master, so these getters throw for it.
		if(mSubTaskList.isEmpty()) {
			throw new RuntimeException("only the master task could call getLastSucResult()");
		} 
		return mLastSucResult;
	}
	
	private void checkThreadPool() {
		Logger.d(TAG, "checkThreadPool");
		for(final TaskSynCompositionAbs<V> subTask : mSubTaskList) {
			// Compared by reference, so every sub-task must hold the very same ThreadPool
			// instance.
			if(subTask.mThreadPool != this.mThreadPool) {
				throw new RuntimeException("master task and sub tasks should have the same SinlgeThreadPool");
			}
		}
	}
	
	/**
	 * only master task is valid for this method
	 * @return true if it is fail, else false
	 */
	public boolean isFail() {
		if(mSubTaskList.isEmpty()) {
			throw new RuntimeException("only the master task could call isFail()");
		}
		return mIsFail;
	}
	
	/**
	 * only master task is valid for this method
	 * @return true if it is finished, else false
	 */
	public boolean isFinished() {
		if(mSubTaskList.isEmpty()) {
			throw new RuntimeException("only the master task could call isFinished()");
		}
		return mIsFinished;
	}
	
	/**
	 * only master task is valid for this method
	 * @return true if it is suc, else false
	 */
	public boolean isSuc(){
		if(mSubTaskList.isEmpty()) {
			throw new RuntimeException("only the master task could call isFail()");
		}
		return mIsFinished && !mIsFail;
	}

	/**
	 * the master task runs its sub tasks, any other task runs callTask()
	 */
	@Override
	public V call() throws Exception{
		checkThreadPool();
		if (!mSubTaskList.isEmpty()) {
			V result = null;
			// Sub-tasks run in order. The first one that fails all its tries stops the rest.
			for (int i = 0; i < mSubTaskList.size() && !mIsFail; i++) {
				Logger.d(TAG, "mSubTaskList.size()=" + mSubTaskList.size());
				final TaskSynCompositionAbs<V> subTask = mSubTaskList.get(i);
				final TaskSynCompositionAttribute attribute = mSubTaskAttributeList.get(i);
				final TimeUnit unit = attribute.getSubTaskTimeUint();
				final long timeout = attribute.getSubTaskTimeout();
				final int retryTime = attribute.getSubTaskRetryTime();
				final long delayFirsyly = attribute.getSubTaskDelayFirstly();
				final long delayFail = attribute.getSubTaskDelayFail();
				final long minTime = attribute.getSubTaskMinTime();
				subTask.mTaskTimer.setMin(minTime);
				// Example: retryTime 3, delayFirstly 100 and delayFail 50 give sleeps of 100, 50
				// and 50. Each sleep comes before one of at most three executeSyn calls, and each
				// call can take up to timeout.
				for (int tryTime = 0; tryTime < retryTime && !mIsFail; tryTime++) {
					if (tryTime == 0) {
						/**
						 * at the first time, you need delay a while
						 */
						Thread.sleep(delayFirsyly);
						result = subTask.executeSyn(timeout, unit);
					} else {
						/**
						 * if the last executeSyn be failed, you need some delay
						 * before you call it again
						 */
						Thread.sleep(delayFail);
						result = subTask.executeSyn(timeout, unit);
					}
					// A null result means failure, so a sub-task that returns null is retried.
					if (result != null) {
						//suc
						Logger.d(TAG, "result=" + result);
						mLastSucResult = result;
						break;
					} else if (tryTime == retryTime - 1) {
						//fail over retry time
						mIsFail = true;
						mIsFinished = true;
					}
				}
			}
			if(mIsFail) {
				Logger.d(TAG, "fail, return mLastSucResult = " + mLastSucResult);
				// On failure, the result of the last sub-task that succeeded is returned, or null
				// if none did.
				result = mLastSucResult;
			}else {
				mIsFinished = true;
				Logger.d(TAG, "return result=" + result);
			}
			return result;
		}else {
			return callTask();
		}
	}
	
	
	@Override
	public void cancel(boolean mayInterruptIfRunning) {
		// After finishing, failing or an earlier cancel, this does nothing.
		if (!mIsFinished) {
			if(!mSubTaskList.isEmpty()) {
				for (final TaskSynCompositionAbs<V> subTask : mSubTaskList) {
					subTask.cancel(mayInterruptIfRunning);
				}
				mIsFail = true;
				mIsFinished = true;
			}else {
				Logger.d(TAG, getTaskName() + " is canceled");
				super.cancel(mayInterruptIfRunning);
			}
		}
	}
	
	protected abstract void actionFail2();
	
	/**
	 * it is reserved for this abstract class, user should not override it
	 */
	@Override
	protected void actionFail() {
		// This runs on the failing sub-task itself, so a later cancel() of that sub-task does
		// nothing.
		mIsFinished = true;
		Logger.d(TAG, "actionFail()");
		actionFail2();
	}
	
	protected abstract V callTask() throws Exception ;

}

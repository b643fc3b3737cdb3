package com.ralvenor.threadpool.task.abs.composition;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * In this class, it contains mSubTaskList, the elements in this list
 * will be executed syn when the task runs.<br>
 * Done sub tasks are removed from mSubTaskList and their results are
 * returned by getDoneMap().<br>
 * In a word, you can isFinished() to judge whether all the task finished<br>
 * then check whether there are available data in getDoneMap().<br>
 * Class: {@link TaskAsynCompositionAbs}<br>
 * </pre>
 *
 */
public abstract class TaskAsynCompositionAbs<V> extends TaskAsynAbs {

	private final static String TAG = "TaskAsynCompositionAbs";
	/**
	 * Loops run over a snapshot, so getDoneMap() and cancel() can change the list inside their own
	 * loops without ConcurrentModificationException.
	 */
	private volatile List<TaskSynAbs<V>> mSubTaskList = new CopyOnWriteArrayList<TaskSynAbs<V>>();
	
	protected TaskAsynCompositionAbs(String taskName, ThreadPool threadpool, boolean isCancellable) {
		super(taskName, threadpool, isCancellable);
	}
	
	protected TaskAsynCompositionAbs(String taskName, ThreadPool threadpool) {
		this(taskName, threadpool, true);
	}
	
	
	/**
	 * Sub-tasks are identified by task name alone, not by instance.
	 */
	private boolean isSubTaskExist(TaskSynAbs<?> subTask) {
		for(final TaskSynAbs<?> mSubTask : mSubTaskList) {
			if(subTask.getTaskName().equals(mSubTask.getTaskName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * add subTask unless one with the same task name is already added<br>
	 * @param subTask
	 */
	public synchronized void addSubTask(TaskSynAbs<V> subTask) {
		// A second sub-task with a name that is already present is ignored without notice.
		if(!isSubTaskExist(subTask)) {
			mSubTaskList.add(subTask);
		}
	}
	
	/**
	 * checkout this <code>TaskAsynCompositionAbs</code> that is done
	 * @return true if no sub task is left, else false
	 */
	public synchronized boolean isFinished() {
		// Also true before any sub-task is added and right after cancel().
		return mSubTaskList.isEmpty();
	}
	
	/**
	 * get Done Map
	 * @return map from task name to result of the sub tasks that are done
	 */
	public synchronized Map<String, V> getDoneMap() {
		final Map<String, V> resultMap = new HashMap<String, V>();
		for(final TaskSynAbs<V> mSubTask : mSubTaskList) {
			// Only finished sub-tasks are collected, so get() does not block here. A failed
			// sub-task maps to null.
			if(mSubTask.isDone()) {
				final V result = mSubTask.get();
				resultMap.put(mSubTask.getTaskName(), result);
				// Removing the sub-task keeps it out of later calls, so each result is returned
				// only once.
				for(int index = 0; index < mSubTaskList.size(); index++ ) {
					final TaskSynAbs<V> subTask =  mSubTaskList.get(index);
					if(subTask.getTaskName().equals(mSubTask.getTaskName())) {
						/**
						 * remove it from mSubTaskList
						 */
						if(mSubTaskList.remove(index) == null) {
							Logger.e(TAG, "remove the element from mSubTaskList fail");
						}
						break;
					}else if(index == mSubTaskList.size()-1) {
						Logger.e(TAG, "cann't find the element in mSubTaskList");
					}
				}
			}
		}
		return resultMap;
	}
	
	@Override
	public synchronized void cancel(boolean mayInterruptIfRunning) {
		for(final TaskSynAbs<V> mSubTask : mSubTaskList) {
			Logger.d(TAG, mSubTask.getTaskName() + " is canceled");
			mSubTask.cancel(mayInterruptIfRunning);
		}
		// Cleared after cancelling, so later getDoneMap() calls return an empty map.
		mSubTaskList.clear();
	}

	@Override
	protected synchronized void runTask() throws InterruptedException {
		for(final TaskSynAbs<V> mSubTask : mSubTaskList) {
			// Only sub-tasks whose life cycle is prepared are started. executeSyn() does not wait,
			// so this returns while they still run.
			if(mSubTask.getLifeCycle().isPrepared()) {
				Logger.d(TAG, mSubTask.getTaskName() + " is executed syn without blocking");
				mSubTask.executeSyn();
			}
		}
	}

	@Override
	protected void actionInterrupted() {
		Logger.w(TAG, "TaskAsynCompositionAbs actionInterrupted()");
	}

	@Override
	protected void init() {
	}

}

/*
 * Holds one sub task's settings that TaskSynCompositionAbs.call() reads: the timeout and unit for
 * each executeSyn attempt, the attempt count, the pauses before the first and later attempts, and
 * the sub task timer's minimum time.
 */
package com.ralvenor.threadpool.task.abs.composition;

import java.util.concurrent.TimeUnit;

/**
 * <pre>
 * Class for task attribute when using<br>
 * {@link TaskSynCompositionAbs#addSubTask(TaskSynCompositionAbs, TaskSynCompositionAttribute)}<br>
 * @see {@link TaskSynCompositionAbs#addSubTask(TaskSynCompositionAbs, TaskSynCompositionAttribute)}
 * Class: {@link TaskSynCompositionAttribute}<br>
 * </pre>
 *
 */
public class TaskSynCompositionAttribute {

	private TimeUnit mSubTaskTimeUnit;
	private long mSubTaskTimeout;
	/**
	 * Counts attempts, not extra retries: with 3, call() runs the sub task at most three times and
	 * marks the master failed after the third null result.
	 */
	private int mSubTaskRetryTime;
	/**
	 * Both delays go straight to Thread.sleep, so they are milliseconds whatever the time unit is.
	 */
	private long mSubTaskDelayFirstly;
	private long mSubTaskDelayFail;
	private long mSubTaskMinTime;
	
	/**
	 * A negative delay would make Thread.sleep throw, so delays may be zero but not below.
	 */
	private void checkValid() {
		if(mSubTaskTimeout <= 0) {
			throw new RuntimeException("SubTaskTimeout should > 0");
		}
		if(mSubTaskRetryTime <= 0) {
			throw new RuntimeException("SubTaskRetryTime should > 0");
		}
		if(mSubTaskDelayFirstly < 0) {
			throw new RuntimeException("SubTaskDelayFirstly should >= 0");
		}
		if(mSubTaskDelayFail < 0) {
			throw new RuntimeException("SubTaskDelayFail should >= 0");
		}
		if(mSubTaskMinTime < 0) {
			throw new RuntimeException("SubTaskMinTime should >= 0");
		}
	}
	public TaskSynCompositionAttribute(TimeUnit subTaskTimeUnit, long subTaskTimeout, 
			int subTaskRetryTime, long subTaskDelayFirstly, long subTaskDelayFail, long subTaskMinTime) {
		this.mSubTaskTimeUnit = subTaskTimeUnit; 
		this.mSubTaskTimeout = subTaskTimeout;
		this.mSubTaskRetryTime = subTaskRetryTime;
		this.mSubTaskDelayFirstly = subTaskDelayFirstly;
		this.mSubTaskDelayFail = subTaskDelayFail;
		this.mSubTaskMinTime = subTaskMinTime;
		// Runs after every field is set, so a bad value fails construction.
		checkValid();
	}
	
	public TimeUnit getSubTaskTimeUint() {
		return this.mSubTaskTimeUnit;
	}
	
	public long getSubTaskTimeout() {
		return this.mSubTaskTimeout;
	}
	
	public int getSubTaskRetryTime() {
		return this.mSubTaskRetryTime;
	}
	
	public long getSubTaskDelayFirstly() {
		return this.mSubTaskDelayFirstly;
	}
	
	public long getSubTaskDelayFail() {
		return this.mSubTaskDelayFail;
	}
	
	public long getSubTaskMinTime() {
		return this.mSubTaskMinTime;
	}
	
}

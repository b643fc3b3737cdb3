/*
 * The eight states a task's LifeCycle can hold.
 */
package com.ralvenor.threadpool.task;

public enum STATUS {
	NOT_PREPARED, PREPARED, PERIODIC, SCHEDULE, RUNNING, STOP, DONE, FAIL
} // STATUS

/*
 * Builds independent pools of two fixed threads for running a composite task's subtasks. Unlike
 * the other pools, each factory call creates a new executor held per instance, so shutting one
 * down leaves the others untouched. Both execute methods submit to the same executor, and the
 * scheduling methods throw.
 */
package com.ralvenor.threadpool;

import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 双线程的线程池，用于提交(submit)复合任务的所有子任务。
 */
public class TwinsThreadPool implements ThreadPool {

	/**
	 * Set only in the factory, so every instance carries its own executor; the private constructor
	 * alone would leave it null.
	 */
	private ExecutorService mExecutorService;

	private TwinsThreadPool() {

	}
	
	/**
	 * create a new TwinsThreadPool，用于提交(submit)复合任务的所有子任务。<br/>
	 * 
	 * @return TwinsThreadPool
	 */
	public static TwinsThreadPool createSingleThreadPool() {
		TwinsThreadPool singleThreadPool = new TwinsThreadPool();
        // With two threads, a third submitted task waits in the executor's queue until one of the
        // first two finishes.
        singleThreadPool.mExecutorService = Executors.newFixedThreadPool(2);
		return singleThreadPool;
	}

	@Override
	public Future<?> executeAsyn(TaskAsynAbs taskAsyn) {
		return mExecutorService.submit(taskAsyn);
	}

	@Override
	public Future<?> executeSyn(TaskSynAbs<?> taskSyn) {
		return mExecutorService.submit(taskSyn);
	}

	@Override
	 public synchronized void shutdown() {
        if (!mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
    }

    @Override
    public synchronized void shutdownNow() {
        // Checks isTerminated, so shutdownNow can follow shutdown() and still interrupt running
        // subtasks.
        if (!mExecutorService.isTerminated()) {
            mExecutorService.shutdownNow();
        }
        
    }

	@Override
	public ScheduledFuture<?> schedule(Callable<?> callable, long delay,
			TimeUnit unit) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public ScheduledFuture<?> schedule(Runnable command, long delay,
			TimeUnit unit) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay,
			long period, TimeUnit unit) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
			long initialDelay, long delay, TimeUnit unit) {
		throw new RuntimeException("Not supported");
	}

}

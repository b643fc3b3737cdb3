/*
 * Wraps one process-wide cached executor behind the ThreadPool interface. init() must run first to
 * create the executor, getInstance() then hands out the single shared object, and the execute
 * methods submit tasks to that executor. All state is the static executor, so every caller, and
 * every shutdown, acts on the same pool. The scheduling methods throw instead of running anything.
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

public class CachedThreadPool implements ThreadPool {

    /**
     * Stays non-null once created. After shutdown, init() does not replace it, so the executor
     * refuses later submits with RejectedExecutionException.
     */
    private static ExecutorService mExecutorService;

    private static CachedThreadPool instance = new CachedThreadPool();

    private CachedThreadPool() {

    }

    public static synchronized void init() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
    }

    public static synchronized CachedThreadPool getInstance() {
        if (mExecutorService != null) {
            return instance;
        } else {
            // Fails fast when init() has not run, rather than returning an object whose executor
            // is null.
            throw new RuntimeException("init() before getInstance()");
        }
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
        // Checking isTerminated rather than isShutdown lets shutdownNow follow a plain shutdown
        // and still interrupt tasks that are running.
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

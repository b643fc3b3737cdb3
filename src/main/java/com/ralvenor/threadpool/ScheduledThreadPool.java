/*
 * Exposes one process-wide scheduled executor with two core threads through the ThreadPool
 * interface. init() creates it once, and getInstance() returns the shared object only after that.
 * The four scheduling methods pass straight through to the executor and return its
 * ScheduledFuture, while the plain execute methods throw instead of submitting. Shutdown state
 * lives in the static executor, so it affects every holder.
 */
package com.ralvenor.threadpool;

import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadPool implements ThreadPool {

    private static final int CORE_POOL_SIZE = 2;
    private static ScheduledExecutorService mExecutorService;

    private static ScheduledThreadPool instance = new ScheduledThreadPool();

    private ScheduledThreadPool() {

    }

    public static synchronized void init() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newScheduledThreadPool(CORE_POOL_SIZE);
        }
    }

    /**
     * Unlike CachedThreadPool.getInstance(), this one is not synchronized; it throws when init()
     * has not yet run.
     */
    public static ScheduledThreadPool getInstance() {
        if (mExecutorService != null) {
            return instance;
        } else {
            throw new RuntimeException("init() before getInstance()");
        }
    }

	@Override
	public Future<?> executeAsyn(TaskAsynAbs taskAsyn) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public Future<?> executeSyn(TaskSynAbs<?> taskSyn) {
		throw new RuntimeException("Not supported");
	}

	@Override
	public ScheduledFuture<?> schedule(Callable<?> callable, long delay,
			TimeUnit unit) {
		return mExecutorService.schedule(callable, delay, unit);
	}

	@Override
	public ScheduledFuture<?> schedule(Runnable command, long delay,
			TimeUnit unit) {
		return mExecutorService.schedule(command, delay, unit);
	}

	@Override
	public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay,
			long period, TimeUnit unit) {
		// Fixed rate spaces start times. With period 400 ms and a run taking 500 ms, the next run
		// starts right after the late one ends and never overlaps it.
		return mExecutorService.scheduleAtFixedRate(command, initialDelay, period, unit);

	}

	@Override
	public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
			long initialDelay, long delay, TimeUnit unit) {
		// Fixed delay spaces the end of one run from the start of the next. With delay 400 ms, a
		// run taking 500 ms is followed by the next start 400 ms after it ends.
		return mExecutorService.scheduleWithFixedDelay(command, initialDelay, delay, unit);
	}

	@Override
    public synchronized void shutdown() {
        if (!mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
    }

    @Override
    public synchronized void shutdownNow() {
        if (!mExecutorService.isTerminated()) {
            mExecutorService.shutdownNow();
        }
    }
}

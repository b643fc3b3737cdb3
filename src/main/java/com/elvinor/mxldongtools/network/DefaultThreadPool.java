/*
 * Process-wide pool for request runnables; getInstance creates it lazily, shutdown tears it down,
 * and both lock on the class.
 */
package com.elvinor.mxldongtools.network;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求线程池: 队列满时丢掉最早的; shutdown() 之后 getInstance() 建新的池
 */
public class DefaultThreadPool {
	private static DefaultThreadPool instance;
	/**
	 * 5 core threads, growing toward 10 only once the 20-slot queue is full; idle threads, core
	 * ones included, end after 15 s.
	 */
	private ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 10, 15, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(20), new ThreadPoolExecutor.DiscardOldestPolicy());

	private DefaultThreadPool() {
		pool.allowCoreThreadTimeOut(true);
	}

	public static synchronized DefaultThreadPool getInstance() {
		if (instance == null) {
			instance = new DefaultThreadPool();
		}
		return instance;
	}

	public void execute(Runnable runnable) {
		pool.execute(runnable);
	}

	/** 不再接新任务, 正在跑的做完 */
	public static synchronized void shutdown() {
		if (instance != null) {
			instance.pool.shutdown();
			instance = null;
		}
	}
}

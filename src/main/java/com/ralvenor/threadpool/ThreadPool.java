/*
 * Common contract for the three pools: callers submit synchronous or asynchronous tasks, or
 * schedule work, and each implementation throws for the kinds it does not support.
 */
package com.ralvenor.threadpool;

import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.ralvenor.threadpool.task.abs.TaskSynAbs;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public interface ThreadPool {

    /**
     * 异步执行任务
     */
    Future<?> executeAsyn(TaskAsynAbs taskAsyn);

    /**
     * 同步执行任务
     */
    Future<?> executeSyn(TaskSynAbs<?> taskSyn);

    /**
     * 关闭线程池
     */
    void shutdown();

    /**
     * 立即关闭线程池，并尝试停止所有正在执行的任务
     */
    void shutdownNow();

    /**
     * Only ScheduledThreadPool carries out these scheduling methods; the cached and twins pools
     * throw.
     */
    ScheduledFuture<?> schedule(Callable<?> callable, long delay, TimeUnit unit);

    ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit);

    ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period,
            TimeUnit unit);

    ScheduledFuture<?> scheduleWithFixedDelay(Runnable command,
            long initialDelay, long delay, TimeUnit unit);
}

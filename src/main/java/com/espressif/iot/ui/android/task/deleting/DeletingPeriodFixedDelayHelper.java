/*
 * Process-wide holder of one deleting task on the shared ScheduledThreadPool. init must run before
 * getInstance, which throws otherwise. init builds the task and starts it, and the remaining
 * methods only forward to that task.
 */
package com.espressif.iot.ui.android.task.deleting;

import com.ralvenor.threadpool.ScheduledThreadPool;

import java.util.concurrent.TimeUnit;

/**
 * Holds the single deleting task, first run 10 s after init and then a 10 s fixed delay between
 * runs.
 */
public class DeletingPeriodFixedDelayHelper
{
    private static final String TASK_NAME = "DeletingPeriodFixedDelayAsynBackgroundForeverTask";
    
    /**
     * Milliseconds, per TIME_UNIT, so the first run comes 10 s after init.
     */
    private static final long INITIAL_DELAY = 10000;
    
    /**
     * Milliseconds between runs.
     */
    private static final long CYCLE = 10000;
    
    private static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
    
    private static DeletingPeriodFixedDelayHelper instance;
    
    private DeletingPeriodFixedDelayAsynBackgroundForeverTask mTaskPeriodAsyn;
    
    private DeletingPeriodFixedDelayHelper()
    {
    }
    
    public static DeletingPeriodFixedDelayHelper getInstance()
    {
        if (instance == null)
        {
            // Fails at once, so a missing init call shows up here instead of as a
            // NullPointerException later.
            throw new RuntimeException("DeletingPeriodFixedDelayHelper should be initiated first.");
        }
        return instance;
    }
    
    public static void init()
    {
        instance = new DeletingPeriodFixedDelayHelper();
        instance.mTaskPeriodAsyn = new DeletingPeriodFixedDelayAsynBackgroundForeverTask(TASK_NAME, ScheduledThreadPool.getInstance(), INITIAL_DELAY, CYCLE, TIME_UNIT);
        instance.mTaskPeriodAsyn.executeFixedDelayAsyn();
    }
    
    public void cancel(boolean mayInterruptIfRunning)
    {
        mTaskPeriodAsyn.cancel(mayInterruptIfRunning);
    }
    
    public void pauseAsyn()
    {
        mTaskPeriodAsyn.pauseAsyn();
    }
    
    public void doExecuteInstantlyAsyn()
    {
        mTaskPeriodAsyn.doExecuteInstantlyAsyn();
    }
}

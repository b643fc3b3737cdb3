/*
 * Owns one periodic sync task. init builds it on ScheduledThreadPool with a 10 s initial delay and
 * a 10 s fixed delay, then starts it. getInstance throws until init has run, and the other methods
 * forward to the task.
 */
package com.espressif.iot.ui.android.task.synchronizing;

import com.ralvenor.threadpool.ScheduledThreadPool;

import java.util.concurrent.TimeUnit;

public class SynchronizingPeriodFixedDelayHelper
{
    private static final String TASK_NAME = "SynchronizingPeriodFixedDelayAsynBackgroundForeverTask";
    
    /**
     * 10000 ms, so the first run comes 10 s after init.
     */
    private static final long INITIAL_DELAY = 10000;
    
    /**
     * Fixed delay between the end of one run and the start of the next; with the pause counting
     * this gives about 40 s between syncs.
     */
    private static final long CYCLE = 10000;
    
    private static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
    
    private static SynchronizingPeriodFixedDelayHelper instance;
    
    private SynchronizingPeriodFixedDelayAsynBackgroundForeverTask mTaskPeriodAsyn;
    
    private SynchronizingPeriodFixedDelayHelper()
    {
    }
    
    public static SynchronizingPeriodFixedDelayHelper getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("SynchronizingPeriodFixedDelayHelper should be initiated first.");
        }
        return instance;
    }
    
    /**
     * Calling it again builds and schedules a new task, and the helper then refers only to that
     * one.
     */
    public static void init()
    {
        instance = new SynchronizingPeriodFixedDelayHelper();
        instance.mTaskPeriodAsyn = new SynchronizingPeriodFixedDelayAsynBackgroundForeverTask(TASK_NAME, ScheduledThreadPool.getInstance(), INITIAL_DELAY, CYCLE, TIME_UNIT);
        instance.mTaskPeriodAsyn.executeFixedDelayAsyn();
    }
    
    public void pauseSyn()
    {
        mTaskPeriodAsyn.pauseSyn();
    }
    
    public void pauseAsyn()
    {
        mTaskPeriodAsyn.pauseAsyn();
    }
    
    public void resumeSyn()
    {
        mTaskPeriodAsyn.resumeSyn();
    }
    
    public void resumeAsyn()
    {
        mTaskPeriodAsyn.resumeAsyn();
    }
    
    public void doExecuteInstantlyAsyn()
    {
        mTaskPeriodAsyn.doExecuteInstantlyAsyn();
    }
}

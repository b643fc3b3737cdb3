/*
 * Periodic task that retries the server-side deletion of every device the user has tagged for
 * deletion. Each scheduled run goes through runTask, which either deletes and then pauses, or
 * counts one paused run. doExecuteInstantlyAsyn and pauseAsyn may be called from other threads.
 * That is why the two flags are volatile and the counter is only touched inside synchronized
 * methods.
 */
package com.espressif.iot.ui.android.task.deleting;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskPeriodAsynAbs;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceDelete;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.concurrent.TimeUnit;

/**
 * Periodic task that deletes the devices tagged for deletion: first at the server, then, when the
 * server has deleted the device's key, in the device DB. After each deleting run it pauses itself
 * for three runs.
 */
public class DeletingPeriodFixedDelayAsynBackgroundForeverTask extends TaskPeriodAsynAbs
{
    
    private static final String TAG = "DeletingPeriodFixedDelayAsynBackgroundForeverTask";
    
    /**
     * The number of paused runs to count before deleting resumes.
     */
    private static final int COUNT_MAX = 3;
    
    private volatile boolean mIsPause;
    
    /**
     * Paused runs counted since the last pause; pauseAsyn resets it to 0.
     */
    private int mCount;
    
    private volatile boolean mExecuteInstantly;
    
    protected DeletingPeriodFixedDelayAsynBackgroundForeverTask(String taskName, ThreadPool threadpool,
        long initialDelay, long cycle, TimeUnit unit)
    {
        super(taskName, threadpool, initialDelay, cycle, unit, false);
    }
    
    @Override
    protected void init()
    {
    }
    
    @Override
    protected void actionInterrupted()
    {
        Logger.w(TAG, TAG + " actionInterrupted()");
    }
    
    @Override
    protected synchronized void runTask()
    {
        // With the helper's 10 s cycle: run 1 deletes and pauses; runs 2, 3 and 4 count 1, 2 and
        // 3, and run 4 clears the pause; run 5 deletes again. So deletion happens on every fourth
        // run unless an instant request arrives.
        if (mExecuteInstantly || !mIsPause)
        {
            // Cleared before deleting, so a request made while this run is still going is kept for
            // the next run.
            mExecuteInstantly = false;
            executeOnce();
            pauseAsyn();
        }
        else if (++mCount >= COUNT_MAX)
        {
            mIsPause = false;
        }
    }
    
    private void executeOnce()
    {
        // Without an initiated User there is no user id to look up tagged devices, so the run does
        // nothing.
        if (!User.isInitiated())
        {
            return;
        }
        long userId = User.getInstance().getUserId();
        for (EspDeviceGeneric device : EspDeviceGeneric.loadDeleteTaggedDeviceList(userId))
        {
            if (new EspActionInternetDeviceDelete(device).doActionInternetDeviceDelete())
            {
                Logger.d(TAG, "device " + device.getDeviceId() + " is deleted");
                IOTDBManager.getInstance().deleteDevice(device.getDeviceId(), userId, false);
            }
        }
    }
    
    /**
     * The next scheduled run deletes ahead of the pause state.
     */
    public void doExecuteInstantlyAsyn()
    {
        mExecuteInstantly = true;
    }
    
    public synchronized void pauseAsyn()
    {
        mCount = 0;
        mIsPause = true;
    }
}

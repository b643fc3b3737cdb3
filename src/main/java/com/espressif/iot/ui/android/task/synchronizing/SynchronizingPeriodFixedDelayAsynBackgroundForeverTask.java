/*
 * A periodic background task that syncs the user's internet device list from the server against
 * the local device DB list. Each scheduled runTask does one of three things: it executes at once
 * if an instant request is pending, it counts a paused cycle (resuming after three of them), or it
 * executes and then pauses. One execution waits for User initiation, fetches the server list,
 * saves new devices, tags vanished ones for deletion and broadcasts a refresh. After the first
 * successful sync the task cancels itself. mLock serialises runs against pauseSyn and resumeSyn,
 * and the object monitor guards the async setters.
 */
package com.espressif.iot.ui.android.task.synchronizing;

import android.content.Intent;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskPeriodAsynAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.ui.android.device.EspDevicesUIManager;
import com.espressif.iot.ui.android.task.deleting.DeletingPeriodFixedDelayHelper;
import com.espressif.iot.util.Logger;
import com.rendara.tongfuzhineng.TfAppContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SynchronizingPeriodFixedDelayAsynBackgroundForeverTask extends TaskPeriodAsynAbs
{
    
    private static final String TAG = "SynchronizingPeriodFixedDelayAsynBackgroundForeverTask";
    
    private volatile boolean mIsPause;
    /**
     * Paused runs since the last pauseAsyn or resumeAsyn. With both reset to 0, a work run is
     * followed by three paused runs: counts 1, 2, then 3, which resumes. The fifth run works
     * again, so work happens every fourth cycle.
     */
    private int mCount;
    private static final int COUNT_MAX = 3;
    private static final long SLEEP_NAP_MILLISECONDS = 1000;
    
    // synchronized change pause/resume status
    private final Lock mLock = new ReentrantLock();
    
    private User mUser;
    private EspDevicesUIManager mEspDevicesUIManager;
    
    /**
     * Outcome of the last server sync; process does nothing unless it is true.
     */
    private boolean mUserSynchronizingSuc;
    
    // it should be stopped if synchronizing internet device is successful
    private boolean mSynchronizingSuc;
    
    /**
     * Set true only by runTask. pauseSyn and resumeSyn clear it and then wait until a run sets it
     * again.
     */
    private volatile boolean mIsRunning;
    
    private final Lock mInstantLock = new ReentrantLock();
    
    /**
     * Checked before mIsPause, so a pending request runs even while paused; it is picked up on the
     * next scheduled run, not at once.
     */
    private volatile boolean mExecuteInstantly;
    
    /**
     * Created by the helper in this package, with the initial delay, cycle and unit given to the
     * scheduler.
     */
    protected SynchronizingPeriodFixedDelayAsynBackgroundForeverTask(String taskName, ThreadPool threadpool,
        long initialDelay, long cycle, TimeUnit unit)
    {
        super(taskName, threadpool, initialDelay, cycle, unit, false);
    }
    
    @Override
    protected void init()
    {
        mEspDevicesUIManager = EspDevicesUIManager.getInstance();
        mUser = User.getInstance();
        mSynchronizingSuc = false;
        // Starts unpaused, so the first scheduled run does the work.
        resumeAsyn();
    }
    
    @Override
    protected void actionInterrupted()
    {
        Logger.w(TAG, TAG + " actionInterrupted()");
    }
    
    @Override
    protected void runTask()
    {
        // Held for the whole run, so pauseSyn and resumeSyn wait for a run in progress to finish
        // before changing the pause flag.
        mLock.lock();
        mIsRunning = true;
        // the first condition has the highest priority
        if (mExecuteInstantly)
        {
            mInstantLock.lock();
            Logger.d(TAG, "runTask() instantly");
            mExecuteInstantly = false;
            mInstantLock.unlock();
            executeOnce();
            // Pausing after an instant run restarts the three-cycle count from zero.
            pauseAsyn();
        }
        else if (mIsPause)
        {
            ++mCount;
            Logger.d(TAG, "runTask() pause");
            if (mCount >= COUNT_MAX)
            {
                resumeAsyn();
            }
        }
        else
        {
            Logger.d(TAG, "runTask() work");
            executeOnce();
            pauseAsyn();
        }
        mIsRunning = false;
        mLock.unlock();
    }
    
    private void executeOnce()
    {
        load();
        process();
        // cancel the Asyn task if synchronizing internet device is successful 
        if (mSynchronizingSuc)
        {
            // Stops further scheduled runs after the first successful sync. isDone then lets
            // pauseSyn and resumeSyn stop waiting.
            cancel(false);
        }
    }
    
    private void load()
    {
        // Blocks in 1 s naps until User is initiated. An interrupt only restores the interrupt
        // flag.
        while (!User.isInitiated())
        {
            try
            {
                Logger.d(TAG, "User hasn't been initiated, just nap a while");
                Thread.sleep(SLEEP_NAP_MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
        Logger.d(TAG, "load() entrance");
        mUserSynchronizingSuc = mUser.doActionInternetDevicesSynchronizeFromServer();
        Logger.d(TAG, "load() exit");
    }
    
    private void process()
    {
        if (mUserSynchronizingSuc)
        {
            // The DB list lock is held only while the lists are compared; saving and tagging
            // happen after it is released.
            mEspDevicesUIManager.lockExternalDBListLock();
            List<EspDeviceGeneric> userDeviceSynchronizedList = mUser.getDeviceSynchronizedList();
            List<EspDeviceGeneric> dbDeviceSynchronizedList = mEspDevicesUIManager.getIOTDeviceDBList();
            
            List<Integer> userDeviceSynchronizedListCommonIndexList = new CopyOnWriteArrayList<Integer>();
            List<Integer> dbDeviceSynchronizedListCommonIndexList = new CopyOnWriteArrayList<Integer>();
            // at this point, there may be some devices needed to delete from device DB list
            for (int indexUser = 0; indexUser < userDeviceSynchronizedList.size(); indexUser++)
            {
                EspDeviceGeneric deviceInUserList = userDeviceSynchronizedList.get(indexUser);
                for (int indexDB = 0; indexDB < dbDeviceSynchronizedList.size(); indexDB++)
                {
                    EspDeviceGeneric deviceInDBList = dbDeviceSynchronizedList.get(indexDB);
                    if (deviceInUserList.equals(deviceInDBList))
                    {
                        userDeviceSynchronizedListCommonIndexList.add(indexUser);
                        dbDeviceSynchronizedListCommonIndexList.add(indexDB);
                        break;
                    }
                }
            }
            List<EspDeviceGeneric> moreDeviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();
            List<EspDeviceGeneric> lessDeviceList = new CopyOnWriteArrayList<EspDeviceGeneric>();
            for (int indexDB = 0; indexDB < dbDeviceSynchronizedList.size(); indexDB++)
            {
                if (dbDeviceSynchronizedListCommonIndexList.contains(indexDB))
                {
                    Logger.d(TAG, "indexDB=" + indexDB + " is in dbDeviceSynchronizedListCommonIndexList");
                }
                else
                {
                    Logger.d(TAG, "indexDB=" + indexDB + " isn't in dbDeviceSynchronizedListCommonIndexList");
                    lessDeviceList.add(dbDeviceSynchronizedList.get(indexDB));
                }
            }
            for (int indexUser = 0; indexUser < userDeviceSynchronizedList.size(); indexUser++)
            {
                if (userDeviceSynchronizedListCommonIndexList.contains(indexUser))
                {
                    Logger.d(TAG, "indexUser=" + indexUser + " is in userDeviceSynchronizedListCommonIndex");
                }
                else
                {
                    Logger.d(TAG, "indexUser=" + indexUser + " isn't in userDeviceSynchronizedListCommonIndex");
                    moreDeviceList.add(userDeviceSynchronizedList.get(indexUser));
                }
            }
            mEspDevicesUIManager.unLockExternalDBListLock();
            // devices only in the user list are saved into the device DB
            for (EspDeviceGeneric deviceInList : moreDeviceList)
            {
                deviceInList.saveInDB();
            }
            // devices only in the device DB get the local STA delete tag,
            // the DeletingPeriodFixedDelayHelper will help
            for (EspDeviceGeneric deviceInList : lessDeviceList)
            {
                deviceInList.doActionLocalStaDeleteTag();
            }
            // The delete task is triggered only when some device was tagged.
            if (!lessDeviceList.isEmpty())
                DeletingPeriodFixedDelayHelper.getInstance().doExecuteInstantlyAsyn();
            Intent intent = new Intent("espressif.action.refresh.devices.list");
            // The broadcast goes out on every successful sync, but need_refresh_list is set only
            // when a device was added or tagged.
            if (!lessDeviceList.isEmpty() || !moreDeviceList.isEmpty())
            {
                Logger.d(TAG, "sendBroadcast ACTION_REFRESH_DEVICES_LIST");
                intent.putExtra("need_refresh_list", true);
            }
            TfAppContext.getInstance().sendBroadcast(intent);
            mSynchronizingSuc = true;
        }
    }
    
    /**
     * Only raises the flag; the work happens on the next scheduled run.
     */
    public synchronized void doExecuteInstantlyAsyn()
    {
        mInstantLock.lock();
        mExecuteInstantly = true;
        mInstantLock.unlock();
    }
    
    /**
     * Sets the pause flag under mLock, so it waits for a run in progress, then naps in 1 s steps
     * until it sees mIsRunning set by runTask, or the task is done (cancelled after its first
     * successful sync), when no run comes any more. It does not hold the object monitor, which
     * runTask's calls to pauseAsyn and resumeAsyn take while runTask holds mLock.
     */
    public void pauseSyn()
    {
        mLock.lock();
        mIsPause = true;
        mIsRunning = false;
        mLock.unlock();
        while (!mIsRunning && !isDone())
        {
            try
            {
                Thread.sleep(SLEEP_NAP_MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Returns at once; a run in progress is not awaited, and the paused count restarts from zero.
     */
    public synchronized void pauseAsyn()
    {
        mCount = 0;
        mIsPause = true;
    }
    
    /**
     * Clears the pause flag under mLock, then naps in 1 s steps until a run is seen in progress or
     * the task is done. That run does the work, unless an instant request is handled first.
     */
    public void resumeSyn()
    {
        mLock.lock();
        mIsPause = false;
        mIsRunning = false;
        mLock.unlock();
        while (!mIsRunning && !isDone())
        {
            try
            {
                Thread.sleep(SLEEP_NAP_MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }
    
    /**
     * Returns at once, so the next run that finds no instant request does the work.
     */
    public synchronized void resumeAsyn()
    {
        mCount = 0;
        mIsPause = false;
    }
    
}

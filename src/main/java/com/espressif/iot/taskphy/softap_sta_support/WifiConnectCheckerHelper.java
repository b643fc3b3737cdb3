/*
 * Keeps one process-wide helper that owns at most one running WifiConnectCheckerAsyn task. init
 * must run before getInstance. start, cancel and isStop are synchronized on the helper, and start
 * first stops and drops any previous task.
 */
package com.espressif.iot.taskphy.softap_sta_support;

import com.ralvenor.threadpool.CachedThreadPool;
import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.util.Logger;

/**
 * The WifiConnectCheck is to check whether connecting wifi to targetSSID is
 * success or not. Once succeed, it broadcasts a success message; on timeout, it
 * broadcasts a pop message or a connect fail message.
 * 
 */
public class WifiConnectCheckerHelper
{
    
    private static final String TAG = "SingleTaskWifiConnectCheckerNewHelper";
    
    private static final String TASK_NAME = "SingleTaskWifiConnectChecker";
    
    private static WifiConnectCheckerHelper instance;
    
    private WifiConnectCheckerAsyn mTaskAsyn;
	
    
    private WifiConnectCheckerHelper()
    {
        
    }
    
    public static void init()
    {
        // Each call replaces the instance, dropping the reference to any task the old one held.
        instance = new WifiConnectCheckerHelper();
    }
    
    public static WifiConnectCheckerHelper getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("SingleTaskWifiConnectCheckerHelper should be "
                + "initiated first.");
        }
        return instance;
    }
    
    public synchronized void start(String apSSID, boolean isApNoPassword,
        WifiCipherType apCipherType, String apPassword, boolean isAutoConnect)
    {
        // apCipherType.name() throws NullPointerException when the cipher type is null, before any
        // task is touched.
        Logger.d(TAG, "start apSSID=" + apSSID + ", apCipherType=" + apCipherType.name()
            + ", isAutoConnect=" +isAutoConnect );
        if (mTaskAsyn != null)
        {
            _cancel();
        }
        mTaskAsyn =
            new WifiConnectCheckerAsyn(TASK_NAME, CachedThreadPool.getInstance(),
               apSSID, isApNoPassword, apCipherType, apPassword, isAutoConnect);
        mTaskAsyn.executeAsyn();
    }
    
    public synchronized void cancel()
    {
        Logger.d(TAG, "cancel");
        _cancel();
    }
    
    private void _cancel()
    {
        if (mTaskAsyn != null)
        {
            // stop sets the task's flag so its polling loop exits and check sends no further
            // broadcasts; this happens ahead of the thread-pool cancel.
            mTaskAsyn.stop();
            mTaskAsyn.cancel(true);
            mTaskAsyn = null;
        }
    }
    
    public synchronized boolean isStop()
    {
        // With no task, as after cancel or before the first start, this reports stopped.
        return mTaskAsyn == null ? true : mTaskAsyn.isStop();
    }
}

/*
 * Connects the device to one target access point, watches the result on a worker task, and then
 * broadcasts a success, failure or password-prompt message. runTask calls runTaskInit, which
 * records the starting connection state, starts the connect and arms a 15-second deadline. It then
 * polls check every 100 ms until a check finishes or mIsStop is set. check acts only when the
 * connected flag differs from the previous poll; on reaching the target SSID it clears the
 * deadline and broadcasts success. Each broadcast method sets mIsStop, which ends the polling loop
 * and stops check from broadcasting again.
 */
package com.espressif.iot.taskphy.softap_sta_support;

import android.content.Intent;
import android.util.Log;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.TaskAsynAbs;
import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.constants.WIFI_ENUM.WifiStatus;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.ui.softap_sta_support.MessageCenter;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;
import com.rendara.tongfuzhineng.TfAppContext;

public class WifiConnectCheckerAsyn extends TaskAsynAbs {
    
    private static final String TAG = "WifiConnectCheckerAsyn";
    
    // target
    private String mApSSID;
    /**
     * True when the target network needs no password; it is read only on timeout, to choose
     * between the prompt and the fail broadcast.
     */
    private boolean mIsApNoPassword;
    private WifiCipherType mApCipherType;
    private String mApPassword;
    /**
     * Selects whether connect uses the overload without a password, whose failure prompts at once,
     * or the one given mApPassword.
     */
    private boolean mIsAutoConnect;
    //flag for whether the current wifi connection state has changed
    private boolean isConnectedNow = false;
    private boolean isConnectedPrev = false;
    // timeout checker
    private TimeoutChecker mTimeoutChecker = new TimeoutChecker();
    // wifi admin
    private WifiAdmin mWifiAdmin = WifiAdmin.getInstance();
    // whether the task is stopped
    private volatile boolean mIsStop;
    
    protected WifiConnectCheckerAsyn(String taskName, ThreadPool threadpool, String apSSID,
        boolean isApNoPassword, WifiCipherType apCipherType, String apPassword,
        boolean isAutoConnect)
    {
        super(taskName, threadpool);
        mApSSID = apSSID;
        mIsApNoPassword = isApNoPassword;
        mApCipherType = apCipherType;
        mApPassword = apPassword;
        mIsAutoConnect = isAutoConnect;
    }
    
    private void sendPopMessage()
    {
        Intent intent = MessageCenter.genPopMessageIntent(mApSSID, mApCipherType);
        TfAppContext.getInstance().sendBroadcast(intent);
        // Setting the flag here ends the loop in runTask, and check skips its own broadcasts once
        // it is set.
        mIsStop = true;
    }
    
    private void sendWifiConnectSucMessage()
    {
        Intent intent = MessageCenter.genWifiConnectedSucIntent(mApSSID);
        TfAppContext.getInstance().sendBroadcast(intent);
        mIsStop = true;
    }
    
    private void sendWifiConnectFailMessage()
    {
        Intent intent = MessageCenter.genWifiConnectedFailIntent(mApSSID);
        TfAppContext.getInstance().sendBroadcast(intent);
        mIsStop = true;
    }
    
    private void connect()
    {
        if (mIsAutoConnect)
        {
            boolean result = mWifiAdmin.connect(mApSSID, mApCipherType);
            // When this connect reports failure, the prompt goes out at once, and mIsStop then
            // keeps runTask from running any check.
            if (!result)
            {
                Log.d(TAG, "pop wifi password setting");
                sendPopMessage();
            }
        }
        else
        {
            // The result is ignored; success or failure is judged only by polling in check.
            mWifiAdmin.connect(mApSSID, mApPassword, mApCipherType);
        }
    }
    
    private boolean check()
    {
    	boolean isCheckFinished = false;
        // A do-while(false) block, so that each break jumps to the state bookkeeping after it.
        do
        {
            if (mTimeoutChecker.isSet() && mTimeoutChecker.isTimeout())
            {
                Log.w(TAG, "connect is timeout");
                if (!mIsStop)
                {
                    // An auto-connect to a secured network that timed out prompts for a password;
                    // any other timeout reports failure.
                    if (mIsAutoConnect && !mIsApNoPassword)
                    {
                        sendPopMessage();
                    }
                    else
                    {
                        sendWifiConnectFailMessage();
                    }
                }
                isCheckFinished = true;
                break;
            }
            
            isConnectedNow = mWifiAdmin.isConnect();
            //wifi connection state isn't change
            if(isConnectedNow ==isConnectedPrev)
            {
            	break;
            }
                        
            if(isConnectedNow)
            {
                Log.d(TAG, "wifi is connected now.");
            	WifiStatus status = mWifiAdmin.getStatus(mApSSID);
            	// If connected to some other network, this is only logged, and polling continues
            	// until the deadline.
            	if(status ==WifiStatus.WIFISTATUS_CURRENT)
            	{
            		Log.d(TAG, "targetSSID " + mApSSID + " connect succeed");
            		isCheckFinished = true;
            		mTimeoutChecker.clearTimeout();
                    if (!mIsStop)
                    {
                        sendWifiConnectSucMessage();
                    }
                    break;
            	}
            	else
            	{
            		Log.d(TAG, "targetSSID " + mApSSID + " connect fail");
            	}
            }
            else
            {
               Log.d(TAG, "wifi is disconnected now.");
            }
            
        } while (false);
        
        // Runs on every path, so the next poll compares against this one. For example, if prev is
        // false and now is true but the target is not current, a next poll that again reads true
        // breaks early.
        isConnectedPrev=isConnectedNow;
        return isCheckFinished;
    }
    
    private void runTaskInit()
    {
    	// Taken before connect() so that the change this connect causes is detected. Being on the
    	// target already counts as not connected, so the first check finds it.
    	isConnectedPrev = mWifiAdmin.isConnect() && mWifiAdmin.getStatus(mApSSID) != WifiStatus.WIFISTATUS_CURRENT;
        // Step 1 to connect
        connect();
        // Armed after connect returns, so the time connect takes does not count toward the 15
        // seconds.
        mTimeoutChecker.setTimeout();
    }
    
    void stop()
    {
        mIsStop = true;
    }
    
    boolean isStop()
    {
        return mIsStop;
    }
    
    @Override
    protected void runTask() throws InterruptedException
    {
        runTaskInit();
        while (!mIsStop)
        {
            boolean isCheckFinished = check();
            
            if (isCheckFinished)
            {
                break;
            }
            // At 100 ms between polls, about 150 checks fit before the deadline; an interrupt
            // during sleep ends the task through InterruptedException.
            Thread.sleep(100);
        }
    }
    
    @Override
    protected void actionInterrupted()
    {
        Logger.d(TAG, "WifiConnectCheckerAsyn actionInterrupted()");
    }
    
    @Override
    protected void init()
    {
        
    }
    
    /**
     * timeouts for 15 seconds
     */
    class TimeoutChecker
    {
        private static final int TIMEOUT_MILLISECONDS = 15000;
        
        private static final String TAG = "TimeoutChecker";
        
        private boolean mIsSet;
        
        private long mTimeout;
        
        private TimeoutChecker()
        {
            
        }
        
        public void setTimeout()
        {
            // The deadline is absolute: set at 1000 ms, it becomes 16000 ms.
            mTimeout = TimeUtil.getSystemCurrentTimeLong() + TIMEOUT_MILLISECONDS;
            mIsSet = true;
        }
        
        public boolean isTimeout()
        {
            Log.d(TAG, "isTimeout()");
            // The comparison is strict, so at exactly 16000 this is false and at 16001 it is true.
            return TimeUtil.getSystemCurrentTimeLong() > mTimeout;
        }
        
        public void clearTimeout()
        {
            // Only the flag is cleared; check tests isSet first, so the stale deadline is ignored.
            mIsSet = false;
        }
        
        public boolean isSet()
        {
            return mIsSet;
        }
    }
    
}

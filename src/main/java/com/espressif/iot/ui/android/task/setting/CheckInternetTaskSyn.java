/*
 * Composition step that activates the device at the server for the current user. callTask returns
 * the task's name when activation succeeded and null when it didn't; actionFail2 only logs.
 */
package com.espressif.iot.ui.android.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;

/**
 * Check Internet Task: the device, online at the server, is authorized for the user, which gives
 * the user its key.
 */
public class CheckInternetTaskSyn extends TaskSynCompositionAbs<String>
{
    public static final String TAG = "CheckInternetTaskSyn";
    
    /**
     * The device to activate, fixed at construction.
     */
    private EspDeviceAbs mIOTDevice;
    
    public CheckInternetTaskSyn(String taskName, ThreadPool threadpool, EspDeviceAbs iotDevice)
    {
        super(taskName, threadpool);
        mIOTDevice = iotDevice;
    }
    
    @Override
    protected void actionFail2()
    {
        Logger.d(TAG, "actionFail2()");
    }
    
    @Override
    protected String callTask()
        throws Exception
    {
        // Activation runs synchronously on the thread that calls callTask.
        return mIOTDevice.doActionInternetDeviceActivate() ? mTaskName : null;
    }
    
    @Override
    protected void init()
    {
    }
}

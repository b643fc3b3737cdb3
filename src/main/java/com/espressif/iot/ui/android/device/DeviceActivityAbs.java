/*
 * Subclasses provide the view toggle and the three actions. Each call to execute starts a new
 * DeviceAsyncTask, so two calls run two tasks. mDevice is read only once, in onCreate, so a later
 * change of the current device does not reach a screen that is already open.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.os.Bundle;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.ui.android.EspUITransmitter;

/**
 * Base of the screens of one device, the current device of {@link EspUITransmitter}. A GET or POST
 * runs in the background through {@link DeviceAsyncTask}: the views are disabled, actionGet() or
 * actionPost() runs off the UI thread, then actionFinish() on it and the views are enabled again.
 */
public abstract class DeviceActivityAbs extends Activity
{
    /**
     * This is null when no current device was set before the screen opened.
     */
    protected EspDeviceAbs mDevice;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDevice = EspUITransmitter.getInstance().getEspCurrentDevice();
    }
    
    protected void execute(DeviceAsyncTask.ActionType actionType)
    {
        new DeviceAsyncTask(this, actionType).execute();
    }
    
    protected abstract void setViewEnable(boolean enable);
    
    /** runs off the UI thread */
    protected abstract void actionPost();
    
    /** runs off the UI thread */
    protected abstract void actionGet();
    
    /** runs on the UI thread after actionGet() or actionPost() */
    protected abstract void actionFinish();
}

/*
 * Composition step that moves the phone onto the device's own AP. callTask disconnects the current
 * Wi-Fi and asks to join the device's SSID with its cipher type. It then blocks until the
 * connection check returns, giving the task name on success and null otherwise.
 */
package com.espressif.iot.ui.android.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.oapi.OApiIntermediator;

/**
 * Connect IOT Device Task: the phone joins the device's own AP, one it knows or an open one.
 */
public class ConnectIOTDeviceTaskSyn extends TaskSynCompositionAbs<String>
{
    public static final String TAG = "ConnectIOTDeviceTask";
    
    private WifiAdmin mWifiAdmin;
    
    private EspDeviceAbs mIOTDevice;
    
    /**
     * Shared by all instances and obtained once, when the class loads.
     */
    private static OApiIntermediator oApiIntermediator = OApiIntermediator.getInstance();
    
    public ConnectIOTDeviceTaskSyn(String taskName, ThreadPool threadpool, EspDeviceAbs iotDevice, WifiAdmin wifiAdmin)
    {
        super(taskName, threadpool);
        mIOTDevice = iotDevice;
        mWifiAdmin = wifiAdmin;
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
        // disconnect the current wifi
        oApiIntermediator.disconnectWifiSyn(mWifiAdmin);
        // Only starts the connection; the check that follows decides the result.
        oApiIntermediator.connectAPAsyn(mWifiAdmin, mIOTDevice.getSSID(), mIOTDevice.getWifiCipherType());
        // wait the phone to connect the target AP
        boolean connected = oApiIntermediator.isAPConnectedSyn(mWifiAdmin, 30);
        // The check's wait is bounded by its argument 30; if the phone isn't connected by then,
        // the step yields null.
        return connected ? mTaskName : null;
    }
    
    @Override
    protected void init()
    {
    }
}

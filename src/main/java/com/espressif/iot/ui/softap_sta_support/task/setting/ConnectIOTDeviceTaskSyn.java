/*
 * Moves the phone's Wi-Fi off its current network and onto the access point served by a SoftAP
 * device, using the SSID, cipher type and password held by that device object. callTask
 * disconnects synchronously, starts an asynchronous connect, then blocks in isAPConnectedSyn with
 * a limit of 30 until the phone joins. It returns the task name on success and null on failure;
 * init does nothing and actionFail2 only logs.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.constants.WIFI_ENUM;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.oapi.OApiIntermediator;

/**
 * Connect IOT Device Task
 */
public class ConnectIOTDeviceTaskSyn extends TaskSynCompositionAbs<String> {
    public static final String TAG = "ConnectIOTDeviceTask";
    
    private WifiAdmin       mWifiAdmin;
    
    private EspDeviceGenericSoftapSta mIOTDevice;
    
    private static OApiIntermediator oApiIntermediator = OApiIntermediator.getInstance();

    public ConnectIOTDeviceTaskSyn(String taskName, ThreadPool threadpool, EspDeviceGenericSoftapSta iotDevice, WifiAdmin wifiAdmin) {
        super(taskName, threadpool);
        mIOTDevice = iotDevice;
        mWifiAdmin = wifiAdmin;
    }

    @Override
    protected void actionFail2() {
        Logger.d(TAG, "actionFail2()");
    }

    @Override
    protected String callTask() throws Exception {
        // get configured WIFI SSID
        String SSID = mIOTDevice.getSSID();
        
        // disconnect the current wifi
        oApiIntermediator.disconnectWifiSyn(mWifiAdmin);
        
        // create connection
        WIFI_ENUM.WifiCipherType wifiCipherType = mIOTDevice.getWifiCipherType();
        // A null cipher type makes this switch throw NullPointerException; WEP and WPA share one
        // branch because both need the device password, while any other type starts no connection.
        switch (wifiCipherType) {
            // the iot device wifi encrypt with no password  
            case WIFICIPHER_NOPASS:
                oApiIntermediator.connectAPAsyn(mWifiAdmin, SSID, wifiCipherType);
                break;
            // the iot device wifi encrypt with password 
            case WIFICIPHER_WEP:
            case WIFICIPHER_WPA:
                // set up the password of target device
                String password = mIOTDevice.getDevicePassword();
                oApiIntermediator.connectAPAsyn(mWifiAdmin, SSID, password, wifiCipherType);
                Logger.d(TAG, "WIFICIPHER_WPA password set");
                break;
            default:
                break;
        }
        
        
        // wait the phone to connect the target AP
        boolean connected = oApiIntermediator.isAPConnectedSyn(mWifiAdmin, 30);
        // The wait runs after every branch, so a cipher type with no connect call simply ends with
        // a failed wait and a null result.
        return connected ? mTaskName : null;
    }

    @Override
    protected void init() {

    }
}

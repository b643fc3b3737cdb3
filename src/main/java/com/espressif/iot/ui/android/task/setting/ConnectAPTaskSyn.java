/*
 * The SoftAP/STA ConnectAPTaskSyn under this package; the constructor only passes its arguments
 * on.
 */
package com.espressif.iot.ui.android.task.setting;

import com.ralvenor.threadpool.ThreadPool;
import com.espressif.iot.net.lan.wifi.WifiAdmin;

/**
 * Puts the phone back on the target AP, the one chosen in DeviceSettingActivity (kept by
 * EspSoftapStaUITransmitter), as the SoftAP/STA task does.
 */
public class ConnectAPTaskSyn extends com.espressif.iot.ui.softap_sta_support.task.setting.ConnectAPTaskSyn
{
    public ConnectAPTaskSyn(String taskName, ThreadPool threadpool, WifiAdmin wifiAdmin)
    {
        super(taskName, threadpool, wifiAdmin);
    }
}

/*
 * Adapts the SoftAP/STA config task to a generic device. The constructor builds an
 * EspDeviceGenericSoftapSta of type GENERIC from the device's address, BSSID and name, and passes
 * it to the parent task, which does all the work.
 */
package com.espressif.iot.ui.android.task.setting;

import com.ralvenor.threadpool.ThreadPool;
import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaEnum;

/**
 * Sends the target AP (kept by EspSoftapStaUITransmitter) to the device through its SoftAP, as the
 * SoftAP/STA task does.
 */
public class ConfigDeviceTaskSyn extends com.espressif.iot.ui.softap_sta_support.task.setting.ConfigDeviceTaskSyn
{
    public ConfigDeviceTaskSyn(String taskName, ThreadPool threadpool, EspDeviceAbs iotDevice)
    {
        // The parent receives this new object, not iotDevice itself.
        super(taskName, threadpool, EspDeviceGenericSoftapSta.createEspDeviceSta(iotDevice.getInetAddress(),
            iotDevice.getBSSID(), EspTypeSoftapStaEnum.GENERIC, null, iotDevice.getDeviceName()));
    }
}

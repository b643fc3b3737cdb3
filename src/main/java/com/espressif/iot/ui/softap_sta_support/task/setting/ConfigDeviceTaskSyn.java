/*
 * Sends the target access point's SSID and password, read from the shared
 * EspSoftapStaUITransmitter singleton, to a SoftAP device through its doActionSoftapStaConfigure
 * call, and reports the outcome as the task result. callTask returns the task name when the device
 * accepts the settings and null otherwise, so the transmitter must already hold the SSID and
 * password before the task runs.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.ui.softap_sta_support.EspSoftapStaUITransmitter;

/**
 * Config target Device Task
 * 
 */
public class ConfigDeviceTaskSyn extends TaskSynCompositionAbs<String> {

    public static final String TAG = ConfigDeviceTaskSyn.class.getSimpleName();

    private EspDeviceGenericSoftapSta mIOTDevice;

    public ConfigDeviceTaskSyn(String taskName, ThreadPool threadpool, EspDeviceGenericSoftapSta iotDevice) {
        super(taskName, threadpool);
        mIOTDevice = iotDevice;
    }

    @Override
    protected void actionFail2() {
        Logger.d(TAG, "actionFail2()");
    }

    @Override
    protected String callTask() throws Exception {
        return configDevice() ? mTaskName : null;
    }

    @Override
    protected void init() {

    }

    /**
     * 
     * send target STA AP information to Soft AP Device,
     * change to STA mode
     * 
     * @return whether the device accepted the configuration
     */
    private boolean configDevice() {
        // Both values are read when this method runs, not in the constructor, so the transmitter
        // can still be filled in after the task is created.
        EspSoftapStaUITransmitter trnasmitter = EspSoftapStaUITransmitter.getInstance();
        String ssid = trnasmitter.getApSsid();
        String password = trnasmitter.getApPassword();
        boolean configSuccess = mIOTDevice.doActionSoftapStaConfigure(ssid, password);

        return configSuccess;
    }
}

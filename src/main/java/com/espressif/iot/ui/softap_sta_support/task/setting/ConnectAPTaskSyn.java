package com.espressif.iot.ui.softap_sta_support.task.setting;

import com.ralvenor.threadpool.Logger;
import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.oapi.OApiIntermediator;
import com.espressif.iot.ui.softap_sta_support.EspSoftapStaUITransmitter;

/**
 * Connect AP Task
 */
public class ConnectAPTaskSyn extends TaskSynCompositionAbs<String> {

    public static final String TAG = ConnectAPTaskSyn.class.getSimpleName();

    /**
     * One intermediator is shared by every instance of this task.
     */
    private static OApiIntermediator oApiIntermediator = OApiIntermediator.getInstance();

    private WifiAdmin mWifiAdmin;

    public ConnectAPTaskSyn(String taskName, ThreadPool threadpool, WifiAdmin wifiAdmin) {
        super(taskName, threadpool);
        mWifiAdmin = wifiAdmin;

    }

    @Override
    protected void actionFail2() {
        Logger.d(TAG, "actionFail2()");
    }

    @Override
    protected String callTask() throws Exception {
        // Null reports that the phone did not join the target AP within the wait; otherwise the
        // task name is returned.
        return connectAPSyn() ? mTaskName : null;
    }

    @Override
    protected void init() {

    }

    /**
     * 
     * connect to the target AP
     * 
     * @return whether the phone connected to the target AP
     */
    private boolean connectAPSyn() {
        // get the target SSID and password
        EspSoftapStaUITransmitter trnasmitter = EspSoftapStaUITransmitter.getInstance();
        // create connect
        oApiIntermediator.disconnectWifiSyn(mWifiAdmin);
        // Disconnecting first makes the connect start with no network joined. This call only
        // starts the connect, so the result comes from the blocking check that follows.
        oApiIntermediator.connectAPAsyn(mWifiAdmin, trnasmitter.getApSsid(), trnasmitter.getApPassword(),
                trnasmitter.getWifiCipherType());
        // wait the phone to connect the target AP
        return oApiIntermediator.isAPConnectedSyn(mWifiAdmin, 30);
    }
}

/*
 * Searches the LAN for the station-side device that matches a given SoftAP BSSID and, when one is
 * found, builds an EspDeviceGenericSoftapSta for it. callTask scans up to three times with
 * doubling pauses and keeps the result for getConfiguredDevice. The task always returns TAG, so
 * callers learn whether a device was found only by checking getConfiguredDevice for null.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaEnum;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.net.IOTAddress;
import com.espressif.iot.oapi.OApiIntermediator;
import com.espressif.iot.util.BSSIDUtil;
import com.espressif.iot.util.Logger;

import java.net.InetAddress;
import java.util.List;

public class UpdateConfiguredDeviceTaskSyn extends TaskSynCompositionAbs<String> {

    public static final String TAG = UpdateConfiguredDeviceTaskSyn.class.getSimpleName();

    private OApiIntermediator mOApiIntermetiator = OApiIntermediator.getInstance();

    private String mSoftApBssid;

    private EspDeviceGenericSoftapSta mConfiguredDevice;

    public UpdateConfiguredDeviceTaskSyn(String taskName, ThreadPool threadpool, String bssid) {
        super(taskName, threadpool);
        mSoftApBssid = bssid;
    }

    @Override
    protected String callTask() throws Exception {
        // Cleared first so that a rerun never leaves a device from an earlier call in place.
        mConfiguredDevice = null;
        long interval = 1000L;
        // Pauses are 1, 2 and then 4 seconds because interval doubles after each sleep. The sleep
        // also follows the third failed scan, so a fully failed run waits about 7 seconds plus
        // scan time. An interrupt restores the flag and stops retrying.
        for (int i = 0; i < 3; i++) {
            Logger.x("UpdateConfiguredDeviceTaskSyne callTask()" + i);
            mConfiguredDevice = getStaDevice();

            if (mConfiguredDevice != null) {
                break;
            }

            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
            interval += interval;
        }

        return TAG;
    }

    @Override
    protected void actionFail2() {

    }

    @Override
    protected void init() {

    }

    
    /**
     * get the configured EspDeviceSta specified by BSSID
     * 
     * @return the target EspDeviceSta
     */
    private EspDeviceGenericSoftapSta getStaDevice() {
        EspDeviceGenericSoftapSta device = null;
        List<IOTAddress> iotAddressList = mOApiIntermetiator.scanSTAsLANSyn();
        // An empty scan list skips the loop and returns null.
        for (IOTAddress iotAddress : iotAddressList) {
            InetAddress inetAddress = iotAddress.getInetAddress();
            
            // Each scanned BSSID is first passed through restoreStaBSSID and then compared with
            // the SoftAP BSSID by isEqualIgnore2chars.
            String BSSID = iotAddress.getBSSID();
            // restore the BSSID
            BSSID = BSSIDUtil.restoreStaBSSID(BSSID);
            // check, remove device that didn't equal except the last 2 chars
            if (!BSSIDUtil.isEqualIgnore2chars(BSSID, mSoftApBssid)) {
                continue;
            }
            EspTypeEnum typeEnum = iotAddress.getEspTypeEnum();
            EspTypeSoftapStaEnum typeEnumSoftatSta = null;
            Logger.d(TAG, "getStaDevices BSSID = " + BSSID);
            // Only PLUG and LIGHT map to a SoftAP-STA type; any other type leaves the device null.
            switch (typeEnum) {
                case PLUG:
                    typeEnumSoftatSta = EspTypeSoftapStaEnum.PLUG;
                    break;
                case LIGHT:
                    typeEnumSoftatSta = EspTypeSoftapStaEnum.LIGHT;
                    break;
                default:
                    break;
            }
            if (typeEnumSoftatSta != null) {
                device = EspDeviceGenericSoftapSta.createEspDeviceSta(inetAddress, BSSID, typeEnumSoftatSta, null, null);
            }
            // The first address that passes the BSSID check ends the search, even if its type is
            // unsupported, so later matching addresses are never examined.
            break;
        }
        return device;
    }
    
    
    public EspDeviceGenericSoftapSta getConfiguredDevice() {
        return mConfiguredDevice;
    }

}

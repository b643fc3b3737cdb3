/*
 * For each device the local store lists for the current user, refreshes it from the server, saves
 * it, and compares its latest and current ROM versions. A single mismatch makes the result true. A
 * false result comes both when nothing is upgradable and when no refresh worked; either way
 * execute logs a debug line.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

/**
 * Refreshes each of the user's stored devices from its server record and stores its ROM versions.
 * True when one of them runs an older ROM than the latest.
 */
public class EspActionInternetDevicesCheckUpgrade extends EspInternetActionAbs<Boolean> implements
    EspActionInternetDevicesCheckUpgradeInt
{
    private static final String TAG = "EspActionInternetDevicesCheckUpgrade";
    
    @Override
    public Boolean action()
    {
        boolean isUpgradable = false;
        for (EspDeviceGeneric device : EspDeviceGeneric.loadDeviceList(User.getInstance().getUserId()))
        {
            // A device whose refresh failed is skipped: it is neither saved nor counted.
            if (device.doActionInternetDeviceGetFromServer())
            {
                device.saveInDB();
                // The |= keeps the loop going, so every device is still refreshed and saved after
                // the first upgradable one is found.
                isUpgradable |= !device.getLatestRomVersion().equals(device.getRomVersion());
            }
        }
        return isUpgradable;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.d(TAG, "no device to upgrade, or no device record came");
    }
    
    @Override
    public Boolean doActionInternetDevicesCheckUpgrade()
    {
        return execute();
    }
}

/*
 * For each device the local store lists for the current user, checks whether its latest ROM
 * version is known and differs from its current one. Each such device gets a sys_upgrade RPC with
 * its device key and the target version. An accepted request records the new version and saves the
 * device. A rejected one makes the overall result false, while the loop still tries the rest.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Has the server upgrade each of the user's stored devices whose ROM is older than the latest, and
 * stores the new version. True when every such upgrade was accepted.
 */
public class EspActionInternetDevicesUpgrade extends EspInternetActionAbs<Boolean> implements
    EspActionInternetDevicesUpgradeInt
{
    private static final String TAG = "EspActionInternetDevicesUpgrade";
    
    @Override
    public Boolean action()
    {
        boolean suc = true;
        for (EspDeviceGeneric device : EspDeviceGeneric.loadDeviceList(User.getInstance().getUserId()))
        {
            String latestRomVersion = device.getLatestRomVersion();
            // A device is skipped when its latest version is null, or when it equals the current
            // one, for example current "v1.0" and latest "v1.0".
            if (latestRomVersion == null || latestRomVersion.equals(device.getRomVersion()))
            {
                continue;
            }
            JSONObject result =
                administrator.restGetJSONSyn("https://iot-cloud.example/v1/device/rpc/?deliver_to_device=true&action=sys_upgrade&version="
                    + latestRomVersion,
                    "Authorization",
                    "token " + device.getDeviceKey());
            // Only a reply with status 200 counts as accepted, and the version is stored as soon
            // as the request is accepted.
            if (isStatusOK(result))
            {
                device.setRoomVersion(latestRomVersion);
                device.saveInDB();
            }
            else
            {
                suc = false;
            }
        }
        // With no device needing an upgrade, suc stays true and execute does not call
        // actionFailed.
        return suc;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetDevicesUpgrade actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetDevicesUpgrade()
    {
        return execute();
    }
}

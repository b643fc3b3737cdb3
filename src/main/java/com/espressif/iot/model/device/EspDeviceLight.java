/*
 * Represents a light device. Each of its four status operations (local or internet, get or post)
 * creates a new action object bound to this device and returns that action's Boolean result.
 * Because the action receives the device itself, it can reach the EspStatusLight held here. The
 * builders in EspDeviceGeneric attach an empty status when they create a light.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.model.action.internet.especial.light.EspActionInternetLightGetStatus;
import com.espressif.iot.model.action.internet.especial.light.EspActionInternetLightGetStatusInt;
import com.espressif.iot.model.action.internet.especial.light.EspActionInternetLightPostStatus;
import com.espressif.iot.model.action.internet.especial.light.EspActionInternetLightPostStatusInt;
import com.espressif.iot.model.action.local.sta.especial.light.EspActionLocalLightGetStatus;
import com.espressif.iot.model.action.local.sta.especial.light.EspActionLocalLightGetStatusInt;
import com.espressif.iot.model.action.local.sta.especial.light.EspActionLocalLightPostStatus;
import com.espressif.iot.model.action.local.sta.especial.light.EspActionLocalLightPostStatusInt;
import com.espressif.iot.model.status.EspStatusLight;

public class EspDeviceLight extends EspDeviceGeneric implements EspActionLocalLightGetStatusInt,
    EspActionLocalLightPostStatusInt, EspActionInternetLightGetStatusInt, EspActionInternetLightPostStatusInt
{

    /**
     * Set by the EspDeviceGeneric builders for LIGHT types; toString calls methods on it, so it
     * must be set before toString is used.
     */
    private EspStatusLight mStatusLight;

    public void setStatusLight(EspStatusLight status)
    {
        mStatusLight = status;
    }

    public EspStatusLight getStatusLight()
    {
        return mStatusLight;
    }

    @Override
    public Boolean doActionLocalLightGetStatus()
    {
        // A new action is created on every call, so no action state carries over between calls;
        // the four methods differ only in which action class runs.
        EspActionLocalLightGetStatusInt action = new EspActionLocalLightGetStatus(this);
        return action.doActionLocalLightGetStatus();
    }

    @Override
    public Boolean doActionLocalLightPostStatus()
    {
        EspActionLocalLightPostStatusInt action = new EspActionLocalLightPostStatus(this);
        return action.doActionLocalLightPostStatus();
    }

    @Override
    public Boolean doActionInternetLightPostStatus()
    {
        EspActionInternetLightPostStatusInt action = new EspActionInternetLightPostStatus(this);
        return action.doActionInternetLightPostStatus();
    }

    @Override
    public Boolean doActionInternetLightGetStatus()
    {
        EspActionInternetLightGetStatusInt action = new EspActionInternetLightGetStatus(this);
        return action.doActionInternetLightGetStatus();
    }

    @Override
    public String toString()
    {
        return "EspDeviceLight " + mStatusLight.toString();
    }

}

/*
 * Represents a smart plug. Its local and internet get and post operations each wrap this device in
 * a new action of the matching kind and return that action's Boolean result. The EspStatusPlug
 * held here is attached empty by the EspDeviceGeneric builders and is reachable by the actions
 * through the device they are given.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.model.action.internet.especial.plug.EspActionInternetPlugGetStatus;
import com.espressif.iot.model.action.internet.especial.plug.EspActionInternetPlugGetStatusInt;
import com.espressif.iot.model.action.internet.especial.plug.EspActionInternetPlugPostStatus;
import com.espressif.iot.model.action.internet.especial.plug.EspActionInternetPlugPostStatusInt;
import com.espressif.iot.model.action.local.sta.especial.plug.EspActionLocalPlugGetStatus;
import com.espressif.iot.model.action.local.sta.especial.plug.EspActionLocalPlugGetStatusInt;
import com.espressif.iot.model.action.local.sta.especial.plug.EspActionLocalPlugPostStatus;
import com.espressif.iot.model.action.local.sta.especial.plug.EspActionLocalPlugPostStatusInt;
import com.espressif.iot.model.status.EspStatusPlug;

public class EspDevicePlug extends EspDeviceGeneric implements EspActionLocalPlugGetStatusInt,
    EspActionLocalPlugPostStatusInt, EspActionInternetPlugGetStatusInt, EspActionInternetPlugPostStatusInt
{

    /**
     * Set for PLUG types by the EspDeviceGeneric builders; toString calls methods on it, so it
     * must be non-null first.
     */
    private EspStatusPlug mStatusPlug;

    public void setStatusPlug(EspStatusPlug statusPlug)
    {
        mStatusPlug = statusPlug;
    }

    public EspStatusPlug getStatusPlug()
    {
        return mStatusPlug;
    }

    @Override
    public Boolean doActionLocalPlugPostStatus()
    {
        // The action is built fresh on each call, so repeated calls share no action state, only
        // the device and its status.
        EspActionLocalPlugPostStatusInt action = new EspActionLocalPlugPostStatus(this);
        return action.doActionLocalPlugPostStatus();
    }

    @Override
    public Boolean doActionLocalPlugGetStatus()
    {
        EspActionLocalPlugGetStatusInt action = new EspActionLocalPlugGetStatus(this);
        return action.doActionLocalPlugGetStatus();
    }

    @Override
    public Boolean doActionInternetPlugPostStatus()
    {
        EspActionInternetPlugPostStatusInt action = new EspActionInternetPlugPostStatus(this);
        return action.doActionInternetPlugPostStatus();
    }

    @Override
    public Boolean doActionInternetPlugGetStatus()
    {
        EspActionInternetPlugGetStatusInt action = new EspActionInternetPlugGetStatus(this);
        return action.doActionInternetPlugGetStatus();
    }

    @Override
    public String toString()
    {
        return "EspDevicePlug " + mStatusPlug.toString();
    }

}

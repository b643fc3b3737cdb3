/*
 * Clears everything the local database keeps for one device's cached data, through three
 * IOTDBManager calls keyed by the device id. Callers use the interface method, which runs execute
 * and unboxes its Boolean.
 */
package com.espressif.iot.model.action.dbcache.data.local;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspLocalDeviceActionAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.util.Logger;

/**
 * Drops the device's local data cache: its data, its blocks and its time range.
 */
public class EspActionDBCacheLocalDataDelete extends EspLocalDeviceActionAbs<Boolean> implements
    EspActionDBCacheLocalDataDeleteInt
{
    private static final String TAG = "EspActionDBCacheLocalDataDelete";
    
    public EspActionDBCacheLocalDataDelete(EspDeviceData deviceData)
    {
        super(deviceData);
    }
    
    @Override
    public Boolean action()
    {
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        long deviceId = mIOTDevice.getDeviceId();
        // Long.MIN_VALUE through Long.MAX_VALUE covers every possible timestamp, so no row of the
        // device escapes the deletion.
        iotDBManager.deleteObseletedTemHumData(deviceId, Long.MIN_VALUE, Long.MAX_VALUE);
        iotDBManager.deleteDataTableDB(deviceId);
        iotDBManager.deleteTemHumDataDirectory(deviceId);
        // Always true, so actionFailed never runs for this action; an exception from a manager
        // call goes straight to the caller.
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionDBCacheLocalDataDelete actionFailed()");
    }
    
    @Override
    public boolean doActionDBCacheLocalDataDeleteAction()
    {
        return execute();
    }
}

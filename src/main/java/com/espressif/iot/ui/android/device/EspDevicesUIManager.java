package com.espressif.iot.ui.android.device;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Singleton holding the DB device list and the new device list. Each list has its own lock, and
 * callers can take the same locks for multi-step work.
 */
public class EspDevicesUIManager
{
    private static final String TAG = "EspDevicesUIManager";
    
    private static EspDevicesUIManager instance = new EspDevicesUIManager();
    
    /**
     * This stays null until setIOTDeviceNewList() is called. Only clear() checks it for null; the
     * other methods that use it do not.
     */
    private volatile List<EspDeviceGeneric> mIOTDeviceNewList;
    private final Lock mIOTDeviceNewListExternalLock = new ReentrantLock();
    
    /**
     * Object type is {@link EspDeviceGeneric}<br>
     * mIOTDeviceDBList contain every kind of IOT device include plug/bulb/strip
     */
    private volatile List<EspDeviceGeneric> mIOTDeviceDBList;
    private final Lock mIOTDeviceDBListExternalLock = new ReentrantLock();
    
    /**
     * private singleton constructor
     */
    private EspDevicesUIManager()
    {
        // A CopyOnWriteArrayList lets filterFakeStatus() remove from this list while iterating it.
        // The loop keeps walking the snapshot it started with, so it does not throw.
        mIOTDeviceDBList = new CopyOnWriteArrayList<EspDeviceGeneric>();
    }
    
    /**
     * get singleton instance the whole activity use
     * 
     * @return the instance
     */
    public static EspDevicesUIManager getInstance()
    {
        return instance;
    }
    
    /**
     * accept the external lock to lock the IOT device DB list
     */
    public void lockExternalDBListLock()
    {
        // Both locks are reentrant, so a caller holding one can still call the methods here that
        // lock it again. Every lock needs a matching unlock by the same thread.
        mIOTDeviceDBListExternalLock.lock();
    }
    
    /**
     * accept the external lock to unlock the IOT device DB list
     */
    public void unLockExternalDBListLock()
    {
        mIOTDeviceDBListExternalLock.unlock();
    }
    
    /**
     * accept the external lock to lock the IOT device new list
     */
    public void lockExternalNewListLock()
    {
        mIOTDeviceNewListExternalLock.lock();
    }
    
    /**
     * accept the external lock to unlock the IOT device new list
     */
    public void unLockExternalNewListock()
    {
        mIOTDeviceNewListExternalLock.unlock();
    }
    
    /**
     * get the current activity IOT device list
     * 
     * @return The IOT device list
     */
    public List<EspDeviceGeneric> getIOTDeviceDBList()
    {
        mIOTDeviceDBListExternalLock.lock();
        // The lock guards only this read of the reference. The caller gets the live list, not a
        // copy.
        List<EspDeviceGeneric> devices = mIOTDeviceDBList;
        mIOTDeviceDBListExternalLock.unlock();
        return devices;
    }
    
    public List<EspDeviceGeneric> getIOTDeviceNewList()
    {
        mIOTDeviceNewListExternalLock.lock();
        List<EspDeviceGeneric> newDeviceList = mIOTDeviceNewList;
        mIOTDeviceNewListExternalLock.unlock();
        return newDeviceList;
    }
    
    public void setIOTDeviceNewList(List<EspDeviceGeneric> iotDeviceNewList)
    {
        mIOTDeviceNewListExternalLock.lock();
        this.mIOTDeviceNewList = iotDeviceNewList;
        mIOTDeviceNewListExternalLock.unlock();
    }
    
    /**
     * Add the devices from the given list into the DB list if they are not
     * contained in it yet.
     * 
     * @param deviceList The devices to add
     */
    public void addDevicesIfDBListAbsent(List<EspDeviceGeneric> deviceList)
    {
        mIOTDeviceDBListExternalLock.lock();
        for (EspDeviceGeneric deviceInList : deviceList)
        {
            // Membership is decided by EspDeviceGeneric.isDeviceContainedInList(). An empty input
            // list changes nothing.
            if (!EspDeviceGeneric.isDeviceContainedInList(mIOTDeviceDBList, deviceInList))
            {
                // A new device, add it into our list
                mIOTDeviceDBList.add(deviceInList);
            }
        }
        mIOTDeviceDBListExternalLock.unlock();
    }
    
    public void addDeviceInDBList(EspDeviceGeneric device)
    {
        mIOTDeviceDBListExternalLock.lock();
        mIOTDeviceDBList.add(device);
        mIOTDeviceDBListExternalLock.unlock();
    }
    
    /**
     * For every DB device that also appears in the new list: a device
     * configured just now is removed from the new list, any other is removed
     * from the DB list.
     */
    public void filterFakeStatus()
    {
        // Lock order is DB list first, then new list, released in reverse. Other code holding both
        // locks must take them in the same order to avoid deadlock.
        mIOTDeviceDBListExternalLock.lock();
        mIOTDeviceNewListExternalLock.lock();
        try
        {
            for (EspDeviceGeneric deviceInDB : mIOTDeviceDBList)
            {
                if (isDeviceInNewStatus(deviceInDB))
                {
                    if (deviceInDB.isConfiguredJustNow())
                    {
                        Logger.d(TAG, "remove from mIOTDeviceNewList");
                        removeDevice(mIOTDeviceNewList, deviceInDB);
                    }
                    else
                    {
                        Logger.d(TAG, "remove from mIOTDeviceDBList");
                        removeDevice(mIOTDeviceDBList, deviceInDB);
                    }
                }
            }
        }
        finally
        {
            mIOTDeviceNewListExternalLock.unlock();
            mIOTDeviceDBListExternalLock.unlock();
        }
    }
    
    /**
     * Checks whether a device with the same BSSID (ignoring its first three
     * characters) is in the new device list.
     * 
     * @param device The device to look for
     * @return True if the device is found in the new device list
     */
    private boolean isDeviceInNewStatus(EspDeviceGeneric device)
    {
        // BSSIDs are compared from the fourth character on, for example "12:34:56" is compared as
        // "34:56". A BSSID shorter than 3 characters throws.
        String BSSID1 = device.getBSSID().substring(3);
        boolean result = false;
        String BSSID2 = "";
        for (EspDeviceGeneric deviceInNewStatus : mIOTDeviceNewList)
        {
            BSSID2 = deviceInNewStatus.getBSSID().substring(3);
            if (BSSID1.equals(BSSID2))
            {
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * just use internal
     * 
     * @param deviceList IOT device list
     * @param device the device need to remove
     */
    private void removeDevice(List<EspDeviceGeneric> deviceList, EspDeviceGeneric device)
    {
        // Matching uses the same rule as isDeviceInNewStatus(). Only the first match is removed,
        // then the loop stops.
        int index;
        for (index = 0; index < deviceList.size(); ++index)
        {
            EspDeviceAbs deviceInList = deviceList.get(index);
            String BSSID1 = deviceInList.getBSSID().substring(3);
            String BSSID2 = device.getBSSID().substring(3);
            
            Logger.w(TAG, "isSettingJustNow() removeDevice: BSSID1=" + BSSID1 + ",BSSID2=" + BSSID2);
            if (BSSID1.equals(BSSID2))
            {
                // remove(int) returns the removed element, so this is false only when the stored
                // element was null.
                boolean removeSuccess = deviceList.remove(index) != null;
                if (!removeSuccess)
                {
                    Logger.w(TAG, "removeDevice() fail");
                }
                else
                {
                    Logger.d(TAG, "isSettingJustNow() removeDevice suc");
                }
                break;
            }
            
        }
    }
    
    public void removeDeviceFromDBList(EspDeviceGeneric device)
    {
        mIOTDeviceDBListExternalLock.lock();
        try
        {
            removeDevice(mIOTDeviceDBList, device);
        }
        finally
        {
            mIOTDeviceDBListExternalLock.unlock();
        }
    }
    
    public void removeDeviceFromNewList(EspDeviceGeneric device)
    {
        mIOTDeviceNewListExternalLock.lock();
        try
        {
            removeDevice(mIOTDeviceNewList, device);
        }
        finally
        {
            mIOTDeviceNewListExternalLock.unlock();
        }
    }
    
    public void clear()
    {
        // Each list is cleared under its lock, taken in the order of filterFakeStatus.
        mIOTDeviceDBListExternalLock.lock();
        mIOTDeviceNewListExternalLock.lock();
        if (mIOTDeviceDBList != null)
        {
            mIOTDeviceDBList.clear();
        }
        if (mIOTDeviceNewList != null)
        {
            mIOTDeviceNewList.clear();
        }
        mIOTDeviceNewListExternalLock.unlock();
        mIOTDeviceDBListExternalLock.unlock();
    }
}

/*
 * Process-wide store of SoftAP/STA device records keyed by the station BSSID string, built on the
 * generated SoftapStaDeviceDBDao. The first getInstance call takes the DAO from the shared
 * DaoMaster session. Every later call returns that same instance, whatever Context it passes.
 */
package com.espressif.iot.db.softap_sta_device;

import android.content.Context;

import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.SoftapStaDeviceDB;
import com.espressif.iot.db.greenrobot.daos.SoftapStaDeviceDBDao;

/**
 * The SoftAP/STA devices, by station BSSID.
 */
public class IOTSoftapStaDeviceDBManager
{
    private static IOTSoftapStaDeviceDBManager instance = null;
    
    private final SoftapStaDeviceDBDao softapStaDeviceDao;
    
    private IOTSoftapStaDeviceDBManager(Context context)
    {
        softapStaDeviceDao = DaoMaster.getDaoSession(context).getSoftapStaDeviceDBDao();
    }
    
    /**
     * Synchronized so that two threads making the first call cannot build two managers with
     * separate DAOs.
     */
    public static synchronized IOTSoftapStaDeviceDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTSoftapStaDeviceDBManager(context);
        }
        return instance;
    }
    
    public void insertOrReplaceSoftapDevice(String bssid_sta, String password_softap, String name, String type)
    {
        // The BSSID is the key, so a second insert with the same bssid_sta replaces the earlier
        // row instead of adding one.
        softapStaDeviceDao.insertOrReplace(new SoftapStaDeviceDB(bssid_sta, password_softap, name, type));
    }
    
    public SoftapStaDeviceDB getSoftapStaDeviceDB(String bssid_sta)
    {
        // Returns null when no row has this BSSID.
        return softapStaDeviceDao.load(bssid_sta);
    }
    
    public void deleteSoftapDevice(String bssid_sta)
    {
        softapStaDeviceDao.deleteByKey(bssid_sta);
    }
}

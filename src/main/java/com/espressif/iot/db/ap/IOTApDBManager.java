/*
 * Keeps the SSID and password of joined access points in the AP_DB table, keyed by BSSID, through
 * one lazily created singleton on the shared database session.
 */
package com.espressif.iot.db.ap;

import android.content.Context;

import com.espressif.iot.db.greenrobot.daos.ApDB;
import com.espressif.iot.db.greenrobot.daos.ApDBDao;
import com.espressif.iot.db.greenrobot.daos.DaoMaster;

/**
 * The access points the phone joined and their passwords, by BSSID.
 */
public class IOTApDBManager
{
    private static IOTApDBManager instance = null;
    
    private final ApDBDao apDao;
    
    private IOTApDBManager(Context context)
    {
        apDao = DaoMaster.getDaoSession(context).getApDBDao();
    }
    
    public static synchronized IOTApDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTApDBManager(context);
        }
        return instance;
    }
    
    public void addAp(String BSSID, String SSID, String password)
    {
        // BSSID is the primary key, so joining the same access point again overwrites its SSID and
        // password instead of adding a row.
        apDao.insertOrReplace(new ApDB(BSSID, SSID, password));
    }
    
    /** @return the password, or null for an access point never joined */
    public String getApPassword(String BSSID)
    {
        ApDB ap = apDao.load(BSSID);
        return ap == null ? null : ap.getPassword();
    }
}

/*
 * Gives the app one shared entry point for its local database work by forwarding each call to one
 * of six area managers: access points, status data, the data directory, data tables, devices and
 * users, and softap/station devices. Each instance method creates a Timer, starts it, makes
 * exactly one delegate call, stops it and reports the time under a TAG-prefixed label, then
 * returns the delegate's result unchanged. The only state is the static instance and the six
 * delegate references fixed in the constructor. init(Context) has to run once before any
 * getInstance() call.
 */
package com.espressif.iot.db.manager;

import android.content.Context;

import com.espressif.iot.db.ap.IOTApDBManager;
import com.espressif.iot.db.data.IOTDataDBManager;
import com.espressif.iot.db.data.IOTDataDirectoryDataDBManager;
import com.espressif.iot.db.data.IOTDataTableDBManager;
import com.espressif.iot.db.device.IOTDeviceDBManager;
import com.espressif.iot.db.device.model.TokenIsOwner;
import com.espressif.iot.db.greenrobot.daos.DataDB;
import com.espressif.iot.db.greenrobot.daos.DataDirectoryDB;
import com.espressif.iot.db.greenrobot.daos.DataTableDB;
import com.espressif.iot.db.greenrobot.daos.DeviceDB;
import com.espressif.iot.db.greenrobot.daos.SoftapStaDeviceDB;
import com.espressif.iot.db.greenrobot.daos.UserDB;
import com.espressif.iot.db.softap_sta_device.IOTSoftapStaDeviceDBManager;
import com.espressif.iot.model.status.EspStatusDataAbs;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.util.Timer;

import java.util.List;

/**
 * Esp iot database manager<br>
 * It is used to manage everything related to database<br>
 * As a Singleton Pattern design, {@link #init(Context)} should be invoke before using it,recommend putting it in
 * {@code Application}
 * 
 */
public class IOTDBManager
{
    
    /**
     * Prefix for every timing label passed to Timer.spend, so all timings from this class can be
     * found by searching for it.
     */
    private static final String TAG = "IOTDBManager";
    
    /**
     * Stays null until init runs and is never reset afterwards; getInstance checks it on every
     * call.
     */
    private static IOTDBManager instance = null;
    
    /**
     * access ap database
     */
    private IOTApDBManager iotApDBManager;
    /**
     * access data database
     */
    private IOTDataDBManager iotDataDBManager;
    /**
     * access data database
     */
    private IOTDataDirectoryDataDBManager iotDataDirectoryDBManager;
    /**
     * access data database
     */
    private IOTDataTableDBManager iotDataTableDBManager;
    /**
     * access device database
     */
    private IOTDeviceDBManager iotDeviceDBManager;
    /**
     * access device database
     */
    private IOTSoftapStaDeviceDBManager iotSoftapStaDeviceDBManager;
    
    /**
     * Private, so init is the only place an instance is created; each delegate is fetched through
     * its own getInstance with the same context, so the delegates must accept that context before
     * this facade can exist.
     */
    private IOTDBManager(Context context)
    {
        iotApDBManager = IOTApDBManager.getInstance(context);
        iotDataDBManager = IOTDataDBManager.getInstance(context);
        iotDataDirectoryDBManager = IOTDataDirectoryDataDBManager.getInstance(context);
        iotDataTableDBManager = IOTDataTableDBManager.getInstance(context);
        iotDeviceDBManager = IOTDeviceDBManager.getInstance(context);
        iotSoftapStaDeviceDBManager = IOTSoftapStaDeviceDBManager.getInstance(context);
    }
    
    /**
     * Get the instance of IOTDBManager
     * {@link IOTDBManager#init(Context)} should be invoked before getting instance
     * 
     * @return instance of {@link IOTDBManager}
     */
    public static IOTDBManager getInstance()
    {
        // For example, calling getInstance() at startup before init(context) has run throws at
        // this check rather than returning null.
        if (instance == null)
        {
            // An unchecked RuntimeException, so callers are not forced to catch it and a missing
            // init surfaces as a crash.
            throw new RuntimeException("IOTDBManager should be initiated first.");
        }
        return instance;
    }
    
    /**
     * Init
     * 
     * @param context
     * @return {@link IOTDBManager}
     */
    public static IOTDBManager init(Context context)
    {
        // Only the first call builds the instance; a later call with a different context returns
        // the existing one and ignores the new context.
        if (instance == null)
        {
            
            instance = new IOTDBManager(context);
        }
        return instance;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////User operation /////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    public void insertOrReplaceUser(long userId, String key)
    {
        // A fresh Timer per call keeps concurrent calls from sharing timing state; start must come
        // before the delegate call and stop after it, or spend reports the wrong span.
        Timer timer = new Timer();
        timer.start();
        iotDeviceDBManager.insertOrReplaceUser(userId, key);
        timer.stop();
        // Timings for this method are reported under the label addUserIfNotExist, not under the
        // method name.
        timer.spend(TAG + ":addUserIfNotExist");
    }
    
    /**
     * Removes the user through the device manager, since that manager also owns user records.
     */
    public void deleteUser(long userId)
    {
        Timer timer = new Timer();
        timer.start();
        iotDeviceDBManager.deleteUser(userId);
        timer.stop();
        timer.spend(TAG + ":deleteUser");
    }
    
    /**
     * Returns whatever the device manager returns for this id; the result is passed through
     * without a check here.
     */
    public UserDB getUserDB(long userId)
    {
        Timer timer = new Timer();
        timer.start();
        UserDB userDB = iotDeviceDBManager.getUserDB(userId);
        timer.stop();
        timer.spend(TAG + ":getUserDB");
        return userDB;
    }
    
    /**
     * Looks up the token and ownership record for one device and user pair; the device id comes
     * first and the user id second.
     */
    public TokenIsOwner getTokenIsOwner(long deviceId, long userId)
    {
        Timer timer = new Timer();
        timer.start();
        TokenIsOwner tokenIsOwner = iotDeviceDBManager.getTokenIsOwner(deviceId, userId);
        timer.stop();
        timer.spend(TAG + ":getTokenIsOwner");
        return tokenIsOwner;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Device operation start////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    /**
     * Add and if already exists then update
     * 
     * @param BSSID
     * @param name
     * @param type
     * @param status
     * @param isOwner
     * @param key
     * @param isActive
     * @param deviceId
     * @param userId
     */
    public void insertOrReplaceDevice(String BSSID, String name, String type, String status, boolean isOwner,
        String key, boolean isActive, long deviceId, long userId, long timeStamp, String romVersion,
        String latestRomVersion, boolean isNewConfigured)
    {
        // The thirteen values are passed on in the same order they arrive, so a new column must be
        // added to both signatures in matching position.
        Timer timer = new Timer();
        timer.start();
        iotDeviceDBManager.insertOrReplaceDevice(BSSID, name, type, status, isOwner, key, isActive, deviceId, userId,
            timeStamp, romVersion, latestRomVersion, isNewConfigured);
        timer.stop();
        timer.spend(TAG + ":addDevice");
    }
    
    /**
     * Deletes by hardware address instead of device id; isTag is passed through unchanged to the
     * device manager.
     */
    public void deleteDeviceByBSSID(String BSSID, long userId, boolean isTag)
    {
        Timer timer = new Timer();
        timer.start();
        iotDeviceDBManager.deleteDeviceByBSSID(BSSID, userId, isTag);
        timer.stop();
        timer.spend(TAG + ":deleteDeviceByBSSID");
    }
    
    /**
     * Delete the device of the user
     * 
     * @param deviceId the device to delete
     * @param userId the owner of the device
     * @param isTag the deleting tag
     */
    public void deleteDevice(long deviceId, long userId, boolean isTag)
    {
        // Same delegate and arguments pattern as deleteDeviceByBSSID, but keyed on the numeric
        // device id.
        Timer timer = new Timer();
        timer.start();
        iotDeviceDBManager.deleteDevice(deviceId, userId, isTag);
        timer.stop();
        // Logged under addDevice, the same label insertOrReplaceDevice uses, so log lines with
        // that label can come from either method.
        timer.spend(TAG + ":addDevice");
    }
    
    /**
     * Returns the user's device list straight from the device manager, with no copy or filtering
     * here.
     */
    public List<DeviceDB> getIOTDeviceDBList(long userId)
    {
        Timer timer = new Timer();
        timer.start();
        List<DeviceDB> deviceList = iotDeviceDBManager.getIOTDeviceDBList(userId);
        timer.stop();
        timer.spend(TAG + ":getIOTDeviceDBList");
        return deviceList;
    }
    
    /**
     * Separate query from getIOTDeviceDBList; which rows it returns is decided by the device
     * manager.
     */
    public List<DeviceDB> getIOTDeviceDeleteTaggedDBList(long userId)
    {
        Timer timer = new Timer();
        timer.start();
        List<DeviceDB> deviceList = iotDeviceDBManager.getIOTDeviceDeleteTaggedDBList(userId);
        timer.stop();
        timer.spend(TAG + ":getIOTDeviceDeleteTaggedDBList");
        return deviceList;
    }
    
    /**
     * Looks up by device id alone, with no user id, unlike the list queries above.
     */
    public DeviceDB getDeviceDB(long deviceId)
    {
        Timer timer = new Timer();
        timer.start();
        DeviceDB device = iotDeviceDBManager.getDeviceDB(deviceId);
        timer.stop();
        // Reported under the label DeviceDB, not getDeviceDB.
        timer.spend(TAG + ":DeviceDB");
        return device;
    }
    
    /**
     * Rename the device
     * 
     * @param deviceId
     * @param newDeviceName
     */
    public void editDeviceName(long deviceId, String newDeviceName)
    {
        Timer timer = new Timer();
        timer.start();
        // Renames by device id only; the new name is passed through without checks here.
        iotDeviceDBManager.editDeviceName(deviceId, newDeviceName);
        timer.stop();
        timer.spend(TAG + ":editDeviceName");
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Device operation end////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////AP operation start//////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    public void addAp(String BSSID, String SSID, String password)
    {
        // Stores the SSID and password keyed by BSSID through the access point manager.
        Timer timer = new Timer();
        timer.start();
        iotApDBManager.addAp(BSSID, SSID, password);
        timer.stop();
        timer.spend(TAG + ":addAp");
    }
    
    /**
     * According to {@code BSSID} and return relative password
     * 
     * @param BSSID
     * @return password
     */
    public String getApPassword(String BSSID)
    {
        Timer timer = new Timer();
        timer.start();
        // The password comes straight from the access point manager; this method adds nothing when
        // no entry matches.
        String password = iotApDBManager.getApPassword(BSSID);
        timer.stop();
        timer.spend(TAG + ":getApPassword");
        return password;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////AP operation end//////////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Tem Hum Data operation start//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    public void addOrUpdateStatusDataList(long deviceId, List<? extends EspStatusDataAbs> statusDataList)
    {
        // The wildcard lets callers pass a list of any EspStatusDataAbs subclass, such as
        // EspStatusTemHum, without copying it into a new list.
        Timer timer = new Timer();
        timer.start();
        iotDataDBManager.addOrUpdateStatusDataList(deviceId, statusDataList);
        timer.stop();
        timer.spend(TAG + ":addOrUpdateStatusDataList");
    }
    
    public boolean isDataDBExist(long deviceId, long start_timestamp, long end_timestamp)
    {
        Timer timer = new Timer();
        timer.start();
        // Timed under getDataDBList, the same label as the real getDataDBList below, so the two
        // calls cannot be told apart in the timing output.
        boolean DBExist = iotDataDBManager.isDataDBExist(deviceId, start_timestamp, end_timestamp);
        timer.stop();
        timer.spend(TAG + ":getDataDBList");
        return DBExist;
    }
    
    /**
     * Takes the device id first, then the start and end timestamps of the range; the range is
     * passed on unchanged.
     */
    public List<DataDB> getDataDBList(long deviceId, long start_timestamp, long end_timestamp)
    {
        Timer timer = new Timer();
        timer.start();
        List<DataDB> dataDBList =
            iotDataDBManager.getDataDBList(deviceId, start_timestamp, end_timestamp);
        timer.stop();
        timer.spend(TAG + ":getDataDBList");
        return dataDBList;
    }
    
    /**
     * The argument order differs from the other data methods here: start time, end time, then
     * device id last; a swap still compiles because all three are long.
     */
    public EspStatusTemHum getTemHumAverage(long startTimeLong, long endTimeLong, long deviceId)
    {
        Timer timer = new Timer();
        timer.start();
        // The average is computed by the data manager; this method only times and returns it.
        EspStatusTemHum temHumAverage =
            iotDataDBManager.getTemHumAverage(startTimeLong, endTimeLong, deviceId);
        timer.stop();
        timer.spend(TAG + ":getTemHumAverage");
        return temHumAverage;
    }
    
    public long getTemHumDataCount()
    {
        Timer timer = new Timer();
        timer.start();
        // Counts through the data manager's count(), which takes no device id, so it is not
        // limited to one device.
        long count = iotDataDBManager.count();
        timer.stop();
        timer.spend(TAG + ":count");
        return count;
    }
    
    // delete Tem & Hum obsoleted data from database
    public void deleteObseletedTemHumData(long deviceId, long startTimeStamp, long endTimeStamp)
    {
        // Argument order is device id, then start and end timestamps, matching getDataDBList
        // rather than getTemHumAverage.
        Timer timer = new Timer();
        timer.start();
        iotDataDBManager.deleteObseletedData(deviceId, startTimeStamp, endTimeStamp);
        timer.stop();
        // Timed under count, the same label as getTemHumDataCount.
        timer.spend(TAG + ":count");
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Tem Hum Data operation end//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Tem Hum Data Directory operation start//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    public boolean isDataDirectoryExist(long deviceId)
    {
        // Asks the directory manager whether a directory entry exists for this device.
        Timer timer = new Timer();
        timer.start();
        boolean exist = iotDataDirectoryDBManager.isDataDirectoryExist(deviceId);
        timer.stop();
        timer.spend(TAG + ":isDataDirectoryExist");
        return exist;
    }
    
    /**
     * The directory entry for a device holds its oldest and newest timestamps; the directory
     * manager decides whether to add or update.
     */
    public void addOrUpdateTemHumDataDirectory(long deviceId, long oldest_timestamp, long newest_timestamp)
    {
        Timer timer = new Timer();
        timer.start();
        iotDataDirectoryDBManager.addOrUpdateDataDirectory(deviceId, oldest_timestamp, newest_timestamp);
        timer.stop();
        timer.spend(TAG + ":addOrUpdateTemHumDataDirectory");
    }
    
    public void deleteTemHumDataDirectory(long deviceId)
    {
        Timer timer = new Timer();
        timer.start();
        // Removes only the directory entry for the device; status rows and data tables are deleted
        // through their own methods.
        iotDataDirectoryDBManager.deleteDataDirectory(deviceId);
        timer.stop();
        timer.spend(TAG + ":deleteTemHumDataDirectory");
    }
    
    public DataDirectoryDB getDataDirectoryDB(long deviceId)
    {
        Timer timer = new Timer();
        timer.start();
        // Fetches the device's directory entry so callers can read the stored timestamp range.
        DataDirectoryDB dataDirectoryDB = iotDataDirectoryDBManager.getDataDirectoryDB(deviceId);
        timer.stop();
        timer.spend(TAG + ":getDataDirectoryDB");
        return dataDirectoryDB;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Tem Hum Data Directory operation end//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Data Table operation start//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    // Get particular DataTableDB
    public DataTableDB getDataTableDB(long deviceId, long start_timestamp)
    {
        // A table is identified by the pair of device id and start timestamp; both are needed to
        // find it.
        Timer timer = new Timer();
        timer.start();
        DataTableDB dataTable = iotDataTableDBManager.getDataTableDB(deviceId, start_timestamp);
        timer.stop();
        timer.spend(TAG + ":getDataTableDB");
        return dataTable;
    }
    
    // Update particular DataTableDB accessed time
    public void updateDataTableDBAccessedTime(long deviceId, long start_timestamp, long end_timestamp,
        long accessed_timestamp)
    {
        Timer timer = new Timer();
        timer.start();
        // End and access timestamps are passed along with the key pair, in the order the table
        // manager expects.
        iotDataTableDBManager.updateDataTableDBAccessedTime(deviceId, start_timestamp, end_timestamp,
            accessed_timestamp);
        timer.stop();
        timer.spend(TAG + ":updateDataTableDBAccessedTime");
    }
    
    // Delete particular DataTableDB
    public void deleteDataTableDB(long deviceId, long start_timestamp)
    {
        // Overload that removes a single table found by device id and start timestamp.
        Timer timer = new Timer();
        timer.start();
        iotDataTableDBManager.deleteDataTableDB(deviceId, start_timestamp);
        timer.stop();
        timer.spend(TAG + ":deleteDataTableDB");
    }
    
    // Delete every DataTableDB of the device
    public void deleteDataTableDB(long deviceId)
    {
        // Overload that takes only the device id and passes it to the table manager's one-argument
        // delete; both overloads log under deleteDataTableDB.
        Timer timer = new Timer();
        timer.start();
        iotDataTableDBManager.deleteDataTableDB(deviceId);
        timer.stop();
        timer.spend(TAG + ":deleteDataTableDB");
    }
    
    // Check particular DataTable existent
    public boolean isDataTableExist(long deviceId, long start_timestamp)
    {
        // Checks a single table by device id and start timestamp.
        Timer timer = new Timer();
        timer.start();
        boolean exist = iotDataTableDBManager.isDataTableExist(deviceId, start_timestamp);
        timer.stop();
        timer.spend(TAG + ":isDataTableExist");
        return exist;
    }
    
    // Check particular DataTable existent
    public boolean isDataTableExist(long deviceId)
    {
        // Checks by device id alone; both overloads log under isDataTableExist, so timings do not
        // show which one ran.
        Timer timer = new Timer();
        timer.start();
        boolean exist = iotDataTableDBManager.isDataTableExist(deviceId);
        timer.stop();
        timer.spend(TAG + ":isDataTableExist");
        return exist;
    }
    
    // Insert or replace particular DataTableDB
    public void insertOrReplaceDataTable(long deviceId, long last_accessed_timestamp, long start_timestamp,
        long end_timestamp, long index_timestamp, long total_count)
    {
        Timer timer = new Timer();
        timer.start();
        // Here the last access time comes before the start timestamp, unlike
        // updateDataTableDBAccessedTime; all six are long, so a misplaced argument still compiles.
        iotDataTableDBManager.insertOrReplaceDataTable(deviceId, last_accessed_timestamp, start_timestamp, end_timestamp,
            index_timestamp, total_count);
        timer.stop();
        timer.spend(TAG + ":insertOrReplaceDataTable");
    }
    
    // Get the thirty most obsoleted data table
    public List<DataTableDB> getThirtyObsoletedDataTable()
    {
        Timer timer = new Timer();
        timer.start();
        // Which tables count as obsoleted, and how many come back, is decided by the table
        // manager.
        List<DataTableDB> dataTableDBList = iotDataTableDBManager.getThirtyObsoletedDataTable();
        timer.stop();
        timer.spend(TAG + ":getThirtyObsoletedDataTable");
        return dataTableDBList;
    }
    
    public long getDataTableIndexTimeStamp(long deviceId, long start_timestamp)
    {
        Timer timer = new Timer();
        timer.start();
        // Returns the stored index timestamp for the table keyed by device id and start timestamp.
        long indexTimeStamp = iotDataTableDBManager.getDataTableIndexTimeStamp(deviceId, start_timestamp);
        timer.stop();
        timer.spend(TAG + ":getDataTableIndexTimeStamp");
        return indexTimeStamp;
    }
    
    // ////////////////////////////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////Data Table operation end//////////////////////////////////
    // ////////////////////////////////////////////////////////////////////////////////////////////
    
    public void insertOrReplaceSoftapDevice(String bssid_sta, String password_softap, String name, String type)
    {
        // The softap password and device name and type are stored keyed by the station BSSID
        // through the softap/station manager.
        Timer timer = new Timer();
        timer.start();
        iotSoftapStaDeviceDBManager.insertOrReplaceSoftapDevice(bssid_sta, password_softap, name, type);
        timer.stop();
        // The label includes bssid_sta, so each call builds a new string and the BSSID appears in
        // the timing output.
        timer.spend(TAG + ":insertOrReplaceSoftapDevice bssid_sta=" + bssid_sta);
    }
    
    public SoftapStaDeviceDB getSoftapStaDeviceDB(String bssid_sta)
    {
        Timer timer = new Timer();
        timer.start();
        // Looks up by the station BSSID, the same key used when the record was inserted.
        SoftapStaDeviceDB softapStaDeviceDB = iotSoftapStaDeviceDBManager.getSoftapStaDeviceDB(bssid_sta);
        timer.stop();
        timer.spend(TAG + ":getSoftapStaDeviceDB bssid_sta=" + bssid_sta);
        return softapStaDeviceDB;
    }
    
    public void deleteSoftapDevice(String bssid_sta)
    {
        Timer timer = new Timer();
        timer.start();
        // Deletes the record keyed by the station BSSID; the label again carries the BSSID.
        iotSoftapStaDeviceDBManager.deleteSoftapDevice(bssid_sta);
        timer.stop();
        timer.spend(TAG + ":deleteSoftapDevice bssid_sta=" + bssid_sta);
    }
}

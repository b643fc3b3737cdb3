/*
 * Returns a device's status samples between two UI timestamps. When the server time can be
 * fetched, it first tops up the local database from the server. The public entry stores the range
 * in fields and calls execute(). action() then runs getLocalInternetDataList, which asks the
 * device for its locally cached range, fetches that range from the server, rewrites the cache
 * table row for each day slot and adds dummy summaries to slots with no data. Whatever the network
 * outcome, it then reads the DataDB rows for the range, converts each row to a status object, and
 * returns an empty list if no entry is non-null.
 */
package com.espressif.iot.model.action.dbcache.data.local_internet;

import com.espressif.iot.db.greenrobot.daos.DataDB;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternetDBCacheActionAbs;
import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.EspStatusSummaryDataAbs;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;
import com.espressif.iot.model.status.cache.EspStatusGenericCache;
import com.espressif.iot.model.type.EspTypeEnum;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EspActionDBCacheLocal_InternetDataGetStatuses extends EspInternetDBCacheActionAbs<List<EspStatusOriginDataAbs>> implements
    EspActionDBCacheLocal_InternetDataGetStatusesInt
{
    private static final String TAG = "EspActionDBCacheLocal_InternetDataGetStatuses";
    
    /**
     * Range bounds passed in from the UI. They hold Long.MIN_VALUE until
     * doActionDBCacheLocal_InternetDataGetStatuses sets them, and action() reads them from these
     * fields because it takes no arguments.
     */
    private long mStartTimestampFromUI = Long.MIN_VALUE;
    private long mEndTimestampFromUI = Long.MIN_VALUE;
    
    private EspDeviceData mDeviceData;
    
    public EspActionDBCacheLocal_InternetDataGetStatuses(EspDeviceData iotDevice)
    {
        super(iotDevice);
        mDeviceData = iotDevice;
    }
    
    @Override
    public List<EspStatusOriginDataAbs> doActionDBCacheLocal_InternetDataGetStatuses(long startTimestampFromUI,
        long endTimestampFromUI)
    {
        mStartTimestampFromUI = startTimestampFromUI;
        mEndTimestampFromUI = endTimestampFromUI;
        return execute();
    }
    
    /**
     * Get the status data between the start and end timestamp from the user-interface.
     * 
     * 1) If the server time is available, fetch the missing data from server into the local cache. 2) Get data from
     * local cache.
     */
    private List<EspStatusOriginDataAbs> getLocalInternetDataList()
    {
        User user = User.getInstance();
        IOTDBManager iotDBManager = IOTDBManager.getInstance();
        
        long deviceId = mDeviceData.getDeviceId();
        EspTypeEnum deviceTypeEnum = mDeviceData.getTypeDevice().getTypeEnum();
        
        // 1.1 Get server timestamp
        boolean isInternetGetTimeSuc = user.doActionInternetUserGetTime();
        
        // Read even when the time request failed, because the accessed-time update after the fetch
        // block uses it on both paths.
        long time_stamp = user.getTimeStampFromServer();
        if (isInternetGetTimeSuc)
        {
            Logger.d(TAG, "isInternetGetTimeSuc = true, get data from server");
            
            // 1.2 Get the locally cached status range
            EspStatusDBCacheGenericDataResult localResult = mDeviceData.doActionDBCacheLocalDataGetStatuses(mStartTimestampFromUI, mEndTimestampFromUI);
            
            Logger.d(TAG, "localResult: " + localResult);
            
            long startTimestampLocal = localResult.getStartTimestamp();
            long endTimestampLocal = localResult.getEndTimestamp();
            
            // 1.3 fetch data from server
            if (startTimestampLocal <= mEndTimestampFromUI)
            {
                EspStatusDBCacheGenericDataResult internetResult = mDeviceData.doActionDBCacheInternetDataGetStatuses(startTimestampLocal,
                    endTimestampLocal);
                
                // Number of diagram points per cache slot; e.g. a slot interval of 86400000 ms and
                // a diagram interval of 300000 ms give 288.
                long total_count = EspStatusGenericCache.getTimeStampLocalCacheInterval()
                    / EspStatusGenericCache.getTimeStampDiagramInterval();
                
                // 1.4 store the info in local DB
                if (internetResult.isExecutedSuc())
                {
                    
                    // Both bounds are floored to the start of their UTC day, so the loop covers
                    // every slot from the day holding the UI start up to and including the day
                    // holding the UI end.
                    long startTimestamp = TimeUtil.getUTCDayFloor(mStartTimestampFromUI); 
                    long endTimestamp = TimeUtil.getUTCDayFloor(mEndTimestampFromUI);
                    
                    for (long timestamp = startTimestamp; timestamp <= endTimestamp; timestamp += EspStatusGenericCache.getTimeStampLocalCacheInterval())
                    {
                        long startTimestampTemp = timestamp;
                        long endTimestampTemp = startTimestampTemp + EspStatusGenericCache.getTimeStampLocalCacheInterval();
                        
                        long positionTimestampTemp;
                        // Slots that began more than one day (86400 * 1000 ms) before the server
                        // time get the slot end as their position, and newer slots get the server
                        // time. E.g. with the server time 30 hours after a slot start the position
                        // is the slot end, and with it 5 hours after, the position is the server
                        // time.
                        if(time_stamp - timestamp > 86400 * 1000)
                        {
                            positionTimestampTemp = endTimestampTemp;
                            
                            // 1.4.1 store cache table and data table
                            iotDBManager.insertOrReplaceDataTable(deviceId,
                                    time_stamp,
                                    startTimestampTemp,
                                    endTimestampTemp,
                                    positionTimestampTemp,
                                    total_count);
                        } else {
                        	
                        	positionTimestampTemp = time_stamp;
                        	
                        	// 1.4.1 store cache table and data table
                            iotDBManager.insertOrReplaceDataTable(deviceId,
                                    time_stamp,
                                    startTimestampTemp,
                                    endTimestampTemp,
                                    positionTimestampTemp,
                                    total_count);
                        }
                        
                        // 1.4.2 save dummy data where no data exists 
                        if (!iotDBManager.isDataDBExist(deviceId, startTimestampTemp, endTimestampTemp))
                        {
                            Logger.d(TAG, "add dummy list into local db");
                            List<EspStatusSummaryDataAbs> dummyList = EspDataAbs.createDummySummaryDataList(deviceTypeEnum, startTimestampTemp, endTimestampTemp);
                            iotDBManager.addOrUpdateStatusDataList(deviceId, dummyList);
                            // update cache and data table for record data accessed time
                            iotDBManager.insertOrReplaceDataTable(deviceId, time_stamp, startTimestampTemp, endTimestampTemp, startTimestampTemp,
                                total_count);
                        }
                    }
                    
                    // 1.4.3 Update device status
                    mDeviceData.doActionInternetDeviceGetStatus();
                }
            }
            else
            {
                Logger.d(TAG, "startTimestampLocal > mEndTimestampFromUI, so we don't need get data from server");
            }
        }
        else
        {
            Logger.d(TAG, "isInternetGetTimeSuc = false, only get data from local db");
        }
        
        /******** Extract and return the local cache from local DataDB **********/
        // Update the data accessed time from user-interface
        iotDBManager.updateDataTableDBAccessedTime(deviceId, mStartTimestampFromUI, mEndTimestampFromUI, time_stamp);
        
        // 2.1 get data
        List<DataDB> dataDBList = iotDBManager.getDataDBList(deviceId, mStartTimestampFromUI, mEndTimestampFromUI);
        
        // 2.2 extract the local status from data list
        Logger.d(TAG, "dataDBList.size() = " + dataDBList.size());
        List<EspStatusOriginDataAbs> resultList = new ArrayList<EspStatusOriginDataAbs>();
        
        for (DataDB dataDB : dataDBList)
        {
            // get data from db
            long at = dataDB.getTimestamp();
            
            // Each row is decoded with its own timestamp and the device type; checkResultList
            // treats null entries as empty.
            EspStatusOriginDataAbs summaryData = EspDataAbs.createStatusOriginDataAbs(dataDB.getData(),
                at,
                deviceTypeEnum);
            
            resultList.add(summaryData);
        }
        
        Logger.d(TAG, "resultList.size()=" + resultList.size());

        return checkResultList(resultList);
    }
    
    /**
     * Returns an immutable empty list when the list is empty or every entry is null; otherwise it
     * returns the same list unchanged, keeping any null entries. E.g. [null, null] gives an empty
     * list, while [null, x] gives [null, x].
     */
    private List<EspStatusOriginDataAbs> checkResultList(List<EspStatusOriginDataAbs> resultList)
    {
        boolean isResultListEmptyAll = true;
        for (EspStatusOriginDataAbs originDataAbs : resultList)
        {
            if (originDataAbs != null)
            {
                isResultListEmptyAll = false;
                break;
            }
        }
        return isResultListEmptyAll ? Collections.<EspStatusOriginDataAbs> emptyList() : resultList;
    }

    @Override
    public List<EspStatusOriginDataAbs> action()
    {
        return getLocalInternetDataList();
    }
    
    /**
     * Only logs a warning; nothing is rolled back here, so rows already written to the database
     * stay.
     */
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionDBCacheLocal_InternetDataGetStatuses actionFailed");
    }
}

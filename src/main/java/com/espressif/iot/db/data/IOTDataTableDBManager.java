/*
 * Tracks cached data blocks for each device. Each row holds a block's start and end timestamps,
 * how far it has been filled (its index timestamp), a total count and when it was last accessed.
 * Blocks are looked up by device and start timestamp, which the code keeps unique. The access
 * stamps set by updateDataTableDBAccessedTime order getThirtyObsoletedDataTable, which returns the
 * least recently used blocks across all devices.
 */
package com.espressif.iot.db.data;

import android.content.Context;

import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.DataTableDB;
import com.espressif.iot.db.greenrobot.daos.DataTableDBDao;

import java.util.List;

/**
 * The cached data blocks of each device, by their start timestamp.
 */
public class IOTDataTableDBManager
{
    private static IOTDataTableDBManager instance = null;
    
    private final DataTableDBDao dataTableDao;
    
    private IOTDataTableDBManager(Context context)
    {
        dataTableDao = DaoMaster.getDaoSession(context).getDataTableDBDao();
    }
    
    public static synchronized IOTDataTableDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTDataTableDBManager(context);
        }
        return instance;
    }
    
    public DataTableDB getDataTableDB(long deviceId, long start_timestamp)
    {
        // unique() fails if two rows share a device and start, which is why
        // insertOrReplaceDataTable reuses the found row's id to keep that pair single.
        return dataTableDao.queryBuilder()
            .where(DataTableDBDao.Properties.DeviceId.eq(deviceId),
                DataTableDBDao.Properties.Start_timestamp.eq(start_timestamp))
            .unique();
    }
    
    /** Stamps every block of the device that overlaps [start, end] */
    public void updateDataTableDBAccessedTime(long deviceId, long start_timestamp, long end_timestamp,
        long accessed_timestamp)
    {
        // A block from s to e matches when s <= end and e > start. For the range 100 to 200, a
        // block from 200 to 300 is stamped, while a block from 50 to 100 is not.
        List<DataTableDB> dataTableList =
            dataTableDao.queryBuilder()
                .where(DataTableDBDao.Properties.DeviceId.eq(deviceId),
                    DataTableDBDao.Properties.Start_timestamp.le(end_timestamp),
                    DataTableDBDao.Properties.End_timestamp.gt(start_timestamp))
                .list();
        for (DataTableDB dataTable : dataTableList)
        {
            dataTable.setLast_accessed_timestamp(accessed_timestamp);
        }
        // All stamps are written in one transaction; an empty list changes nothing.
        dataTableDao.updateInTx(dataTableList);
    }
    
    public void deleteDataTableDB(long deviceId, long start_timestamp)
    {
        DataTableDB dataTable = getDataTableDB(deviceId, start_timestamp);
        if (dataTable != null)
        {
            dataTableDao.delete(dataTable);
        }
    }
    
    /** Deletes every block of the device */
    public void deleteDataTableDB(long deviceId)
    {
        // This is one SQL delete covering every start timestamp of the device.
        dataTableDao.queryBuilder()
            .where(DataTableDBDao.Properties.DeviceId.eq(deviceId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities();
    }
    
    public boolean isDataTableExist(long deviceId, long start_timestamp)
    {
        return getDataTableDB(deviceId, start_timestamp) != null;
    }
    
    public boolean isDataTableExist(long deviceId)
    {
        return dataTableDao.queryBuilder().where(DataTableDBDao.Properties.DeviceId.eq(deviceId)).count() > 0;
    }
    
    /**
     * The method is synchronized, so the id lookup and the write for one block are not split by
     * another insert, which could leave two rows for one start.
     */
    public synchronized void insertOrReplaceDataTable(long deviceId, long last_accessed_timestamp,
        long start_timestamp, long end_timestamp, long index_timestamp, long total_count)
    {
        DataTableDB dataTable = getDataTableDB(deviceId, start_timestamp);
        Long id = dataTable == null ? null : dataTable.getId();
        dataTableDao.insertOrReplace(new DataTableDB(id, deviceId, last_accessed_timestamp, start_timestamp,
            end_timestamp, index_timestamp, total_count));
    }
    
    /** The thirty blocks accessed longest ago */
    public List<DataTableDB> getThirtyObsoletedDataTable()
    {
        // The order runs over every device's blocks, oldest access first; with fewer than thirty
        // rows, all of them come back.
        return dataTableDao.queryBuilder().orderAsc(DataTableDBDao.Properties.Last_accessed_timestamp).limit(30).list();
    }
    
    /** @return how far the block is filled, or its start when there is no such block */
    public long getDataTableIndexTimeStamp(long deviceId, long start_timestamp)
    {
        DataTableDB dataTable = getDataTableDB(deviceId, start_timestamp);
        // For example, with no block starting at 1000 the result is 1000, so filling from the
        // index begins at the block's start.
        return dataTable == null ? start_timestamp : dataTable.getIndex_timestamp();
    }
}

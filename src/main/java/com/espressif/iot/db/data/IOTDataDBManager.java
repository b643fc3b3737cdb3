/*
 * Stores device data summaries in the DATA table through a singleton on the shared session.
 * addOrUpdateStatusDataList writes them, while the range methods list, average and delete them by
 * device and timestamp. Every range uses the same half-open window, start included and end
 * excluded, so adjacent ranges never share a row. Summaries are kept as the strings from
 * EspDataAbs.createDataString and are turned back into temperature and humidity statuses only when
 * averaged.
 */
package com.espressif.iot.db.data;

import android.content.Context;

import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.DataDB;
import com.espressif.iot.db.greenrobot.daos.DataDBDao;
import com.espressif.iot.model.data.EspDataAbs;
import com.espressif.iot.model.status.EspStatusDataAbs;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.type.EspTypeEnum;

import java.util.List;

/**
 * The devices' data summaries, one row per device and timestamp. Ranges are [start, end).
 */
public class IOTDataDBManager
{
    private static IOTDataDBManager instance = null;
    
    private final DataDBDao dataDao;
    
    private IOTDataDBManager(Context context)
    {
        dataDao = DaoMaster.getDaoSession(context).getDataDBDao();
    }
    
    public static synchronized IOTDataDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTDataDBManager(context);
        }
        return instance;
    }
    
    /**
     * The method is synchronized, so the lookup and the write for one timestamp are not
     * interleaved with another caller of this manager. Reusing the found row's id makes
     * insertOrReplace update that row rather than add a second one for the same device and time.
     */
    public synchronized void addOrUpdateStatusDataList(long deviceId, List<? extends EspStatusDataAbs> statusDataList)
    {
        for (EspStatusDataAbs statusData : statusDataList)
        {
            DataDB dataDB =
                dataDao.queryBuilder()
                    .where(DataDBDao.Properties.DeviceId.eq(deviceId),
                        DataDBDao.Properties.Timestamp.eq(statusData.getAt()))
                    .unique();
            String data = EspDataAbs.createDataString(statusData);
            // a count-0 dummy fills an empty interval and never overwrites a stored one
            if (dataDB == null || !data.startsWith("0,"))
            {
                dataDao.insertOrReplace(new DataDB(dataDB == null ? null : dataDB.getId(), deviceId, statusData.getAt(), data));
            }
        }
    }
    
    public boolean isDataDBExist(long deviceId, long start_timestamp, long end_timestamp)
    {
        // This runs the full list query only to test whether any row is present.
        return getDataDBList(deviceId, start_timestamp, end_timestamp).size() > 0;
    }
    
    public List<DataDB> getDataDBList(long deviceId, long start_timestamp, long end_timestamp)
    {
        return dataDao.queryBuilder()
            .where(DataDBDao.Properties.DeviceId.eq(deviceId),
                DataDBDao.Properties.Timestamp.ge(start_timestamp),
                DataDBDao.Properties.Timestamp.lt(end_timestamp))
            .orderAsc(DataDBDao.Properties.Timestamp)
            .list();
    }
    
    /**
     * @return the mean of the summaries holding data in the range, at its start; null when none does
     */
    public EspStatusTemHum getTemHumAverage(long startTimeLong, long endTimeLong, long deviceId)
    {
        double x = 0, y = 0;
        int count = 0;
        // Rows come in ascending timestamp order. A row whose string does not parse to a status is
        // skipped and left out of the count.
        for (DataDB dataDB : getDataDBList(deviceId, startTimeLong, endTimeLong))
        {
            EspStatusTemHum temHum =
                (EspStatusTemHum)EspDataAbs.createStatusOriginDataAbs(dataDB.getData(),
                    dataDB.getTimestamp(),
                    EspTypeEnum.TEMPERATURE);
            if (temHum != null)
            {
                x += temHum.getX();
                y += temHum.getY();
                count++;
            }
        }
        if (count == 0)
        {
            return null;
        }
        // For example, x values 20 and 22 from two rows give an x of 21.
        EspStatusTemHum average = new EspStatusTemHum();
        average.setAt(startTimeLong);
        average.setX(x / count);
        average.setY(y / count);
        return average;
    }
    
    public long count()
    {
        return dataDao.count();
    }
    
    public void deleteObseletedData(long deviceId, long startTimeStamp, long endTimeStamp)
    {
        // This is a bulk SQL delete over the same [start, end) window. Because the session keeps
        // no entity cache, later reads already see the rows gone.
        dataDao.queryBuilder()
            .where(DataDBDao.Properties.DeviceId.eq(deviceId),
                DataDBDao.Properties.Timestamp.ge(startTimeStamp),
                DataDBDao.Properties.Timestamp.lt(endTimeStamp))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities();
    }
}

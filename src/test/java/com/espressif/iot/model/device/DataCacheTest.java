/*
 * Runs a device's history through the data caches, with UserJobsTest and DeviceJobsTest setting up
 * a user, a device and uploaded readings. The tests check the per-interval status list returned
 * for a day, what lands in IOTDBManager, the effect of the delete action, and the range still
 * missing locally. That range is computed from the stored data tables and data directory.
 */
package com.espressif.iot.model.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.db.manager.IOTDBManagerTest;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataResult;
import com.espressif.iot.model.user.User;
import com.espressif.iot.model.user.UserJobsTest;
import com.espressif.iot.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A sensor's history through the local data cache, and the rules of the cached range */
@RunWith(RobolectricTestRunner.class)
public class DataCacheTest
{
    /**
     * HOUR is 3,600,000 ms.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L, HOUR = DAY / 24;
    
    @Test
    public void oneDayHistoryDateRangeAndDrop()
        throws Exception
    {
        UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
        EspDeviceTemHum temHum = (EspDeviceTemHum)UserJobsTest.newDevice(12335);
        // at is the current time in seconds, minus 60, floored to a multiple of 360, plus 1. For
        // example, now = 1,000,000,500 ms gives 999,940 s, then 999,720, then 999,721.
        long now = System.currentTimeMillis(), at = (now / 1000 - 60) / 360 * 360 + 1, dayStart = TimeUtil.getDayStartLong(now);
        // Two readings one second apart, at and at - 1, fall in the same 6-minute slot. The single
        // entry asserted below holds their average, 22.0 and 41.0.
        DeviceJobsTest.upload(temHum, at, 21.5, 40, at - 1, 22.5, 42);
        
        List<EspStatusOriginDataAbs> day = temHum.doActionDBCacheLocal_InternetDataGetStatuses(dayStart, dayStart + DAY - 1);
        List<EspStatusTemHum> readings = new ArrayList<EspStatusTemHum>();
        for (EspStatusOriginDataAbs status : day)
        {
            // Slots without readings come back as null, so only filled slots are collected.
            if (status != null)
            {
                readings.add((EspStatusTemHum)status);
            }
        }
        assertEquals(1, readings.size());
        assertEquals("22.0 41.0", readings.get(0).getX() + " " + readings.get(0).getY());
        // The device's current status takes the newest reading time, at, converted to
        // milliseconds.
        assertEquals(at * 1000, temHum.getStatusTemHum().getAt());
        // the block of today is filled up to the server's time
        IOTDBManager db = IOTDBManager.getInstance();
        long deviceId = temHum.getDeviceId();
        // Today's table is keyed by the UTC day floor of now, and its index must equal the server
        // time that User recorded.
        assertEquals(User.getInstance().getTimeStampFromServer(),
            db.getDataTableIndexTimeStamp(deviceId, TimeUtil.getUTCDayFloor(now)));
        
        EspStatusDBCacheGenericDataDirectory range = temHum.doActionDBCacheLocal_InternetDataGetTimeRange();
        assertTrue(range.isExecutedSuc());
        // The returned range and the stored directory row both give at in milliseconds as the
        // newest time.
        assertEquals(at * 1000, range.getNewestTimeStamp());
        assertEquals(at * 1000, db.getDataDirectoryDB(deviceId).getNewest_timestamp());
        
        // After the delete, the data rows, the table and the directory row are gone. A later range
        // query still succeeds with nothing stored.
        assertTrue(temHum.doActionDBCacheLocalDataDeleteAction());
        assertTrue(db.getDataDBList(deviceId, Long.MIN_VALUE, Long.MAX_VALUE).isEmpty());
        assertFalse(db.isDataTableExist(deviceId));
        assertNull(db.getDataDirectoryDB(deviceId));
        assertTrue(temHum.doActionDBCacheLocal_InternetDataGetTimeRange().isExecutedSuc());
    }
    
    @Test
    public void partlyFilledDayKeepsEachReadingAtItsInterval()
        throws Exception
    {
        UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
        EspDeviceData siren = (EspDeviceData)UserJobsTest.newDevice(3835);
        // yesterday 14:06 to 20:00, one reading every 6 minutes
        long day = TimeUtil.getUTCDayFloor(System.currentTimeMillis()) - DAY;
        // Sixty readings of three values each. Only the time and the first value are set, so the
        // third value stays 0.
        double[] points = new double[60 * 3];
        for (int i = 0; i < 60; i++)
        {
            // The step is 360,000 ms, which is 6 minutes. i = 0 gives 14:06 and i = 59 gives 20:00
            // UTC of the previous day, divided by 1000 to get seconds.
            points[3 * i] = (day + 14 * HOUR + (i + 1) * 360000L) / 1000;
            points[3 * i + 1] = 700;
        }
        DeviceJobsTest.upload(siren, points);
        List<EspStatusOriginDataAbs> entries = siren.doActionDBCacheLocal_InternetDataGetStatuses(day, day + DAY - 1);
        // 240 entries cover 24 hours at one entry every 6 minutes.
        assertEquals(240, entries.size());
        // entry i is drawn at minute 6 i: 14:06 is entry 141, 20:00 entry 200
        assertNull(entries.get(140));
        assertEquals(700.0, ((EspStatusGasSiren)entries.get(141)).getX(), 0);
        assertEquals(700.0, ((EspStatusGasSiren)entries.get(200)).getX(), 0);
        assertNull(entries.get(201));
    }
    
    @Test
    public void rangeStillToFetch()
        throws Exception
    {
        IOTDBManager db = IOTDBManagerTest.initDB();
        EspDeviceData device =
            (EspDeviceData)EspDeviceGeneric.createDevice("18:fe:34:00:00:09", "t", "Humidity", true, "k", 9, 1, null, null);
        // day0 is 20000 days after the epoch. The range runs from 05:00 on day0 to 03:00 on the
        // next day.
        long day0 = 20000 * DAY, start = day0 + 5 * HOUR, end = day0 + DAY + 3 * HOUR;
        
        EspStatusDBCacheGenericDataResult range = device.doActionDBCacheLocalDataGetStatuses(start, end);
        assertTrue(range.isExecutedSuc());
        // With nothing stored, the range to fetch widens to whole days, from day0 to day0 + 2 DAY.
        assertEquals(day0 + " " + (day0 + 2 * DAY), range.getStartTimestamp() + " " + range.getEndTimestamp());
        
        // day0's table is filled to its end. The next day's table is filled only to 12:00, so
        // fetching resumes at day0 + DAY + 12 HOUR.
        db.insertOrReplaceDataTable(9, 0, day0, day0 + DAY, day0 + DAY, 240);
        db.insertOrReplaceDataTable(9, 0, day0 + DAY, day0 + 2 * DAY, day0 + DAY + 12 * HOUR, 240);
        range = device.doActionDBCacheLocalDataGetStatuses(start, end);
        assertEquals(day0 + DAY + 12 * HOUR + " " + (day0 + 2 * DAY), range.getStartTimestamp() + " " + range.getEndTimestamp());
        
        db.insertOrReplaceDataTable(9, 0, day0 + DAY, day0 + 2 * DAY, day0 + 2 * DAY, 240);
        // Once the second day is filled to its end, the start lies past end, which means nothing
        // is left to fetch.
        assertTrue(device.doActionDBCacheLocalDataGetStatuses(start, end).getStartTimestamp() > end);
        
        EspStatusDBCacheGenericDataDirectory directory = new EspStatusDBCacheGenericDataDirectory();
        // With no directory row for device 9 the lookup fails. Once one is added, it succeeds and
        // reports day0 + DAY as the newest time.
        assertFalse(device.doActionDBCacheLocalDataGetTimeRange(directory).isExecutedSuc());
        db.addOrUpdateTemHumDataDirectory(9, day0, day0 + DAY);
        assertTrue(device.doActionDBCacheLocalDataGetTimeRange(directory).isExecutedSuc());
        assertEquals(day0 + DAY, directory.getNewestTimeStamp());
    }
}

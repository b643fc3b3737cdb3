/*
 * Tests IOTDBManager's local storage of users, devices with per-user tokens, access-point
 * passwords, temperature and humidity summaries, data tables and data directories. initDB clears
 * the static state of every manager class by reflection before calling init, so singletons left
 * over from an earlier test are not reused. DataCacheTest calls it for the same reason.
 */
package com.espressif.iot.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.db.ap.IOTApDBManager;
import com.espressif.iot.db.data.IOTDataDBManager;
import com.espressif.iot.db.data.IOTDataDirectoryDataDBManager;
import com.espressif.iot.db.data.IOTDataTableDBManager;
import com.espressif.iot.db.device.IOTDeviceDBManager;
import com.espressif.iot.db.device.model.TokenIsOwner;
import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.DeviceDB;
import com.espressif.iot.db.softap_sta_device.IOTSoftapStaDeviceDBManager;
import com.espressif.iot.model.status.EspStatusTemHum;
import com.espressif.iot.model.status.EspStatusTemHumSummary;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IOTDBManagerTest
{
    /**
     * One day in milliseconds, 86,400,000, used as timestamps in the tables and ranges below.
     */
    static final long DAY = 24 * 60 * 60 * 1000L;
    
    /** Drops the singletons over the last test's database */
    public static IOTDBManager initDB()
        throws Exception
    {
        for (Class<?> c : new Class<?>[]{IOTDBManager.class, IOTApDBManager.class, IOTDataDBManager.class,
            IOTDataDirectoryDataDBManager.class, IOTDataTableDBManager.class, IOTDeviceDBManager.class,
            IOTSoftapStaDeviceDBManager.class, DaoMaster.class})
        {
            for (Field f : c.getDeclaredFields())
            {
                // Only non-final statics are cleared, and finals keep their values.
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()))
                {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // init runs after the reset, so it builds new singletons instead of returning the ones
        // from before.
        return IOTDBManager.init(RuntimeEnvironment.getApplication());
    }
    
    private IOTDBManager db;
    
    @Before
    public void setUp()
        throws Exception
    {
        db = initDB();
    }
    
    @Test
    public void storesUsersAndDevicesWithTheirTokens()
    {
        // The key read back for user 7 must be the one stored.
        db.insertOrReplaceUser(7, "user key");
        assertEquals("user key", db.getUserDB(7).getKey());
        // user 7 owns device 100, user 8 has it shared
        db.insertOrReplaceDevice("18:fe:34:00:00:01", "lamp", "Light", "INTERNET", true, "key7", true, 100, 7, 5,
            "v1", "v2", false);
        // The same device id with user 8 keeps a single device row but adds a second token, with
        // isOwner false.
        db.insertOrReplaceDevice("18:fe:34:00:00:01", "lamp", "Light", "INTERNET", false, "key8", true, 100, 8, 5,
            "v1", "v2", false);
        List<DeviceDB> devices = db.getIOTDeviceDBList(7);
        // User 7 sees the one shared row, whose id is 100.
        assertEquals(1, devices.size());
        DeviceDB device = devices.get(0);
        assertEquals(100L, (long)device.getId());
        // The timestamp 5 and the versions "v1" and "v2" come straight from the insert arguments.
        assertEquals("18:fe:34:00:00:01 Light lamp 5 v1 v2", device.getBssid() + " " + device.getType() + " "
            + device.getName() + " " + device.getTimestamp() + " " + device.getRom_version() + " "
            + device.getLatest_rom_version());
        TokenIsOwner owner = db.getTokenIsOwner(100, 7);
        TokenIsOwner shared = db.getTokenIsOwner(100, 8);
        assertEquals("key7 true key8 false", owner.getToken() + " " + owner.getIsOwner() + " " + shared.getToken()
            + " " + shared.getIsOwner());
        
        db.editDeviceName(100, "hall lamp");
        // The rename shows up in user 8's list because both users point to the same device row.
        assertEquals("hall lamp", db.getIOTDeviceDBList(8).get(0).getName());
        // removing user 7's key leaves the device to user 8; removing the last key removes it
        db.deleteDevice(100, 7, false);
        assertTrue(db.getIOTDeviceDBList(7).isEmpty());
        assertNull(db.getTokenIsOwner(100, 7));
        // After user 7's key is removed, device 100 still exists with its new name.
        assertEquals("hall lamp", db.getDeviceDB(100).getName());
        db.deleteDevice(100, 8, false);
        assertNull(db.getDeviceDB(100));
        db.deleteUser(7);
        assertNull(db.getUserDB(7));
    }
    
    @Test
    public void storesApPasswordsDataTablesAndDirectories()
    {
        db.addAp("aa:bb:cc:dd:ee:ff", "home", "old");
        // A second addAp for the same BSSID replaces the password. An unknown BSSID gives null.
        db.addAp("aa:bb:cc:dd:ee:ff", "home", "secret");
        assertEquals("secret", db.getApPassword("aa:bb:cc:dd:ee:ff"));
        assertNull(db.getApPassword("11:22:33:44:55:66"));
        
        EspStatusTemHumSummary summary = new EspStatusTemHumSummary();
        summary.setAt(DAY);
        summary.setXCount(1);
        db.addOrUpdateStatusDataList(100, Arrays.asList(summary));
        // the same time again updates the row: 2 readings, tem 20 and 24, hum 50 and 60
        summary.setXCount(2);
        summary.setXTotal(44);
        summary.setYCount(2);
        summary.setYTotal(110);
        db.addOrUpdateStatusDataList(100, Arrays.asList(summary));
        assertEquals(1, db.getTemHumDataCount());
        // Data is stored as "xCount,xTotal,yCount,yTotal", and the second add replaced the first
        // row instead of adding one.
        assertEquals("2,44.0,2,110.0", db.getDataDBList(100, DAY, DAY + 1).get(0).getData());
        // a dummy of a later fetch keeps the stored readings
        summary.setXCount(0);
        db.addOrUpdateStatusDataList(100, Arrays.asList(summary));
        assertEquals("2,44.0,2,110.0", db.getDataDBList(100, DAY, DAY + 1).get(0).getData());
        // The average is total divided by count: 44 / 2 = 22.0 for x and 110 / 2 = 55.0 for y.
        EspStatusTemHum average = db.getTemHumAverage(DAY, 2 * DAY, 100);
        assertEquals(22.0, average.getX(), 0);
        assertEquals(55.0, average.getY(), 0);
        // ranges are [start, end)
        assertFalse(db.isDataDBExist(100, 0, DAY));
        assertTrue(db.isDataDBExist(100, DAY, DAY + 1));
        // Deleting over [DAY, DAY + 1) removes the only summary row.
        db.deleteObseletedTemHumData(100, DAY, DAY + 1);
        assertEquals(0, db.getTemHumDataCount());
        
        db.insertOrReplaceDataTable(100, 50, DAY, 2 * DAY, DAY + 10, 240);
        db.insertOrReplaceDataTable(100, 40, 2 * DAY, 3 * DAY, 2 * DAY, 240);
        // The same device and start 2 DAY replace the row from the previous line, so two tables
        // remain, as the size check shows.
        db.insertOrReplaceDataTable(100, 60, 2 * DAY, 3 * DAY, 2 * DAY, 240);
        db.updateDataTableDBAccessedTime(100, 2 * DAY, 2 * DAY + 5, 70);
        // The table starting at DAY comes first in the obsolete list.
        assertEquals(DAY, db.getThirtyObsoletedDataTable().get(0).getStart_timestamp());
        assertEquals(2, db.getThirtyObsoletedDataTable().size());
        assertEquals(70, db.getDataTableDB(100, 2 * DAY).getLast_accessed_timestamp());
        // The index timestamp DAY + 10 is the fifth argument given when the table was inserted.
        assertEquals(DAY + 10, db.getDataTableIndexTimeStamp(100, DAY));
        db.deleteDataTableDB(100, DAY);
        assertFalse(db.isDataTableExist(100, DAY));
        // Deleting the DAY table leaves the 2 DAY one, so device 100 still has a table.
        assertTrue(db.isDataTableExist(100));
        
        db.addOrUpdateTemHumDataDirectory(100, 1000, 2000);
        // The same device updates its directory row instead of adding one, so the newest timestamp
        // becomes 3000.
        db.addOrUpdateTemHumDataDirectory(100, 1000, 3000);
        assertEquals(3000, db.getDataDirectoryDB(100).getNewest_timestamp());
        db.deleteTemHumDataDirectory(100);
        assertFalse(db.isDataDirectoryExist(100));
    }
}

/*
 * Tests the shared behaviour of EspDeviceAbs through an anonymous subclass whose URLs are null and
 * whose status actions return false, so only the base class logic does any work. The tests cover
 * saving a device to the local database and tagging it for deletion, equality by id or else by
 * BSSID, and turning timers into the posted JSON and parsing them back. The database tests start
 * from IOTDBManagerTest.initDB and read rows back through IOTDBManager.
 */
package com.espressif.iot.model.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.db.manager.IOTDBManagerTest;
import com.espressif.iot.model.devicetimer.DeviceFixedTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopPeriodTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopWeekTimer;
import com.espressif.iot.model.devicetimer.DeviceTimer;
import com.espressif.iot.model.status.EspStatusDeviceLink;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.model.user.User;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A bare subclass stands for EspDeviceGeneric, which waits for the plug/light actions */
@RunWith(RobolectricTestRunner.class)
public class EspDeviceAbsTest
{
    private static EspDeviceAbs device(long deviceId, String BSSID)
    {
        // The four overridden methods return null or false, so nothing here can reach the network.
        EspDeviceAbs device = new EspDeviceAbs()
        {
            public String getUrlGet()
            {
                return null;
            }
            
            public String getUrlPost()
            {
                return null;
            }
            
            public Boolean doActionInternetDeviceGetStatus()
            {
                return false;
            }
            
            public Boolean doActionInternetDevicePostStatus()
            {
                return false;
            }
        };
        device.setDeviceId(deviceId);
        device.setBSSID(BSSID);
        return device;
    }
    
    @Test
    public void savesItselfAndIsTaggedForDeletion()
        throws Exception
    {
        // initDB gives an empty database, so the first row for user 7 is the one saved below.
        IOTDBManager db = IOTDBManagerTest.initDB();
        EspDeviceAbs plug = device(100, "18:fe:34:00:00:01");
        plug.setUserId(7);
        plug.setDeviceName("plug");
        plug.setDeviceKey("key");
        plug.setIsOwner(true);
        EspTypeDevice type = new EspTypeDevice();
        type.setTypeByString("Plug");
        plug.setTypeDevice(type);
        // The saved status column comes from this link status, which is why the row shows
        // INTERNET.
        plug.setStatusDeviceLink(new EspStatusDeviceLink());
        plug.getStatusDeviceLink().setStatusInternet();
        plug.saveInDB();
        assertEquals("Plug plug INTERNET", db.getIOTDeviceDBList(7).get(0).getType() + " "
            + db.getIOTDeviceDBList(7).get(0).getName() + " " + db.getIOTDeviceDBList(7).get(0).getStatus());
        // The owner flag and the key are stored per pair of device id and user id.
        assertTrue(db.getTokenIsOwner(100, 7).getIsOwner());
        
        // Tagging moves the device from the user's list into the delete-tagged list, but the key
        // stays, as the next check shows.
        plug.doActionLocalStaDeleteTag();
        assertTrue(db.getIOTDeviceDBList(7).isEmpty());
        assertEquals(100L, (long)db.getIOTDeviceDeleteTaggedDBList(7).get(0).getId());
        // the key stays for the delete on the server
        assertEquals("key", db.getTokenIsOwner(100, 7).getToken());
        
        // Saving again puts the device back in the user's list.
        plug.saveInDB();
        assertEquals(1, db.getIOTDeviceDBList(7).size());
        // a scanned device (no id, no user) tags the logged-in user's device with its BSSID
        EspDeviceAbs scanned = device(0, "18:fe:34:00:00:01");
        // The scanned device has no user id, so the tag uses the user id of User.getInstance(),
        // set here to 7, and matches the device by BSSID. The tagged list then holds exactly one
        // entry.
        User.getInstance().setUserId(7);
        scanned.doActionLocalStaDeleteTagByBSSID();
        assertEquals(1, db.getIOTDeviceDeleteTaggedDBList(7).size());
    }
    
    @Test
    public void isTheSameDeviceByIdOrElseByBSSID()
    {
        // Two non-zero ids compare by id alone, and hashCode follows the id. An id against 0 is
        // unequal even with the same BSSID. Two zero ids compare by BSSID, and two null BSSIDs are
        // not equal.
        assertEquals(device(5, "18:fe:34:00:00:01"), device(5, "18:fe:34:00:00:02"));
        assertEquals(device(5, "a").hashCode(), device(5, "b").hashCode());
        assertFalse(device(5, "18:fe:34:00:00:01").equals(device(6, "18:fe:34:00:00:01")));
        assertFalse(device(5, "18:fe:34:00:00:01").equals(device(0, "18:fe:34:00:00:01")));
        assertEquals(device(0, "18:fe:34:00:00:01"), device(0, "18:fe:34:00:00:01"));
        assertEquals(device(0, "a").hashCode(), device(0, "a").hashCode());
        assertFalse(device(0, "18:fe:34:00:00:01").equals(device(0, "18:fe:34:00:00:02")));
        assertFalse(device(0, null).equals(device(0, null)));
    }
    
    @Test
    public void timersTurnIntoThePostedJSONAndBack()
        throws JSONException
    {
        EspDeviceAbs device = device(1, "a");
        // With no timer set, there is nothing to post, so the JSON is null.
        assertNull(device.getTimerJSONObjectPost());
        // a new timer goes out without an id, so the post action creates it
        device.setTimerPost(new DeviceFixedTimer(0, "turn_on", "2026-12-24 18:00:00"));
        // A timer with id 0 is sent without an "id" key.
        assertFalse(device.getTimerJSONObjectPost().getJSONArray("timers").getJSONObject(0).has("id"));
        for (DeviceTimer timer : new DeviceTimer[]{new DeviceFixedTimer(3, "turn_on", "2026-12-24 18:00:00"),
            new DeviceLoopPeriodTimer(4, "turn_off", 30), new DeviceLoopWeekTimer(5, "turn_on", "1,3,5", "07:30")})
        {
            device.setTimerPost(timer);
            JSONObject json = device.getTimerJSONObjectPost().getJSONArray("timers").getJSONObject(0);
            // Reparsing from the string builds the timer from a new object. Comparing type, id and
            // toString together checks the fixed, period and week forms each way.
            DeviceTimer back = DeviceTimer.createDeviceTimer(new JSONObject(json.toString()));
            assertEquals(timer.getTimerType() + timer.getId() + timer, back.getTimerType() + back.getId() + back);
        }
        try
        {
            // An unknown type is rejected with a JSONException, and fail() is reached only if
            // nothing is thrown.
            DeviceTimer.createDeviceTimer(new JSONObject("{\"id\":1,\"type\":\"SOMETIME\",\"action\":\"x\"}"));
            fail();
        }
        catch (JSONException expected)
        {
        }
    }
}

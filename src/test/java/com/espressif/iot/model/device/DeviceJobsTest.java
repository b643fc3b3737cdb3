/*
 * Drives the device model classes end to end against the DeviceCloud server. Each test gets a
 * fresh database and a logged-in user, activates devices through UserJobsTest.newDevice, then
 * calls their doAction methods and checks the return values, the local database and the objects'
 * status. Internet actions reach the cloud with the device key. Local actions talk to a WifiDevice
 * that answers for the device's BSSID, and every test stops that WifiDevice in a finally block.
 * The copy helper builds a second object for the same device, so a test can see what another
 * holder of that device reads back.
 */
package com.espressif.iot.model.device;

import static com.espressif.iot.model.user.UserJobsTest.newDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.devicetimer.DeviceFixedTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopWeekTimer;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaEnum;
import com.espressif.iot.model.status.EspStatusEnum;
import com.espressif.iot.model.status.EspStatusLight;
import com.espressif.iot.model.status.EspStatusPlug;
import com.espressif.iot.model.user.User;
import com.espressif.iot.model.user.UserJobsTest;
import com.espressif.iot.ui.softap_sta_support.task.setting.GetDeviceInfoTaskSyn;
import com.ralvenor.threadpool.TwinsThreadPool;

import java.net.InetAddress;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.WifiDevice;

/** The device classes' jobs against the device-cloud and Wi-Fi device stand-ins */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest
{
    @Before
    public void setUp()
        throws Exception
    {
        // setUpCloud must come first because newUser needs the cloud running. newUser leaves
        // User.getInstance() logged in, and newDevice relies on that login in every test.
        UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
    }
    
    /** A copy of the device as another screen would hold it: same key, fresh status */
    private static EspDeviceGeneric copy(EspDeviceGeneric device)
    {
        // The type string goes back into the createDevice factory, which is why callers can cast
        // the result to EspDevicePlug or EspDeviceLight just as they cast the original.
        return EspDeviceGeneric.createDevice(device.getBSSID(), device.getDeviceName(), device.getTypeDevice()
            .getTypeString(), device.getIsOwner(), device.getDeviceKey(), device.getDeviceId(), device.getUserId(), null, null);
    }
    
    @Test
    public void renameRefreshRebootOnlineStatusDelete()
        throws Exception
    {
        // The cast shows that ptype 23701 makes the factory return an EspDevicePlug. newDevice has
        // already activated it, so the logged-in user owns it.
        EspDevicePlug plug = (EspDevicePlug)newDevice(23701);
        assertTrue(plug.getIsOwner());
        // The device is saved before the edit because the assertion after the edit reads the name
        // from the local database row for this id.
        plug.saveInDB();
        plug.setDeviceName("lamp plug");
        assertTrue(plug.doActionInternetDeviceEdit());
        assertEquals("lamp plug", IOTDBManager.getInstance().getDeviceDB(plug.getDeviceId()).getName());
        // Synchronizing from the server shows that the rename reached the cloud and not only the
        // local row.
        assertTrue(User.getInstance().doActionInternetDevicesSynchronizeFromServer());
        assertEquals("lamp plug", User.getInstance().getDeviceSynchronizedList().get(0).getDeviceName());
        // With the BSSID cleared, only the following get from the server can supply the value
        // compared on the next line.
        plug.setBSSID(null);
        assertTrue(plug.doActionInternetDeviceGetFromServer());
        assertEquals(User.getInstance().getDeviceSynchronizedList().get(0).getBSSID(), plug.getBSSID());
        // The rom version is the "v1.0" that newDevice posted at activation, and the latest
        // version comes from the cloud, which gives "v1.0 v1.1".
        assertEquals("v1.0 v1.1", plug.getRomVersion() + " " + plug.getLatestRomVersion());
        assertTrue(plug.doActionInternetDeviceReboot());
        
        // online once it has a state at the cloud
        assertFalse(plug.doActionInternetDeviceIsOnline());
        // Before any state is posted, the online check returns false and also sets the link status
        // to OFFLINE.
        assertEquals(EspStatusEnum.OFFLINE, plug.getStatusDeviceLink().getStatusEnum());
        plug.getStatusPlug().setIsOn(true);
        assertTrue(plug.doActionInternetPlugPostStatus());
        // The copy starts with a fresh status, so INTERNET and isOn true can only come from the
        // state that plug posted.
        EspDevicePlug other = (EspDevicePlug)copy(plug);
        assertTrue(other.doActionInternetDeviceIsOnline());
        assertEquals(EspStatusEnum.INTERNET, other.getStatusDeviceLink().getStatusEnum());
        assertTrue(other.getStatusPlug().isOn());
        
        // The cast shows that ptype 45772 gives an EspDeviceLight.
        EspDeviceLight light = (EspDeviceLight)newDevice(45772);
        EspStatusLight colour = new EspStatusLight();
        colour.setRed(200);
        colour.setGreen(10);
        colour.setBlue(30);
        colour.setFrequency(50);
        // Red 200, green 10, blue 30 and frequency 50 are posted. Comparing toString against a
        // fresh copy's fetched status checks all four values at once.
        light.getStatusLight().setStatus(colour);
        assertTrue(light.doActionInternetLightPostStatus());
        EspDeviceLight otherLight = (EspDeviceLight)copy(light);
        assertTrue(otherLight.doActionInternetLightGetStatus());
        assertEquals(colour.toString(), otherLight.getStatusLight().toString());
        
        // a deleted key is refused from then on
        assertTrue(plug.doActionInternetDeviceDelete());
        // Once the key is deleted, every internet action with it fails, including through the
        // copy, which holds the same key.
        assertFalse(plug.doActionInternetDeviceReboot());
        assertFalse(other.doActionInternetPlugGetStatus());
        plug.setDeviceName("gone");
        assertFalse(plug.doActionInternetDeviceEdit());
        // The refused edit leaves the local row untouched, so it still has the name from the
        // earlier successful edit.
        assertEquals("lamp plug", IOTDBManager.getInstance().getDeviceDB(plug.getDeviceId()).getName());
    }
    
    @Test
    public void deviceOfTheGenericTypeIsCreatedAndLoaded()
        throws Exception
    {
        // This ptype gives the "Generic" type string checked below.
        EspDeviceGeneric generic = newDevice(98765);
        generic.saveInDB();
        long userId = User.getInstance().getUserId();
        // loadDeviceList rebuilds devices from the database, and the class check shows that the
        // generic type maps to EspDeviceGeneric itself rather than to a subclass.
        assertEquals(EspDeviceGeneric.class, EspDeviceGeneric.loadDeviceList(userId).get(0).getClass());
        assertEquals("Generic", EspDeviceGeneric.loadDevice(userId, generic.getDeviceId()).getTypeDevice().getTypeString());
    }
    
    @Test
    public void timersGetPostDelete()
        throws Exception
    {
        EspDeviceGeneric plug = newDevice(23701);
        // A newly activated device has no timers, so the get succeeds with an empty list.
        assertTrue(plug.doActionInternetDeviceGetTimers());
        assertTrue(plug.getTimerList().isEmpty());
        // Id 0 makes the post create a new timer. The id the cloud assigns is read back by the get
        // that follows.
        plug.setTimerPost(new DeviceFixedTimer(0, "turn_on", "2030-01-01 08:00:00"));
        assertTrue(plug.doActionInternetDevicePostTimers());
        assertTrue(plug.doActionInternetDeviceGetTimers());
        long id = plug.getTimerList().get(0).getId();
        assertTrue(id > 0);
        // Posting with the existing id replaces that timer instead of adding one, and the size
        // check of 1 below confirms this.
        plug.setTimerPost(new DeviceLoopWeekTimer(id, "turn_off", "1,3,5", "22:00"));
        assertTrue(plug.doActionInternetDevicePostTimers());
        assertTrue(plug.doActionInternetDeviceGetTimers());
        assertEquals("weekdays 1,3,5 at 22:00: turn_off", plug.getTimerList().get(0).toString());
        assertEquals(1, plug.getTimerList().size());
        assertTrue(plug.doActionInternetDeviceDeleteTimers(id));
        // A second delete of the same id is refused because the timer no longer exists.
        assertFalse(plug.doActionInternetDeviceDeleteTimers(id));
        assertTrue(plug.doActionInternetDeviceGetTimers());
        assertTrue(plug.getTimerList().isEmpty());
    }
    
    @Test
    public void plugAndLightOnTheLan()
        throws Exception
    {
        // Until a WifiDevice answers for this BSSID, the local get fails.
        EspDevicePlug plug = (EspDevicePlug)copy(newDevice(23701));
        assertFalse(plug.doActionLocalPlugGetStatus());
        // The WifiDevice answers as a "Plug" for this BSSID. The finally block stops it even when
        // an assertion fails.
        WifiDevice device = new WifiDevice(plug.getBSSID(), "Plug");
        try
        {
            plug.getStatusPlug().setIsOn(true);
            assertTrue(plug.doActionLocalPlugPostStatus());
            // Setting false locally before the get means the true checked next must come from the
            // device.
            plug.getStatusPlug().setIsOn(false);
            assertTrue(plug.doActionLocalPlugGetStatus());
            assertTrue(plug.getStatusPlug().isOn());
            // a plug has no light
            EspDeviceLight light = new EspDeviceLight();
            light.setStatusLight(new EspStatusLight());
            // A light pointed at the plug's address gets a refusal, because that device answers
            // only as a plug.
            light.setInetAddress(plug.getInetAddress());
            assertFalse(light.doActionLocalLightGetStatus());
        }
        finally
        {
            device.stop();
        }
        EspDeviceLight light = (EspDeviceLight)copy(newDevice(45772));
        device = new WifiDevice(light.getBSSID(), "Light");
        try
        {
            light.getStatusLight().setRed(7);
            light.getStatusLight().setFrequency(60);
            assertTrue(light.doActionLocalLightPostStatus());
            // The copy holds a fresh light status, so matching toString shows that red 7 and
            // frequency 60 were stored on the device and read back.
            EspDeviceLight other = (EspDeviceLight)copy(light);
            assertTrue(other.doActionLocalLightGetStatus());
            assertEquals(light.getStatusLight().toString(), other.getStatusLight().toString());
        }
        finally
        {
            device.stop();
        }
    }
    
    @Test
    public void softapConfigureThenActivate()
        throws Exception
    {
        // The station side answers for this BSSID. The softap object is created with the loopback
        // address and a BSSID that differs from it only in its first byte.
        WifiDevice wifiDevice = new WifiDevice("18:fe:34:12:34:56", "Light");
        try
        {
            EspDeviceGenericSoftapSta softap =
                EspDeviceGenericSoftapSta.createEspDeviceSta(InetAddress.getLoopbackAddress(),
                    "1a:fe:34:12:34:56",
                    EspTypeSoftapStaEnum.LIGHT,
                    null,
                    null);
            // The configure call sends the SSID and password to the device, and WifiDevice records
            // them as stationSsid and stationPassword.
            assertTrue(softap.doActionSoftapStaConfigure("home", "secret"));
            assertEquals("home secret", wifiDevice.stationSsid + " " + wifiDevice.stationPassword);
            // The device starts unowned, with no key and id 0, under the station BSSID. Activation
            // makes the user the owner, and a second activation of the same device is refused.
            EspDeviceGeneric light =
                EspDeviceGeneric.createDevice("18:fe:34:12:34:56", "new", "Light", false, null, 0, User.getInstance()
                    .getUserId(), null, null);
            assertTrue(light.doActionInternetDeviceActivate());
            assertTrue(light.getIsOwner());
            assertFalse(light.doActionInternetDeviceActivate());
        }
        finally
        {
            wifiDevice.stop();
        }
    }
    
    @Test
    public void softapInfoPollingEndsOnCancel()
        throws Exception
    {
        // Polling starts on a single-thread pool and is cancelled after 300 ms, before any device
        // exists. The device appears only afterwards, so a type string still null 1.5 s later
        // shows that polling stopped on cancel.
        GetDeviceInfoTaskSyn info = new GetDeviceInfoTaskSyn("info", TwinsThreadPool.createSingleThreadPool());
        info.executeSyn();
        Thread.sleep(300);
        info.cancel(true);
        WifiDevice wifiDevice = new WifiDevice("18:fe:34:12:34:57", "Plug");
        try
        {
            Thread.sleep(1500);
            assertNull(info.getDeviceTypeStr());
        }
        finally
        {
            wifiDevice.stop();
        }
    }
    
    /** Uploads readings as the sensor does: {at (seconds), x, y} */
    static void upload(EspDeviceData device, double... atXY)
        throws Exception
    {
        JSONArray points = new JSONArray();
        // Each reading takes three values, so i steps by 3, and atXY must hold a multiple of
        // three.
        for (int i = 0; i < atXY.length; i += 3)
        {
            // Casting to long drops any fraction, so "at" is sent as whole seconds.
            points.put(new JSONObject().put("at", (long)atXY[i]).put("x", atXY[i + 1]).put("y", atXY[i + 2]));
        }
        // The readings go to the device's own get URL, authorized with its key, as the device
        // itself would send them.
        Administrator.getInstance().restPostJSONSyn(device.getUrlGet(), new JSONObject().put("datapoints", points),
            "Authorization", "token " + device.getDeviceKey());
    }
    
    @Test
    public void temHumAndGasSirenStatus()
        throws Exception
    {
        // Time is in seconds here, matching the "at" values of the readings.
        long now = System.currentTimeMillis() / 1000;
        EspDeviceTemHum temHum = (EspDeviceTemHum)newDevice(12335);
        // With no readings uploaded yet, the status get fails.
        assertFalse(temHum.doActionInternetTemHumGetStatus());
        // Two readings are uploaded, from 60 s and 600 s ago, and the newer one becomes the
        // status.
        upload(temHum, now - 60, 21.5, 40, now - 600, 19, 45);
        assertTrue(temHum.doActionInternetDeviceGetStatus());
        // getAt returns milliseconds, hence (now - 60) * 1000. Y is a double, so 40 prints as
        // 40.0.
        assertEquals((now - 60) * 1000 + " 21.5 40.0", temHum.getStatusTemHum().getAt() + " "
            + temHum.getStatusTemHum().getX() + " " + temHum.getStatusTemHum().getY());
        EspDeviceGasSiren gas = (EspDeviceGasSiren)newDevice(3835);
        upload(gas, now - 5, 700, 0);
        assertTrue(gas.doActionInternetGasSirenGetStatus());
        // A delta of 0 requires the reading to come back exactly as 700.
        assertEquals(700, gas.getStatusGasSiren().getX(), 0);
        // With a reading uploaded 5 s earlier, the online check succeeds.
        assertTrue(gas.doActionInternetDeviceIsOnline());
    }
}

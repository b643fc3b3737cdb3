/*
 * Exercises User's account jobs against the DeviceCloud server and provides helpers that the other
 * tests call. setUpCloud resets the database and starts the cloud. newUser registers and logs in a
 * random user. newDevice makes the cloud see a device and then activates it for that user. The
 * helpers share state through the User singleton, so they must run in that order, and every test
 * gets a fresh cloud and database from setUp.
 */
package com.espressif.iot.model.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.db.manager.IOTDBManagerTest;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.util.ConfigUtil;
import com.espressif.iot.util.RandomUtil;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceCloud;

/** The user's jobs against the device-cloud stand-in */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest
{
    /**
     * The number of milliseconds in a day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    
    private User user;
    
    /** A fresh database, the cloud, and the user object */
    public static User setUpCloud()
        throws Exception
    {
        // The database is reset before the cloud starts, and User.init is bound to the Robolectric
        // application. The return value is the singleton itself.
        IOTDBManagerTest.initDB();
        DeviceCloud.start();
        return User.init(RuntimeEnvironment.getApplication());
    }
    
    /** Registers and logs in a new user */
    public static User newUser()
    {
        // The first 10 characters of a random token, prefixed with "u", serve as the name, the
        // local part of the email and the password, so each call creates a new account.
        String name = "u" + RandomUtil.random40().substring(0, 10);
        User user = User.getInstance();
        // Logging in after joining leaves the user's id and key in the singleton, which later
        // cloud calls use.
        assertTrue(user.doActionInternetUserJoinInt(name, name + "@163.com", name));
        assertTrue(user.doActionInternetUserLogin(name + "@163.com", name));
        return user;
    }
    
    /** A device of the type that shows itself to the cloud, as it does when configured, and that the user activates */
    public static EspDeviceGeneric newDevice(int ptype)
        throws Exception
    {
        String token = RandomUtil.random40();
        // The BSSID keeps a fixed first three pairs, and the last three are taken from the first
        // six characters of a random token.
        return newDevice(ptype, "18:fe:34:" + token.substring(0, 2) + ":" + token.substring(2, 4) + ":" + token.substring(4, 6));
    }
    
    public static EspDeviceGeneric newDevice(int ptype, String BSSID)
        throws Exception
    {
        String token = RandomUtil.random40();
        // The device announces itself with its token, BSSID, ptype and rom_version "v1.0", without
        // any Authorization header. The reply is ignored.
        Administrator.getInstance().restPostJSONSyn("https://iot.vendor.example/v1/device/activate/",
            new JSONObject().put("token", token).put("bssid", BSSID).put("ptype", ptype).put("rom_version", "v1.0"));
        // Setting the same token on the user is what lets the activation below succeed for the
        // device the cloud has just seen.
        User.getInstance().setTempToken(token);
        EspTypeDevice type = new EspTypeDevice();
        // The type string from the serial is passed to createDevice, which picks the subclass.
        type.setTypeBySerial(ptype);
        EspDeviceGeneric device =
            EspDeviceGeneric.createDevice(BSSID, "dev", type.getTypeString(), false, null, 0, User.getInstance()
                .getUserId(), null, null);
        assertTrue(device.doActionInternetDeviceActivate());
        return device;
    }
    
    @Before
    public void setUp()
        throws Exception
    {
        user = setUpCloud();
    }
    
    @Test
    public void registerLoginSynchronizeLogout()
        throws Exception
    {
        User user = newUser();
        assertEquals("logged in", user.getLoginMessage());
        assertTrue(user.getUserId() > 0);
        // Logging in also stores the user's key in the local database row for that id.
        assertEquals(user.getUserKey(), IOTDBManager.getInstance().getUserDB(user.getUserId()).getKey());
        EspDeviceGeneric plug = newDevice(23701);
        
        // no password, and a wrong one: refused with the server's message
        assertFalse(user.doActionInternetUserJoinInt("x", "x@163.com", null));
        assertEquals("username, email and password are required", user.getJoinMessage());
        assertFalse(user.doActionInternetUserLogin("nobody@163.com", "pw"));
        assertEquals("wrong email or password", user.getLoginMessage());
        
        // The loop runs the new synchronize once and the old one once. The list is cleared first,
        // so each result comes from that call alone.
        for (int old = 0; old < 2; old++)
        {
            user.setDeviceSynchronizedList(null);
            assertTrue(old == 0 ? user.doActionInternetDevicesSynchronizeFromServer()
                : user.doActionInternetDevicesSynchronizeFromServerOld());
            List<EspDeviceGeneric> list = user.getDeviceSynchronizedList();
            assertEquals(1, list.size());
            // The devices compare equal by id, so this matches the activated plug.
            assertEquals(plug, list.get(0));
            assertEquals("Plug", list.get(0).getTypeDevice().getTypeString());
            assertEquals(plug.getDeviceKey(), list.get(0).getDeviceKey());
            assertTrue(list.get(0).getIsOwner());
        }
        
        // the session comes back from the local database, until logout
        long userId = user.getUserId();
        // Only the id is kept in ConfigUtil and the key is cleared, so the local login must
        // restore the key from the database row.
        ConfigUtil.putLong("user_id", userId);
        user.setUserKey(null);
        assertTrue(user.doActionLocalUserLogin());
        assertEquals(IOTDBManager.getInstance().getUserDB(userId).getKey(), user.getUserKey());
        String key = user.getUserKey();
        // Logout clears the key, after which the local login fails.
        assertTrue(user.doActionInternetUserLogout());
        assertNull(user.getUserKey());
        assertFalse(user.doActionLocalUserLogin());
        // With the old key restored in memory, the cloud refuses to synchronize after logout.
        user.setUserKey(key);
        assertFalse(user.doActionInternetDevicesSynchronizeFromServer());
    }
    
    @Test
    public void serverTimeAndToday()
    {
        // The server time must be within 5 s of the local clock.
        assertTrue(user.doActionInternetUserGetTime());
        assertTrue(user.getIsTimestampFromServer());
        assertTrue(Math.abs(user.getTimeStampFromServer() - System.currentTimeMillis()) < 5000);
        user.setTimeStampIsToday(System.currentTimeMillis());
        assertTrue(user.doEspActionInternetUserIsDateToday());
        // A timestamp one DAY earlier is not today, and getIsDateToday keeps the last result.
        user.setTimeStampIsToday(System.currentTimeMillis() - DAY);
        assertFalse(user.doEspActionInternetUserIsDateToday());
        assertFalse(user.getIsDateToday());
    }
    
    @Test
    public void shareAndAcquire()
        throws Exception
    {
        // This call and the one at 655 log into the same User singleton, so friend is that object
        // now logged in as the second user.
        newUser();
        EspDeviceGeneric light = newDevice(45772);
        assertTrue(light.doActionInternetDeviceGenShareKey());
        User friend = newUser();
        friend.setSharedKey(light.getShareKey());
        // The friend acquires the device through the share key generated by its owner.
        assertTrue(friend.doActionInternetUserAcquireShare());
        assertTrue(friend.doActionInternetDevicesSynchronizeFromServer());
        assertEquals(light, friend.getDeviceSynchronizedList().get(0));
        assertFalse(friend.getDeviceSynchronizedList().get(0).getIsOwner());
        // a share key serves once; a shared key can't share on
        assertFalse(friend.doActionInternetUserAcquireShare());
        assertFalse(friend.getDeviceSynchronizedList().get(0).doActionInternetDeviceGenShareKey());
        assertNull(friend.getDeviceSynchronizedList().get(0).getShareKey());
    }
    
    @Test
    public void checkUpgradeAndUpgrade()
        throws Exception
    {
        // The user field is the same singleton, so its calls below act for the user logged in
        // here.
        newUser();
        EspDeviceGeneric plug = newDevice(23701);
        // The device is saved first so that the upgrade check can write the latest version into
        // the device's local row.
        plug.saveInDB();
        assertTrue(user.doActionInternetDevicesCheckUpgrade());
        assertEquals("v1.1", IOTDBManager.getInstance().getDeviceDB(plug.getDeviceId()).getLatest_rom_version());
        // After the upgrade, rom_version matches the latest version, so a second check finds
        // nothing to upgrade and returns false.
        assertTrue(user.doActionInternetDevicesUpgrade());
        assertEquals("v1.1", IOTDBManager.getInstance().getDeviceDB(plug.getDeviceId()).getRom_version());
        assertFalse(user.doActionInternetDevicesCheckUpgrade());
        assertTrue(plug.doActionInternetDeviceGetFromServer());
        assertEquals("v1.1", plug.getRomVersion());
    }
}

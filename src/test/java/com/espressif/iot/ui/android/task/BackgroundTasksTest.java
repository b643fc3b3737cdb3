/*
 * Runs the app's background tasks directly under Robolectric: the synchronizing task, which makes
 * the local device list match the server's and broadcasts a refresh; the deleting task, which
 * removes delete-tagged devices at the server; and WifiConnectCheckerHelper, which broadcasts its
 * outcomes. listen() registers a receiver that collects the matching broadcasts into a list, and
 * the tests read that list after idling the main looper, where the broadcasts are delivered. Each
 * task is run only after User.setIsInitiatedTrue(); tearDown sets that static flag back and clears
 * EspDevicesUIManager, so the state does not carry into other tests.
 */
package com.espressif.iot.ui.android.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.user.User;
import com.espressif.iot.model.user.UserJobsTest;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.taskphy.softap_sta_support.WifiConnectCheckerHelper;
import com.espressif.iot.ui.android.device.EspDevicesUIManager;
import com.espressif.iot.ui.android.task.deleting.DeletingPeriodFixedDelayAsynBackgroundForeverTask;
import com.espressif.iot.ui.android.task.synchronizing.SynchronizingPeriodFixedDelayAsynBackgroundForeverTask;
import com.espressif.iot.ui.android.task.synchronizing.SynchronizingPeriodFixedDelayHelper;
import com.ralvenor.threadpool.ScheduledThreadPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.ShadowWifi;

/** The background tasks: the server's device list into the local one, deleting at the server, the Wi-Fi check */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTasksTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    
    /** The broadcasts of these actions that reach the app */
    private List<Intent> listen(String... actions)
    {
        // The receiver appends on the main thread, so entries appear only once the test idles the
        // main looper; the index of an entry follows the order in which the broadcasts arrived.
        final List<Intent> received = new ArrayList<Intent>();
        IntentFilter filter = new IntentFilter();
        for (String action : actions)
        {
            filter.addAction(action);
        }
        context.registerReceiver(new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                received.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        return received;
    }
    
    @After
    public void tearDown()
        throws Exception
    {
        // the user stays logged out for the tasks of the other tests' Applications
        Field initiated = User.class.getDeclaredField("IsInitiated");
        initiated.setAccessible(true);
        // The private static IsInitiated flag is written back to false by reflection.
        initiated.set(null, false);
        // The UI manager is a singleton and would otherwise keep this test's devices.
        EspDevicesUIManager.getInstance().clear();
    }
    
    @Test
    public void serverDeviceListReachesTheLocalList()
        throws Exception
    {
        SynchronizingPeriodFixedDelayHelper.getInstance();
        User user = UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
        EspDeviceGeneric removed = UserJobsTest.newDevice(23701);
        // The device is saved locally and added to the UI manager, then deleted at the server
        // below, so the sync must remove it from the local list.
        removed.saveInDB();
        EspDevicesUIManager.getInstance().addDevicesIfDBListAbsent(EspDeviceGeneric.loadDeviceList(user.getUserId()));
        assertTrue(removed.doActionInternetDeviceDelete());
        // This device exists only at the server, so the sync must add it locally.
        EspDeviceGeneric added = UserJobsTest.newDevice(45772);
        // Listening starts before the task runs, so its broadcast is not missed.
        List<Intent> received = listen("espressif.action.refresh.devices.list");
        
        User.setIsInitiatedTrue();
        SynchronizingPeriodFixedDelayAsynBackgroundForeverTask task =
            new SynchronizingPeriodFixedDelayAsynBackgroundForeverTask("sync", ScheduledThreadPool.getInstance(), 0, 1,
                TimeUnit.SECONDS)
            {
            };
        task.run();
        // Idling the main looper delivers the broadcast the task sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The local list must now hold exactly the server-only device and nothing else.
        assertEquals(Arrays.asList(added), EspDeviceGeneric.loadDeviceList(user.getUserId()));
        assertTrue(received.get(0).getBooleanExtra("need_refresh_list", false));
        
        // scheduled, the task syncs at once and cancels itself; pausing it then returns
        task.doExecuteInstantlyAsyn();
        task.executeFixedDelayAsyn();
        // Polls every 20 ms, for at most 5 s, until the scheduled task reports that it is done.
        for (long end = System.currentTimeMillis() + 5000; !task.isDone() && System.currentTimeMillis() < end;)
        {
            Thread.sleep(20);
        }
        // pauseSyn runs on its own thread and is joined with a 5 s limit, so a pause that blocks
        // fails the assertion instead of hanging the test.
        Thread pause = new Thread(task::pauseSyn);
        pause.start();
        pause.join(5000);
        assertTrue(task.isDone() && !pause.isAlive());
    }
    
    @Test
    public void deviceDeletedInTheAppIsDeletedAtTheServer()
        throws Exception
    {
        User user = UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
        EspDeviceGeneric plug = UserJobsTest.newDevice(23701);
        plug.saveInDB();
        // The device is only tagged for deletion locally; the server still has it until the
        // deleting task runs.
        plug.doActionLocalStaDeleteTag();
        
        User.setIsInitiatedTrue();
        new DeletingPeriodFixedDelayAsynBackgroundForeverTask("delete", ScheduledThreadPool.getInstance(), 0, 1,
            TimeUnit.SECONDS)
        {
        }.run();
        // After the run no device of the user is left tagged for deletion.
        assertTrue(EspDeviceGeneric.loadDeleteTaggedDeviceList(user.getUserId()).isEmpty());
        assertTrue(user.doActionInternetDevicesSynchronizeFromServer());
        // A fresh sync from the server finds no devices, so the delete reached the server.
        assertTrue(user.getDeviceSynchronizedList().isEmpty());
    }
    
    @Test
    public void wifiCheckBroadcastsPasswordRequestAndSuccess()
        throws Exception
    {
        // the Application's onCreate made WifiAdmin on an earlier test's Application
        Field instance = WifiAdmin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // init() now binds WifiAdmin to this test's context.
        WifiAdmin.init(context);
        // The three actions the checker broadcasts; the test expects the first broadcast to be the
        // password request and the next two to be successes.
        List<Intent> received = listen("pop_wifi_password_setting", "wifi_connected_succeed", "wifi_connected_fail");
        
        // auto-connect to a secured network the phone doesn't know asks for its password
        WifiConnectCheckerHelper.getInstance().start("home", false, WifiCipherType.WIFICIPHER_WPA, null, true);
        // Waits up to 5 s, idling the main looper, until the first broadcast arrives.
        for (long end = System.currentTimeMillis() + 5000; received.isEmpty() && System.currentTimeMillis() < end;)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The request carries the SSID and the cipher type's enum name as string extras.
        assertEquals("pop_wifi_password_setting home WIFICIPHER_WPA", received.get(0).getAction() + " "
            + received.get(0).getStringExtra("SSID") + " " + received.get(0).getStringExtra("WifiCipherType"));
        
        // with the password the phone joins it, once the checker has asked
        WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(new ArrayList<ScanResult>()); // "home" is not seen: the test joins it
        // This time the call carries the password "secret".
        WifiConnectCheckerHelper.getInstance().start("home", false, WifiCipherType.WIFICIPHER_WPA, "secret", false);
        for (long end = System.currentTimeMillis() + 5000; received.size() < 2 && System.currentTimeMillis() < end;)
        {
            // Once the checker has added a configured network and the phone is not yet on "home",
            // the loop simulates the join by setting a WifiInfo for "home" with that network's id;
            // the check keeps it from being set again on later passes.
            if (!wifiManager.getConfiguredNetworks().isEmpty() && !wifiManager.getConnectionInfo().getSSID().contains("home"))
            {
                WifiInfo info = ShadowWifiInfo.newInstance();
                shadowOf(info).setSSID("home");
                shadowOf(info).setNetworkId(wifiManager.getConfiguredNetworks().get(0).networkId);
                shadowOf(wifiManager).setConnectionInfo(info);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The second broadcast must be a success for "home".
        assertEquals("wifi_connected_succeed home", received.get(1).getAction() + " " + received.get(1).getStringExtra("SSID"));
        
        // the phone is already on "home" when the checker starts: auto-connect rejoins it
        ScanResult home = new ScanResult();
        home.SSID = "home";
        // Now "home" is in the scan results and the password map knows its password.
        shadowOf(wifiManager).setScanResults(Arrays.asList(home));
        ShadowWifi.PASSWORDS.put("home", "secret");
        WifiConnectCheckerHelper.getInstance().start("home", false, WifiCipherType.WIFICIPHER_WPA, null, true);
        for (long end = System.currentTimeMillis() + 5000; received.size() < 3 && System.currentTimeMillis() < end;)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The third broadcast must again be a success for "home".
        assertEquals("wifi_connected_succeed home", received.get(2).getAction() + " " + received.get(2).getStringExtra("SSID"));
    }
}

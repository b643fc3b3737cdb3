/*
 * Drives the device screens end to end under Robolectric, with a fresh user registered and logged
 * in by setUp for every test. Each test builds activities, clicks their views and follows the
 * intents they start. started() takes the next started intent of a wanted class, builds that
 * activity from it and keeps the controller in the static field last, so a test can later tear
 * that screen down. waitFor() idles the main looper until a condition holds, which lets background
 * work post its results to the views. provision() sets the scan results and the simulated device,
 * then walks the scan, setting and config screens in that order.
 */
package com.espressif.iot.ui.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.user.User;
import com.espressif.iot.model.user.UserJobsTest;
import com.espressif.iot.net.lan.wifi.WifiAdmin;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.ui.android.login.LoginActivity;
import com.espressif.iot.ui.android.task.deleting.DeletingPeriodFixedDelayAsynBackgroundForeverTask;
import com.espressif.iot.util.RandomUtil;
import com.elvinor.tianran.R;
import com.ralvenor.threadpool.ScheduledThreadPool;
import com.rendara.tongfuzhineng.tianran.ui.ScanWifi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.ShadowWifi;
import standin.WifiDevice;

/** The device-layer screens: device list, logout and login, scan and provisioning */
@RunWith(RobolectricTestRunner.class)
public class DevicesListJobsTest
{
    /**
     * Serves as the user name and the password, and with a suffix as the e-mail, so the logout
     * test can type the same credentials back into the login screen.
     */
    private String name;
    
    /**
     * Set only when provision() is called with present true; tearDown stops it, and the failure
     * test stops and nulls it itself before provisioning again.
     */
    private WifiDevice device;
    
    /**
     * Static because started() is static; the failure test pauses, stops and destroys this
     * controller to close the first config screen before provisioning a second time.
     */
    private static ActivityController<?> last;
    
    @Before
    public void setUp()
        throws Exception
    {
        // Android creates a bound service and hands its binder to the client
        System.setProperty("robolectric.bindRealServices", "true");
        UserJobsTest.setUpCloud();
        // The name is "u" plus the first ten characters of RandomUtil.random40(); substring throws
        // if that string is shorter than ten characters.
        name = "u" + RandomUtil.random40().substring(0, 10);
        // Registration and login are both asserted, so a failure at the cloud stops the test here
        // instead of surfacing later as a missing screen or an empty list.
        assertTrue(User.getInstance().doActionInternetUserJoinInt(name, name + "@163.com", name));
        assertTrue(User.getInstance().doActionInternetUserLogin(name + "@163.com", name));
    }
    
    @After
    public void tearDown()
    {
        // Cleared so the property does not leak into other test classes that run in the same JVM.
        System.clearProperty("robolectric.bindRealServices");
        if (device != null)
        {
            device.stop();
        }
    }
    
    /** Runs the main looper until the condition holds */
    private static void waitFor(Callable<Boolean> condition)
        throws Exception
    {
        // Each pass checks the condition, runs the main looper's pending tasks and sleeps 1 ms so
        // background threads can progress, for up to 20000 ms in all.
        for (long end = System.currentTimeMillis() + 20000; !condition.call() && System.currentTimeMillis() < end;)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1);
        }
        // The condition is checked once more, so a timeout fails with an assertion instead of
        // returning as if the condition had been met.
        assertTrue(condition.call());
    }
    
    /** Starts the activity of the class that the app started last */
    private static <T extends Activity> T started(Class<T> activityClass)
    {
        Intent intent;
        do
        {
            // Intents are taken off the queue in the order they were started, and those for other
            // classes are discarded; if none of the wanted class remains, getNextStartedActivity
            // returns null and the loop throws a NullPointerException.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!intent.getComponent().getClassName().equals(activityClass.getName()));
        // The activity is built from the captured intent so that it keeps the extras the app put
        // on it; setup() takes it through create, start and resume.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        last = controller;
        return controller.get();
    }
    
    private static String text(Activity activity, int id)
    {
        // The id must name a TextView or a subclass of it, or the cast throws.
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
    
    @Test
    public void listShowsTheUsersDevicesFromTheCloud()
        throws Exception
    {
        EspDeviceGeneric plug = UserJobsTest.newDevice(23701);
        // The device is renamed and the edit is pushed to the cloud, so the list must show the
        // cloud's name rather than a default one.
        plug.setDeviceName("lamp plug");
        assertTrue(plug.doActionInternetDeviceEdit());
        // Built only because it starts FragmentDevice, which started() then picks up from the
        // intent queue.
        Robolectric.buildActivity(DevicesListActivity.class).setup();
        final ListView list = (ListView)started(FragmentDevice.class).findViewById(R.id.devices_list);
        // The list is filled asynchronously, so the test waits for its single row.
        waitFor(() -> list.getCount() == 1);
        assertEquals("lamp plug", list.getItemAtPosition(0));
        // the device opens its screen
        list.performItemClick(null, 0, 0);
        started(DeviceTimersActivity.class);
        // Clicking the row must also make that device the current one held by EspUITransmitter.
        assertEquals(plug.getDeviceId(), EspUITransmitter.getInstance().getEspCurrentDevice().getDeviceId());
    }
    
    @Test
    public void logoutOpensLoginAndLoginTheList()
        throws Exception
    {
        DevicesListActivity devices = Robolectric.buildActivity(DevicesListActivity.class).setup().get();
        // The test expects a click on the menu item with id 4096 to finish the list screen and
        // start LoginActivity with logout_request set to true.
        shadowOf(devices).clickMenuItem(4096);
        waitFor(() -> devices.isFinishing());
        LoginActivity login = started(LoginActivity.class);
        assertTrue(login.getIntent().getBooleanExtra("logout_request", false));
        ((EditText)login.findViewById(R.id.login_email)).setText(name + "@163.com");
        ((EditText)login.findViewById(R.id.login_password)).setText(name);
        // The login uses the credentials setUp registered; a successful login finishes the screen
        // and starts the device list again.
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> login.isFinishing());
        started(DevicesListActivity.class);
        // A server sync after the new login must still succeed, which shows that the session is
        // usable.
        assertTrue(User.getInstance().doActionInternetDevicesSynchronizeFromServer());
    }
    
    private static ScanResult ap(String ssid, String bssid, String capabilities)
    {
        // Only SSID, BSSID and capabilities are set; the other fields keep their defaults.
        ScanResult ap = new ScanResult();
        ap.SSID = ssid;
        ap.BSSID = bssid;
        ap.capabilities = capabilities;
        return ap;
    }
    
    /**
     * The phone is on the home network "home" (password "secret"); the device ESP_123456 is in range
     * (a Plug, its stand-in running) or not. The device is scanned, chosen and configured for "home"
     * with the password.
     */
    private DeviceConfigActivity provision(boolean present, String password)
        throws Exception
    {
        Context app = RuntimeEnvironment.getApplication();
        // WifiAdmin holds a static instance made on an earlier test's Application; clearing it by
        // reflection before init() makes it use this test's context.
        Field instance = WifiAdmin.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        WifiAdmin.init(app);
        List<ScanResult> air = new ArrayList<ScanResult>();
        air.add(ap("home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP][ESS]"));
        // The map gets the password "home" accepts, which is the one the connect call below uses
        // and asserts.
        ShadowWifi.PASSWORDS.put("home", "secret");
        WifiManager wifiManager = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(air);
        // The phone joins "home" first, so provisioning has a home network to return to
        // afterwards.
        assertTrue(WifiAdmin.getInstance().connect("home", "secret", WifiCipherType.WIFICIPHER_WPA));
        List<ScanResult> withDevice = new ArrayList<ScanResult>(air);
        // The device's SoftAP address differs from its station address 18:fe:34:12:34:56 only by
        // bit 0x02 of the first octet, the rule BSSIDUtil.restoreStaBSSID undoes.
        withDevice.add(ap("ESP_123456", "1a:fe:34:12:34:56", "[ESS]"));
        shadowOf(wifiManager).setScanResults(withDevice);
        if (present)
        {
            device = new WifiDevice("18:fe:34:12:34:56", "Plug");
            // The device is given the home network and its password.
            device.accessPoints.put("home", "secret");
        }
        
        ScanWifi scan = Robolectric.buildActivity(ScanWifi.class).setup().get();
        // The refresh button fills the list from the scan results set above, with the device's AP
        // in the first row.
        scan.findViewById(R.id.btn_ref).performClick();
        ListView list = (ListView)scan.findViewById(R.id.listView);
        assertEquals("ESP_123456", ((TextView)list.getAdapter().getView(0, null, list)).getText());
        list.performItemClick(null, 0, 0);
        if (!present)
        {
            // For the absent case the device's AP leaves the scan results only after it has been
            // chosen, so the later attempt to connect to it cannot find it.
            shadowOf(wifiManager).setScanResults(air);
        }
        DeviceSettingActivity setting = started(DeviceSettingActivity.class);
        assertEquals("ESP_123456", text(setting, R.id.device_name));
        ((EditText)setting.findViewById(R.id.ap_ssid)).setText("home");
        ((EditText)setting.findViewById(R.id.ap_password)).setText(password);
        setting.findViewById(R.id.device_config).performClick();
        // The config button starts DeviceConfigActivity, which the caller watches for success or
        // for a failure text.
        return started(DeviceConfigActivity.class);
    }
    
    @Test
    public void storedDeviceShownBeforeAScanOpensItsSettings()
        throws Exception
    {
        // The device exists only in the local DB, so the scan screen must list it in row 0 without
        // any refresh.
        UserJobsTest.newDevice(23701).saveInDB();
        ScanWifi scan = Robolectric.buildActivity(ScanWifi.class).setup().get();
        ((ListView)scan.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        started(DeviceSettingActivity.class);
        // The clicked row must be the first stored device of the user, now the current device.
        assertEquals(EspDeviceGeneric.loadDeviceList(User.getInstance().getUserId()).get(0).getDeviceId(),
            EspUITransmitter.getInstance().getEspCurrentDevice().getDeviceId());
    }
    
    @Test
    public void scannedDeviceIsProvisionedActivatedAndListed()
        throws Exception
    {
        DeviceConfigActivity config = provision(true, "secret");
        // Success finishes the config screen, so the test waits for that before checking the
        // device and the phone.
        waitFor(() -> config.isFinishing());
        // The device must have received the home network's SSID and password.
        assertEquals("home secret", device.stationSsid + " " + device.stationPassword);
        WifiManager wifiManager = (WifiManager)config.getSystemService(Context.WIFI_SERVICE);
        // The phone must be back on "home"; Android reports an SSID in double quotes.
        assertEquals("\"home\"", wifiManager.getConnectionInfo().getSSID());
        final ListView list = (ListView)Robolectric.buildActivity(FragmentDevice.class).setup().get().findViewById(
            R.id.devices_list);
        waitFor(() -> list.getCount() == 1);
        // The new device is listed under the SSID of its AP.
        assertEquals("ESP_123456", list.getItemAtPosition(0));
    }
    
    @Test
    public void deviceProvisionedAgainIsListedOnce()
        throws Exception
    {
        // the user already has the plug: at the cloud and in the app's device DB
        UserJobsTest.newDevice(23701, "18:fe:34:12:34:56").saveInDB();
        // The saved device has the same station address as the one provisioned, so the two must
        // merge into one entry.
        DeviceConfigActivity config = provision(true, "secret");
        waitFor(() -> config.isFinishing());
        // a run of the Application's deleting task deletes the user's old key at the cloud
        User.setIsInitiatedTrue();
        // The deleting task is run once, synchronously on this thread, by calling run() directly
        // instead of scheduling it.
        new DeletingPeriodFixedDelayAsynBackgroundForeverTask("delete", ScheduledThreadPool.getInstance(), 0, 1,
            TimeUnit.SECONDS)
        {
        }.run();
        // The server's device list for the current user key must hold exactly one device.
        assertEquals(1, Administrator.getInstance().restGetJSONSyn("https://iot.vendor.example/v1/user/devices/",
            "Authorization", "token " + User.getInstance().getUserKey()).getJSONArray("devices").length());
        final ListView list = (ListView)Robolectric.buildActivity(FragmentDevice.class).setup().get().findViewById(
            R.id.devices_list);
        // The app's list must show that device once, too.
        waitFor(() -> list.getCount() == 1);
    }
    
    @Test
    public void wrongPasswordOrAbsentDeviceEndsWithItsFailureText()
        throws Exception
    {
        final DeviceConfigActivity wrong = provision(true, "wrong");
        // With the wrong password the progress title must change to the password error text.
        waitFor(() -> text(wrong, R.id.tv_progressbar_title).equals(wrong.getString(R.string.device_config_password_error)));
        // back: the screen closes, which unbinds and ends the service
        last.pause().stop().destroy();
        // The device is stopped and nulled here, so the second provisioning runs without it and
        // tearDown does not stop it twice.
        device.stop();
        device = null;
        final DeviceConfigActivity absent = provision(false, "secret");
        // With no device in range the title must show the connect failure text.
        waitFor(() -> text(absent, R.id.tv_progressbar_title).equals(absent.getString(R.string.device_connect_failed)));
        // Unlike a success, a failure leaves the config screen open.
        assertTrue(!absent.isFinishing());
    }
}

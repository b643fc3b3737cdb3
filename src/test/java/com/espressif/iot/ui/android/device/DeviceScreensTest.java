/*
 * Runs the device timers screen and the gas siren history screen under Robolectric against the
 * DeviceCloud server, with a fresh logged-in user for each test. The screens load data in
 * background work and post results to the main looper, so await keeps idling that looper until a
 * condition holds. edit plays the timer editor that the timers screen starts for a result. The
 * device under test is handed over through EspUITransmitter before each activity is built.
 */
package com.espressif.iot.ui.android.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elvinor.tianran.R;
import com.espressif.iot.model.device.EspDeviceGasSiren;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.status.EspStatusGasSiren;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.user.UserJobsTest;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.util.TimeUtil;

import java.util.Calendar;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The device screens against the device-cloud stand-in: a device's timers and the gas siren's history */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest
{
    @Before
    public void setUp()
        throws Exception
    {
        UserJobsTest.setUpCloud();
        UserJobsTest.newUser();
    }
    
    /** Runs the main looper until the condition holds, for up to 10 s */
    static void await(Callable<Boolean> condition)
        throws Exception
    {
        // The condition is checked first, so await returns at once if it already holds. Otherwise
        // each pass runs pending main-looper tasks and sleeps 20 ms, failing with "timed out"
        // after 10000 ms.
        for (long end = System.currentTimeMillis() + 10000; !condition.call();)
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
    
    /** Fills the editor that the timers screen started, saves, and hands its result back */
    private static void edit(DeviceTimersActivity timers, int type, String action, String time, String weekdays)
        throws Exception
    {
        // The editor is built from the intent that the timers screen started, so it receives that
        // screen's extras.
        Intent intent = shadowOf(timers).getNextStartedActivityForResult().intent;
        final Activity editor = Robolectric.buildActivity(DeviceTimerEditActivity.class, intent).setup().get();
        ((RadioGroup)editor.findViewById(R.id.timer_type)).check(type);
        ((EditText)editor.findViewById(R.id.timer_action)).setText(action);
        ((EditText)editor.findViewById(R.id.timer_time)).setText(time);
        ((EditText)editor.findViewById(R.id.timer_weekdays)).setText(weekdays);
        editor.findViewById(R.id.timer_save).performClick();
        // Saving finishes the editor only after its post completes, which is why the test waits.
        await(() -> editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Robolectric does not deliver the result on its own, so receiveResult passes RESULT_OK
        // back to the timers screen.
        shadowOf(timers).receiveResult(intent, Activity.RESULT_OK, null);
    }
    
    @Test
    public void timersListedAddedEditedDeleted()
        throws Exception
    {
        EspDeviceGeneric plug = UserJobsTest.newDevice(23701);
        // The current device must be set before the activity is built.
        EspUITransmitter.getInstance().setEspCurrentDevice(plug);
        DeviceTimersActivity timers = Robolectric.buildActivity(DeviceTimersActivity.class).setup().get();
        final ListView list = (ListView)timers.findViewById(R.id.timers_list);
        // The list is checked only after the loading dialog closes.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getCount());
        
        // Menu item id 0 opens the editor for a new timer.
        timers.onOptionsItemSelected(new RoboMenuItem(0));
        edit(timers, R.id.timer_fixed, "turn_on", "2030-01-01 08:00:00", "");
        await(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("at 2030-01-01 08:00:00: turn_on", ((TextView)row.findViewById(R.id.timer_content)).getText());
        
        // Clicking a row opens the editor for that timer, so the save below replaces it.
        row.performClick();
        edit(timers, R.id.timer_loop_week, "turn_off", "22:00", "1,3,5");
        // The wait covers both the dialog closing and the row text changing, because the row
        // updates only after the reload.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()
            && "weekdays 1,3,5 at 22:00: turn_off".equals(((TextView)list.getAdapter().getView(0, null, list)
                .findViewById(R.id.timer_content)).getText().toString()));
        assertEquals(1, list.getAdapter().getCount());
        
        list.getAdapter().getView(0, null, list).findViewById(R.id.timer_delete_btn).performClick();
        await(() -> list.getAdapter().getCount() == 0);
        assertEquals(timers.getString(R.string.device_timer_delete_success_message), ShadowToast.getTextOfLatestToast());
        // The cloud also has no timers, so the delete was not only removed from the list.
        assertTrue(plug.doActionInternetDeviceGetTimers());
        assertTrue(plug.getTimerList().isEmpty());
    }
    
    @Test
    public void gasSirenDayChartDateAndTodayValue()
        throws Exception
    {
        final EspDeviceGasSiren siren = (EspDeviceGasSiren)UserJobsTest.newDevice(3835);
        long now = System.currentTimeMillis(), dayStart = TimeUtil.getDayStartLong(now);
        // Today is the midpoint between the day's start and now, in seconds, so it falls within
        // today at any hour. For example, at 10:00 it is 05:00. Yesterday is 86,400 s earlier.
        long today = (dayStart + now) / 2 / 1000, yesterday = today - 24 * 3600;
        JSONArray points = new JSONArray();
        // The readings carry only x: 0.3 today and 0.5 yesterday.
        points.put(new JSONObject().put("at", today).put("x", 0.3)).put(new JSONObject().put("at", yesterday).put("x", 0.5));
        Administrator.getInstance().restPostJSONSyn(siren.getUrlGet(), new JSONObject().put("datapoints", points),
            "Authorization", "token " + siren.getDeviceKey());
        EspUITransmitter.getInstance().setEspCurrentDevice(siren);
        final DeviceGasSirenControlActivity screen =
            Robolectric.buildActivity(DeviceGasSirenControlActivity.class).setup().get();
        final LinearLayout chart = (LinearLayout)screen.findViewById(R.id.linearlayout_device_hum_tem_control);
        // The screen is ready once the chart view has been added and a toast has appeared.
        await(() -> chart.getChildCount() == 1 && ShadowToast.getTextOfLatestToast() != null);
        TextView date = (TextView)screen.findViewById(R.id.data_date);
        assertEquals(TimeUtil.getDateStr(today * 1000, "yyyy-MM-dd"), date.getText().toString());
        assertEquals(screen.getString(R.string.siren_data, TimeUtil.getDateStr(today * 1000, null), 900.0),
            ShadowToast.getTextOfLatestToast());
        assertEquals("0.3", readings(screen));
        View view = chart.getChildAt(0);
        // The width is measured exactly at 480 with an UNSPECIFIED height, then laid out and drawn
        // into a bitmap, so the chart's drawing code runs on real data.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 480, view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(480, view.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        
        // the day before, then a day without data
        long[] days = {yesterday, yesterday - 24 * 3600};
        String[] expected = {"0.5", ""};
        for (int i = 0; i < days.length; i++)
        {
            long day = days[i];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(day * 1000);
            // The date picker is set to the local calendar date of the day being checked.
            screen.mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
            // This menu id opens the date dialog, and its positive button loads the picked date.
            screen.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST << 13));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The old chart view is kept so the wait can tell when a new one replaces it.
            final View old = chart.getChildAt(0);
            await(() -> chart.getChildAt(0) != old);
            assertEquals(TimeUtil.getDateStr(day * 1000, "yyyy-MM-dd"), date.getText().toString());
            assertEquals(expected[i], readings(screen));
        }
        // The last day loaded had no data, so the latest toast is the no-data message.
        assertEquals(screen.getString(R.string.chart_null_data_this_day), ShadowToast.getTextOfLatestToast());
        
        // the time zone changes while a day loads: the day is still drawn
        screen.onOptionsItemSelected(new RoboMenuItem(Menu.FIRST << 13));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling starts the load before the time zone broadcast arrives in the middle of it.
        shadowOf(Looper.getMainLooper()).idle();
        final View old = chart.getChildAt(0);
        screen.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        await(() -> chart.getChildAt(0) != old);
    }
    
    /** The readings of the day shown */
    private static String readings(DeviceGasSirenControlActivity screen)
    {
        String readings = "";
        for (EspStatusOriginDataAbs status : screen.mDataGetStatusesResult)
        {
            // Null entries add nothing, so a day without data reads as "".
            readings += status == null ? "" : ((EspStatusGasSiren)status).getX();
        }
        return readings;
    }
}

/*
 * onCreate binds the views and, when a timer is being edited, fills them from the timer extra.
 * Saving builds a timer from the fields with getTimer and passes it to the device with
 * setTimerPost. PostTimerTask then posts it in the background behind a dialog that cannot be
 * cancelled. On success the screen sets RESULT_OK and closes. On failure it shows a toast and
 * keeps the fields for another try.
 */
package com.espressif.iot.ui.android.device;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.devicetimer.DeviceFixedTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopPeriodTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopWeekTimer;
import com.espressif.iot.model.devicetimer.DeviceTimer;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.util.Logger;
import com.elvinor.tianran.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates ("new_timer" true) or edits (the "timer" extra) one timer of the current device at the
 * server, and returns RESULT_OK once the server has it.
 */
public class DeviceTimerEditActivity extends Activity
{
    private static final String TAG = "DeviceTimerEditActivity";
    
    private EspDeviceAbs mDevice;
    
    /** The id of the edited timer, 0 for a new one */
    private long mTimerId;
    
    private RadioGroup mTypeGroup;
    
    private EditText mActionEdit, mTimeEdit, mPeriodEdit, mWeekdaysEdit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_timer_edit);
        mDevice = EspUITransmitter.getInstance().getEspCurrentDevice();
        mTypeGroup = (RadioGroup)findViewById(R.id.timer_type);
        mActionEdit = (EditText)findViewById(R.id.timer_action);
        mTimeEdit = (EditText)findViewById(R.id.timer_time);
        mPeriodEdit = (EditText)findViewById(R.id.timer_period);
        mWeekdaysEdit = (EditText)findViewById(R.id.timer_weekdays);
        findViewById(R.id.timer_save).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });
        DeviceTimer timer = (DeviceTimer)getIntent().getSerializableExtra("timer");
        // The extra is used only when new_timer is false and a timer is present. Otherwise the
        // fields start empty and mTimerId stays 0.
        if (!getIntent().getBooleanExtra("new_timer", false) && timer != null)
        {
            showTimer(timer);
        }
    }
    
    private void showTimer(DeviceTimer timer)
    {
        // The id is kept before the try, so a save after a JSON error still carries the edited
        // timer's id.
        mTimerId = timer.getId();
        try
        {
            JSONObject json = timer.toJSONObject();
            String type = timer.getTimerType();
            // Any type other than fixed or loop-period checks the loop-week button.
            mTypeGroup.check(type.equals(DeviceFixedTimer.TYPE) ? R.id.timer_fixed
                : type.equals(DeviceLoopPeriodTimer.TYPE) ? R.id.timer_loop_period : R.id.timer_loop_week);
            // getString throws when "action" is missing, which leaves the later fields empty.
            // optString turns a missing time, period or weekdays into "".
            mActionEdit.setText(json.getString("action"));
            mTimeEdit.setText(json.optString("time"));
            mPeriodEdit.setText(json.optString("period"));
            mWeekdaysEdit.setText(json.optString("weekdays"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    
    /** @return the timer the fields describe, or null when a field it needs is empty */
    private DeviceTimer getTimer()
    {
        String action = mActionEdit.getText().toString().trim();
        String time = mTimeEdit.getText().toString().trim();
        String period = mPeriodEdit.getText().toString().trim();
        String weekdays = mWeekdaysEdit.getText().toString().trim();
        // This is -1 when no button is checked, and then the checks below fall through to a fixed
        // timer.
        int type = mTypeGroup.getCheckedRadioButtonId();
        if (action.isEmpty())
        {
            return null;
        }
        // A loop-period timer needs only an action and a period, which is parsed as an int, and it
        // ignores time. For example, action "on" and period "30" give a DeviceLoopPeriodTimer with
        // period 30.
        if (type == R.id.timer_loop_period)
        {
            return period.isEmpty() ? null : new DeviceLoopPeriodTimer(mTimerId, action, Integer.parseInt(period));
        }
        // Fixed and loop-week timers need a time, and a loop-week timer also needs weekdays. For
        // example, action "on" with time "08:00" gives a DeviceFixedTimer, while an empty time
        // returns null.
        if (time.isEmpty())
        {
            return null;
        }
        if (type == R.id.timer_loop_week)
        {
            return weekdays.isEmpty() ? null : new DeviceLoopWeekTimer(mTimerId, action, weekdays, time);
        }
        return new DeviceFixedTimer(mTimerId, action, time);
    }
    
    private void save()
    {
        DeviceTimer timer = getTimer();
        if (timer == null)
        {
            // The timer is null when a needed field is empty, so the toast asks for the missing
            // input and nothing is sent.
            Toast.makeText(this, R.string.device_timer_edit_incomplete_message, Toast.LENGTH_LONG).show();
            return;
        }
        // The device is given the timer before the task starts, so the device holds it when
        // doActionInternetDevicePostTimers runs.
        mDevice.setTimerPost(timer);
        new PostTimerTask().execute();
    }
    
    /**
     * An inner class, so it can reach mDevice, setResult and finish of its screen.
     */
    private class PostTimerTask extends AsyncTask<Object, Object, Boolean>
    {
        private ProgressDialog mDialog;
        
        @Override
        protected void onPreExecute()
        {
            mDialog = new ProgressDialog(DeviceTimerEditActivity.this);
            // The dialog cannot be cancelled, so the user cannot dismiss it with back while the
            // post runs.
            mDialog.setCancelable(false);
            mDialog.setMessage(getString(R.string.please_wait));
            mDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Object... params)
        {
            // Runs off the UI thread, and its Boolean result is passed to onPostExecute on the UI
            // thread.
            return mDevice.doActionInternetDevicePostTimers();
        }
        
        @Override
        protected void onPostExecute(Boolean suc)
        {
            mDialog.dismiss();
            if (suc)
            {
                Logger.d(TAG, "POST DEVICE TIMER SUCCESS");
                // RESULT_OK reaches the screen that started this one only after the server has the
                // timer. A failure leaves the result unset.
                setResult(RESULT_OK);
                finish();
            }
            else
            {
                Logger.w(TAG, "POST DEVICE TIMER FAILED");
                Toast.makeText(DeviceTimerEditActivity.this, R.string.device_timer_save_failed_message, Toast.LENGTH_LONG)
                    .show();
            }
        }
    }
}

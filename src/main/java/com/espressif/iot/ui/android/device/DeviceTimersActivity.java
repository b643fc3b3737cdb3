/*
 * Lists the current device's timers and lets the user add, edit and delete them. A background task
 * fetches the timers over the network behind a modal progress dialog. It runs once at creation and
 * again whenever the editor returns RESULT_OK. On success it swaps in a fresh copy of the device's
 * list and refreshes the adapter. Tapping a row opens the editor with that timer, and the add menu
 * item opens it with new_timer set to true. A row's delete button hands its position to a task
 * that deletes the timer by id and then drops the same entry locally. All inner classes share
 * mDevice, mTimerList and mTimerAdapter.
 */
package com.espressif.iot.ui.android.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.espressif.iot.model.device.EspDeviceAbs;
import com.espressif.iot.model.devicetimer.DeviceFixedTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopPeriodTimer;
import com.espressif.iot.model.devicetimer.DeviceLoopWeekTimer;
import com.espressif.iot.model.devicetimer.DeviceTimer;
import com.espressif.iot.ui.android.EspUITransmitter;
import com.espressif.iot.util.Logger;
import com.espressif.iot.view.TouchMoveLayout;
import com.elvinor.tianran.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceTimersActivity extends Activity
{
    private static final String TAG = "DeviceTimersActivity";
    
    private TimerAdapter mTimerAdapter;
    
    private EspDeviceAbs mDevice;
    /** The timers shown: a copy of the device's list, taken on the UI thread */
    private List<DeviceTimer> mTimerList;
    private ListView mTimersListView;
    
    /**
     * Both the add and edit paths use this one request code, so onActivityResult refetches after
     * either.
     */
    private static final int REQUEST_TIMER_EDIT = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_timers);
        // init must run before the fetch: GetTimersTask.onPostExecute calls
        // mTimerAdapter.notifyDataSetChanged, so the adapter has to exist by then.
        init();
        // Until this fetch succeeds, the list shows the timers the device already held when init
        // copied them.
        new GetTimersTask().execute();
    }
    
    private void init()
    {
        // The adapter reads mTimerList, not the device's timer list, which a fetch rewrites off the
        // UI thread. Any change to mTimerList must be followed by notifyDataSetChanged().
        mDevice = EspUITransmitter.getInstance().getEspCurrentDevice();
        // Every later step works on this one device, taken from EspUITransmitter when the activity
        // is created.
        mTimerList = new ArrayList<DeviceTimer>(mDevice.getTimerList());
        mTimersListView = (ListView)findViewById(R.id.timers_list);
        mTimerAdapter = new TimerAdapter();
        mTimersListView.setAdapter(mTimerAdapter);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    
    private static final int MENU_ADD_TIMER_ID = 0;
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // SHOW_AS_ACTION_ALWAYS keeps the add item as an action bar icon rather than in the
        // overflow menu.
        menu.add(Menu.NONE, MENU_ADD_TIMER_ID, Menu.NONE, R.string.activity_device_timers_add)
            .setIcon(R.drawable.menu_ic_add)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        int id = item.getItemId();
        switch (id)
        {
            case MENU_ADD_TIMER_ID:
                // start a new timer
                Intent intent = new Intent(this, DeviceTimerEditActivity.class);
                // Unlike the edit path in TimerAdapter, no timer extra is sent here.
                intent.putExtra("new_timer", true);
                startActivityForResult(intent, REQUEST_TIMER_EDIT);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled or failed edit leaves the shown list alone; after a successful one the list
        // is fetched again rather than read from the returned Intent.
        if (requestCode == REQUEST_TIMER_EDIT && resultCode == RESULT_OK)
        {
            new GetTimersTask().execute();
        }
    }
    
    /**
     * Every method here goes straight to mTimerList. Positions and counts are valid only while
     * that list is unchanged.
     */
    private class TimerAdapter extends BaseAdapter
    {
        
        private Activity mActivity;
        
        public TimerAdapter()
        {
            mActivity = DeviceTimersActivity.this;
        }
        
        @Override
        public int getCount()
        {
            return mTimerList.size();
        }
        
        @Override
        public Object getItem(int position)
        {
            return mTimerList.get(position);
        }
        
        @Override
        public long getItemId(int position)
        {
            // The timer's own id serves as the row id.
            return mTimerList.get(position).getId();
        }
        
        private View.OnClickListener mDeleteListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The tag is the row position set in getView; a button without a tag does nothing.
                if (v.getTag() != null)
                {
                    // The deletion targets the entry at this index in mTimerList when the task
                    // runs, so the index must still match the list as bound.
                    int position = (Integer)v.getTag();
                    new DeleteTimerTask(position).execute();
                }
            }
        };
        
        private View.OnClickListener mEditListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The row view's tag is the DeviceTimer itself. Putting it into the Intent
                // requires DeviceTimer to be an extra type the Intent accepts.
                DeviceTimer timer = (DeviceTimer)v.getTag();
                Intent intent = new Intent(mActivity, DeviceTimerEditActivity.class);
                intent.putExtra("new_timer", false);
                intent.putExtra("timer", timer);
                mActivity.startActivityForResult(intent, REQUEST_TIMER_EDIT);
            }
        };
        
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // convertView is never reused, so every call inflates a fresh row.
            TouchMoveLayout view = null;
            DeviceTimer dt = mTimerList.get(position);
            String type = dt.getTimerType();
            // The type string decides which helper and cast are used. All three helpers inflate
            // the same layout, so the row looks the same for every type.
            if (type.equals("FIXEDTIME"))
            {
                view = getFixedTimeView((DeviceFixedTimer)dt);
            }
            else if (type.equals("LOOP_PERIOD"))
            {
                view = getLoopPeriodView((DeviceLoopPeriodTimer)dt);
            }
            else if (type.equals("LOOP_IN_WEEK"))
            {
                view = getLoopInWeekView((DeviceLoopWeekTimer)dt);
            }
            
            TextView content = (TextView)view.findViewById(R.id.timer_content);
            // The row text is the timer's toString, so the display format lives in the timer
            // classes.
            content.setText(dt.toString());
            
            Button deleteBtn = (Button)view.findViewById(R.id.timer_delete_btn);
            
            // Tags are reset on every bind, so the delete button and the row click always refer to
            // the entry currently at this position.
            deleteBtn.setTag(position);
            deleteBtn.setOnClickListener(mDeleteListener);
            view.setTag(dt);
            view.setOnClickListener(mEditListener);
            return view;
        }
        
        @SuppressLint("InflateParams")
        private TouchMoveLayout getFixedTimeView(DeviceFixedTimer dft)
        {
            // The inflate has no parent, which is why InflateParams is suppressed.
            TouchMoveLayout view =
                (TouchMoveLayout)mActivity.getLayoutInflater()
                    .inflate(R.layout.device_timer_list_item, null);
            return view;
        }
        
        @SuppressLint("InflateParams")
        private TouchMoveLayout getLoopPeriodView(DeviceLoopPeriodTimer dlpt)
        {
            TouchMoveLayout view =
                (TouchMoveLayout)mActivity.getLayoutInflater()
                    .inflate(R.layout.device_timer_list_item, null);
            return view;
        }
        
        @SuppressLint("InflateParams")
        private TouchMoveLayout getLoopInWeekView(DeviceLoopWeekTimer dwt)
        {
            TouchMoveLayout view =
                (TouchMoveLayout)mActivity.getLayoutInflater()
                    .inflate(R.layout.device_timer_list_item, null);
            return view;
        }
        
    }
    
    /**
     * Fetches the timers from the device; the boolean result says whether the network call worked.
     */
    private class GetTimersTask extends AsyncTask<Object, Object, Boolean>
    {
        
        private ProgressDialog mDialog;
        
        @Override
        protected void onPreExecute()
        {
            mDialog = new ProgressDialog(DeviceTimersActivity.this);
            mDialog.setCanceledOnTouchOutside(false);
            // The dialog cannot be dismissed, so the user cannot act on the list while it may be
            // replaced.
            mDialog.setCancelable(false);
            mDialog.setMessage(getString(R.string.please_wait));
            mDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Object... params)
        {
            // Runs off the UI thread. After a true result, onPostExecute reads the new timers from
            // mDevice.getTimerList().
            boolean ret = mDevice.doActionInternetDeviceGetTimers();
            return ret;
        }
        
        @Override
        protected void onPostExecute(Boolean suc)
        {
            mDialog.dismiss();
            mDialog = null;
            // On failure only a warning is logged, and the previously shown list stays as it is.
            if (suc)
            {
                Logger.d(TAG, "GET DEVICE TIMER SUCCESSS");
                // The reference is replaced on the UI thread, so the adapter never sees the
                // device's list while it is being rewritten.
                mTimerList = new ArrayList<DeviceTimer>(mDevice.getTimerList());
                mTimerAdapter.notifyDataSetChanged();
            }
            else
            {
                Logger.w(TAG, "GET DEVICE TIMER FAILED");
            }
        }
        
    }
    
    /**
     * Deletes one timer on the device, identified by its row position at the time of the click.
     */
    private class DeleteTimerTask extends AsyncTask<Object, Object, Boolean>
    {
        private ProgressDialog mDialog;
        
        private long mId;
        private int mPositionInTimerList;
        
        /**
         * one for the user selected from the timer list position
         * get the position in the timer list and get timerID from the list
         * 
         * @param index position the timer has from the list
         */
        public DeleteTimerTask(int index)
        {
            // Only the position is stored; the timer id is looked up from mTimerList when the task
            // runs.
            mPositionInTimerList = index;
        }
        
        @Override
        protected void onPreExecute()
        {
            mDialog = new ProgressDialog(DeviceTimersActivity.this);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(false);
            mDialog.setMessage(getString(R.string.please_wait));
            mDialog.show();
        }
        
        @Override
        protected Boolean doInBackground(Object... params)
        {
            // Example: a click on the row at position 2 sends the id of mTimerList.get(2) to the
            // device.
            mId = mTimerList.get(mPositionInTimerList).getId();
            boolean ret = mDevice.doActionInternetDeviceDeleteTimers(mId);
            return ret;
        }
        
        @Override
        protected void onPostExecute(Boolean suc)
        {
            mDialog.dismiss();
            mDialog = null;
            // On failure both lists stay untouched and only the failure toast is shown.
            if (suc)
            {
                Logger.d(TAG, "DELETE DEVICE TIMER SUCCESSS");
                // The entry is removed by the same position, so the list and the adapter stay in
                // step without fetching again; the device's list loses the same timer.
                mDevice.getTimerList().remove(mTimerList.remove(mPositionInTimerList));
                mTimerAdapter.notifyDataSetChanged();
                Toast.makeText(DeviceTimersActivity.this,
                    R.string.device_timer_delete_success_message,
                    Toast.LENGTH_LONG)
                    .show();
            }
            else
            {
                Logger.w(TAG, "DELETE DEVICE TIMER FAILED");
                Toast.makeText(DeviceTimersActivity.this,
                    R.string.device_timer_delete_failed_message,
                    Toast.LENGTH_LONG)
                    .show();
            }
        }
        
    }
}

package com.espressif.iot.ui.android.device;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.espressif.iot.achartengine.ChartCacheStatus;
import com.espressif.iot.model.device.EspDeviceData;
import com.espressif.iot.model.status.EspStatusOriginDataAbs;
import com.espressif.iot.model.status.cache.EspStatusDBCacheGenericDataDirectory;
import com.espressif.iot.model.status.cache.EspStatusGenericCache;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;
import com.elvinor.mxldongpulltorefresh.library.PullToRefreshBase;
import com.elvinor.mxldongpulltorefresh.library.PullToRefreshScrollView;
import com.elvinor.tianran.R;

import java.util.List;

/**
 * DeviceChartViewDisplayActivity displays user's lineViews, most of the methods
 * have been finished, just finish the methods getLineChartView and
 * getNewestDataInfoStr in your activities
 */
public abstract class DeviceChartViewDisplayActivity extends DeviceActivityAbs implements
    PullToRefreshBase.OnRefreshListener<ScrollView>
{
    
    /** 
     * When leaving this activity, the local DB cache is deleted if the battery is above this level.
     */
    private static final int DELETE_DATA_BATTERY_LIMIT = 10;
    
    /**
     * Menu.FIRST is 1, so this id is 8192. onOptionsItemSelected handles only this id and passes
     * every other id to the superclass.
     */
    private static final int MENU_SELECT_DATE = Menu.FIRST << 13;
    
    private static final String TAG = DeviceChartViewDisplayActivity.class.getSimpleName();
    
    /** the task id of getting statuses */
    protected static final int TASK_DRAW_LINEVIEW = 1;
    
    /** Task type of make the activity ready. */
    protected static final int TASK_FIRST = 0;
    
    /** current battery level */
    private int mBatteryLevel;
    
    /** A LinearLayout to contain the view to show */
    private LinearLayout mChartViewContainer;
    
    /** The refreshable ScrollView container */
    private PullToRefreshScrollView mEspUIRefreshableView;
    
    /** the device data instanse */
    protected EspDeviceData mDeviceData;
    
    /** 
     * This data get from TASK_FIRST. The user can select the available date to see the statuses. 
     */
    protected EspStatusDBCacheGenericDataDirectory mDataGetTimeRangeResult = null;
    
    /** 
     * This data get from everyday when user select a date to see its statuses. The data within the mDataGetTimeRangeResult's range.
     */
    protected List<EspStatusOriginDataAbs> mDataGetStatusesResult = null;
    
    /** The start timestamp. It means start time of the day the user selected. */
    protected long mStartTimestampFromUI = Long.MIN_VALUE;
    
    /** The end timestamp. It means end time of the day the user selected. */
    protected long mEndTimestampFromUI = Long.MIN_VALUE;
    
    /** This value will decide what to do in actionGet() <ul>
     * <li> 0. TASK_FIRST </li>
     * <li> 1. TASK_DRAW_LINEVIEW </li></ul>
     */
    protected volatile int mTaskType = -1;
    
    /** Helper class for ChartView setting refresh */
    protected ChartCacheStatus mChartCacheStatus = null;
    
    private TextView mDataDateView;
    
    private View mDateContainer;
    
    private AlertDialog mDateDialog;
    
    protected DatePicker mDatePicker;
    
    /**
     * Only the positive button does anything. Cancelling or dismissing the dialog leaves the
     * selected day unchanged.
     */
    private DialogInterface.OnClickListener mDateListener = new DialogInterface.OnClickListener()
    {
        
        public void onClick(DialogInterface dialog, int which)
        {
            switch (which)
            {
                case DialogInterface.BUTTON_POSITIVE:
                    onDateDialogPositive();
                    break;
            }
        }
    };
    
    /**
     * This receiver is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReciever = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_TIMEZONE_CHANGED))
            {
                // This rebuilds the day range from mDataGetTimeRangeResult, so it needs TASK_FIRST
                // to have finished. It moves the view back to the newest day with data. It resets
                // mTaskType, so it waits until no load is running (TASK_FIRST rebuilds the range
                // itself when it finishes).
                if (mDataGetTimeRangeResult != null && mTaskType == -1)
                {
                    setStartEndTimestampFromUI();
                }
            }
            else if (action.equals(Intent.ACTION_BATTERY_CHANGED))
            {
                // A missing extra reads as 0, which is at or below DELETE_DATA_BATTERY_LIMIT, so
                // the cache is kept.
                mBatteryLevel = intent.getIntExtra("level", 0);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // mDevice must be an EspDeviceData, or this cast throws ClassCastException.
        mDeviceData = (EspDeviceData)mDevice;
        
        setContentView(R.layout.activity_device_chartline_control);
        
        // The views have to exist before the first task, because actionFinish writes to them.
        init();
        
        IntentFilter batteryFilter = new IntentFilter();
        batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so mBatteryLevel is set as soon as this
        // registration happens.
        registerReceiver(mReciever, batteryFilter);
        
        mDateContainer = getLayoutInflater().inflate(R.layout.date_picker_layout, null);
        mDatePicker = (DatePicker)mDateContainer.findViewById(R.id.date_picker);
        mDateDialog =
            new AlertDialog.Builder(this).setView(mDateContainer).setPositiveButton(android.R.string.ok, mDateListener).create();
        
        // This starts a chain. TASK_FIRST fetches the time range, and its actionFinish starts
        // TASK_DRAW_LINEVIEW for the newest day.
        execute(DeviceAsyncTask.ActionType.GET, TASK_FIRST);
    }
    
    private void init()
    {
        // init views
        mEspUIRefreshableView =
            (PullToRefreshScrollView)findViewById(R.id.refreshable_device_hum_tem_control);
        mEspUIRefreshableView.setOnRefreshListener(this);
        
        mChartViewContainer =
            (LinearLayout)findViewById(R.id.linearlayout_device_hum_tem_control);
        
        mDataDateView =
            (TextView)findViewById(R.id.data_date);
        
        
        mChartCacheStatus = new ChartCacheStatus();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // If no battery broadcast arrived, the level is 0 and the cache is not deleted.
        if (mBatteryLevel > DELETE_DATA_BATTERY_LIMIT)
        {
            // The deletion runs on a plain thread, so it can outlive this activity.
            deleteLocalDBData();
        }
        
        unregisterReceiver(mReciever);
        
        if (mDateDialog != null)
        {
            mDateDialog.dismiss();
            mDateDialog = null;
        }
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        menu.add(0, MENU_SELECT_DATE, 1, R.string.chart_menu_select_date);
        
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean ret = false;
        switch (item.getItemId())
        {
            case MENU_SELECT_DATE:
                showCalenderView();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
    
    private void showCalenderView()
    {
        // The dialog is built in onCreate and set to null in onDestroy.
        mDateDialog.show();
    }
    
    /**
     * Be empty cause this activity has nothing to interact with user, such as
     * control device, put values, etc.
     */
    @Override
    protected void setViewEnable(boolean enable)
    {
    }
    
    /**
     * Be empty cause this activity has nothing to interact with user, such as
     * control device, put values, etc.
     */
    @Override
    protected void actionPost()
    {
    }
    
    /**
     * GET the time range or the statuses of the selected day, according to mTaskType.
     */
    @Override
    protected void actionGet()
    {
        // mTaskType was set by execute() just before this call. Any value other than 0 or 1 does
        // nothing.
        actionGet(mTaskType);
    }
    
    private void actionGet(int taskId)
    {
        switch (taskId)
        {
            case TASK_FIRST:
                mDataGetTimeRangeResult = mDeviceData.doActionDBCacheLocal_InternetDataGetTimeRange();
                break;
            case TASK_DRAW_LINEVIEW:
                mDataGetStatusesResult = mDeviceData.doActionDBCacheLocal_InternetDataGetStatuses(mStartTimestampFromUI, mEndTimestampFromUI);
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void actionFinish()
    {
        switch (mTaskType)
        {
            case TASK_FIRST:
            {
                // The start and end must be set before TASK_DRAW_LINEVIEW starts, because that
                // task reads them.
                setStartEndTimestampFromUI();
                Logger.d(TAG, "actionFinish() mStartTimestampFromUI = " + TimeUtil.getDateStr(mStartTimestampFromUI, null));
                Logger.d(TAG, "actionFinish() mEndTimestampFromUI = " + TimeUtil.getDateStr(mEndTimestampFromUI, null));
                execute(DeviceAsyncTask.ActionType.GET, TASK_DRAW_LINEVIEW);
            }
                break;
            case TASK_DRAW_LINEVIEW:
            {
                // The list must not be null here. When it is empty, only a toast is shown, and the
                // empty chart is still drawn below.
                if (mDataGetStatusesResult.isEmpty())
                {
                    Toast.makeText(this, R.string.chart_null_data_this_day, Toast.LENGTH_LONG).show();
                }
                else
                {
                    // The check for whether the day is today runs in its own task. Its toast shows
                    // only for today and may appear after the chart is drawn.
                    new AsyncTask<Object, Object, Boolean>()
                    {
                        @Override
                        protected Boolean doInBackground(Object... params)
                        {
                            long selectDay = mStartTimestampFromUI;//获取当天第一毫秒的时间戳
                            User.getInstance().setTimeStampIsToday(selectDay);
                            return User.getInstance().doEspActionInternetUserIsDateToday();
                        }
                        
                        @Override
                        protected void onPostExecute(Boolean result)
                        {
                            if (result)
                            {
                                Toast.makeText(DeviceChartViewDisplayActivity.this, getNewestDataInfoStr(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }.execute();
                }
                
                // The chart is drawn whether or not the list is empty.
                View linechartView = getLineChartView();
                
                // Removing the old views first keeps exactly one chart in the container.
                mChartViewContainer.removeAllViews();
                mChartViewContainer.addView(linechartView);
                
                // This clears mTaskType to -1, so no task type stays set once the chart is drawn.
                resetTaskTypeValue();
                // Only a pull-to-refresh starts refreshing. Loads started from the date dialog
                // skip this step.
                if (mEspUIRefreshableView.isRefreshing())
                {
                    mEspUIRefreshableView.onRefreshComplete();
                }
            }
                break;
            default:
                break;
        }
    }
    
    /**
     * Execute actionType with task id
     * 
     */
    protected void execute(DeviceAsyncTask.ActionType actionType, int taskid)
    {
        // This has to be set before super.execute, because actionGet and actionFinish branch on
        // it.
        mTaskType = taskid;
        super.execute(actionType);
    }
    
    protected void resetTaskTypeValue()
    {
        mTaskType = -1;
    }
    
    /**
     * Get the line chart view
     * 
     * @return the line chart view
     */
    abstract protected View getLineChartView();
    
    /**
     * Get the newest data's information string to show on toast.
     * 
     * @return newest data's information string
     */
    abstract protected String getNewestDataInfoStr();
    
    /**
     * On the user click use this date dialog's positive. Think about the area you should refresh other than the ChartView.
     */
    protected void onDateDialogPositive()
    {
        // DatePicker months are 0-based (January is 0) and are passed on unchanged.
        long select = TimeUtil.getLong(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        // The end is the start plus the cache span. For example, with a span of 86,400,000 ms the
        // end is the next day's start.
        long end = select + EspStatusGenericCache.getTimeStampStartEndSpan();
        
        mStartTimestampFromUI = select;
        mEndTimestampFromUI = end;
        Logger.d(TAG, "onDateDialogPositive() mStartTimestampFromUI = " + TimeUtil.getDateStr(mStartTimestampFromUI, null));
        Logger.d(TAG, "onDateDialogPositive() mEndTimestampFromUI = " + TimeUtil.getDateStr(mEndTimestampFromUI, null));
        
        // A date pick sets the cache status to false, while a pull-to-refresh sets it to true.
        mChartCacheStatus.setHasCacheStatus(false);
        execute(DeviceAsyncTask.ActionType.GET, TASK_DRAW_LINEVIEW);
        
        // The label shows the chosen day. setStartEndTimestampFromUI shows the newest timestamp
        // instead.
        setDateText(select);
    }
    
    private void setStartEndTimestampFromUI()
    {
        // This throws if TASK_FIRST has not filled mDataGetTimeRangeResult.
        long oldestTimeStamp = mDataGetTimeRangeResult.getOldestTimeStamp();
        long newestTimeStamp = mDataGetTimeRangeResult.getNewestTimeStamp();
        long startSpan = EspStatusGenericCache.getTimeStampStartEndSpan();
        
        // The day start of the oldest timestamp, not exceeding the current system time; the result is unused.
        long timeSys = TimeUtil.getSystemCurrentTimeLong();
        long timeSysExceed = Math.min(oldestTimeStamp, timeSys);
        TimeUtil.getDayStartLong(timeSysExceed);
        
        // Show the day of the newest timestamp.
        long startDate = TimeUtil.getDayStartLong(newestTimeStamp);
        setDateText(newestTimeStamp);
        
        // This resets mTaskType to -1. On the TASK_FIRST path, execute() sets it again right
        // after.
        resetTaskTypeValue();
        
        mStartTimestampFromUI = startDate;
        mEndTimestampFromUI = startDate + startSpan;
    }
    
    private void setDateText(long timestamp)
    {
        mDataDateView.setText(
            TimeUtil.getDateStr(timestamp, "yyyy-MM-dd")
            );
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView)
    {
        // A refresh reloads the day already selected and keeps the current start and end.
        mChartCacheStatus.setHasCacheStatus(true);
        execute(DeviceAsyncTask.ActionType.GET, TASK_DRAW_LINEVIEW);
    }
    
    private void deleteLocalDBData()
    {
        new Thread()
        {
            @Override
            public void run()
            {
                // The result is only logged, and nothing is retried.
                boolean delSuc = mDeviceData.doActionDBCacheLocalDataDeleteAction();
                Logger.d(TAG, "DeleteLocalDBData  " + (delSuc ? "Success" : "Failed"));
            }
        }.start();
    }
}

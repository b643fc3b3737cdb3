/*
 * Holds the activity and the action type. onPreExecute disables the views, and doInBackground runs
 * actionGet for GET and actionPost otherwise. onPostExecute then runs actionFinish and enables the
 * views again, both on the UI thread.
 */
package com.espressif.iot.ui.android.device;

import android.os.AsyncTask;

/**
 * Runs one GET or POST of a {@link DeviceActivityAbs} in the background.
 */
public class DeviceAsyncTask extends AsyncTask<Object, Object, Object>
{
    public enum ActionType
    {
        GET, POST
    }
    
    private final DeviceActivityAbs mActivity;
    
    private final ActionType mActionType;
    
    public DeviceAsyncTask(DeviceActivityAbs activity, ActionType actionType)
    {
        mActivity = activity;
        mActionType = actionType;
    }
    
    @Override
    protected void onPreExecute()
    {
        mActivity.setViewEnable(false);
    }
    
    @Override
    protected Object doInBackground(Object... params)
    {
        if (mActionType == ActionType.GET)
        {
            mActivity.actionGet();
        }
        else
        {
            // POST is the else branch, so any type other than GET runs actionPost.
            mActivity.actionPost();
        }
        // The result is always null, so the actions report their outcome through the activity
        // itself.
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        mActivity.actionFinish();
        mActivity.setViewEnable(true);
    }
}

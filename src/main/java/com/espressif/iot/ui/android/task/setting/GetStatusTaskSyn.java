/*
 * Polls a device over HTTP once a second until it reports that activation is done, then reads the
 * device's product type and posts a reboot or sleep command that depends on that type. Each parsed
 * status code is forwarded to the handler as an empty message. checkStatus turns three station or
 * server failure codes into exceptions. Going over the poll limit sends a fail message and throws.
 * The host in the URIs comes from the esp.softap.address system property, with a fixed default.
 */
package com.espressif.iot.ui.android.task.setting;

import android.os.Handler;
import android.os.Looper;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.ui.android.device.DeviceConfigService;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetStatusTaskSyn extends TaskSynCompositionAbs<String>
{
    public static final String TAG = "GetStatusTaskSyn";
    
    private static Administrator mAdministrator = Administrator.getInstance();
    
    /**
     * The host is read once, when the class loads, so setting the property later does not change
     * these URIs.
     */
    private static final String GET_STATUS_URI_String = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/client?command=status";
    private static final String GET_DEVICE_INFO_URI_String = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/client?command=info";
    private static final String POST_REBOOT_URI_String = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/config?command=reboot";
    private static final String POST_SLEEP_URI_String = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/config?command=sleep";
    
    private Handler mHandler;
    /**
     * Counts polls, not seconds. Each poll sleeps 1 s before its request, so the task fails on the
     * 61st poll without the done status, after at least 61 s.
     */
    private static final int TASK_RUN_TIME_LIMIT = 60;
    
    /**
     * Static, so it is shared by every instance. callTask sets it to true on entry, so only a
     * false written by another thread during polling stops the loop, and callTask then returns
     * null.
     */
    public static volatile boolean mRun = true;
    
    private static final String DEVICE_PLUG = "Plug";
    private static final String DEVICE_LIGHT = "Light";
    private static final String DEVICE_TEMPERATURE = "Humiture";
    private static final String DEVICE_GAS_SIREN ="Flammable Gas";
    
    public GetStatusTaskSyn(String taskName, ThreadPool threadpool)
    {
        super(taskName, threadpool);
        // no one listens: the status messages go to a handler that drops them
        mHandler = new Handler(Looper.getMainLooper());
    }
    
    public GetStatusTaskSyn(String taskName, ThreadPool threadpool, Handler handler)
    {
        super(taskName, threadpool);
        mHandler = handler;
    }
    
    @Override
    protected void init()
    {
    }
    
    @Override
    protected String callTask() throws Exception
    {
        Logger.d(TAG, "START GET STATUS");
        mRun = true;
        String result = null;
        JSONObject jo = null;
        JSONObject jSstatus = null;
        // Kept across polls, so a failed query leaves the previous code in place; that code is
        // never the done status, because the done status ends the loop.
        int status = -1;
        int runTime = 0;
        
        while (mRun)
        {
                // wait 1000ms before each query of the device status
            Thread.sleep(1000);
            
            jo = mAdministrator.restGetJSONSyn(GET_STATUS_URI_String);
            if (jo == null)
            {
                Logger.e(TAG, "get Status failed");
            }
            else
            {
                try
                {
                    // With org.json, a missing "Status" object or "status" int throws
                    // JSONException, which is printed; the poll still counts toward the limit.
                    jSstatus = jo.getJSONObject("Status");
                    if (jSstatus == null)
                    {
                        Logger.e(TAG, "get status value failed");
                    }
                    else
                    {
                        status = jSstatus.getInt("status");
                        // Every code, the failure codes included, goes to the handler before
                        // checkStatus sees it, so those failures are sent here and once more in
                        // checkStatus.
                        mHandler.sendEmptyMessage(status);
                        checkStatus(status);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            // On the done status, polling ends. The result is TAG if any type was read, even one
            // matching none of the names below, and null if getDeviceType gave up.
            if (status == DeviceConfigService.MSG_DEVICE_ACTIVE_DONE)
            {
                // send POST_REBOOT_URI_String or POST_SLEEP_URI_String
                String type = getDeviceType();
                if (type != null)
                {
                    // Plug and Light get the reboot command, while Humiture and Flammable Gas get
                    // the sleep command. The POST reply is not checked.
                    if (type.equals(DEVICE_PLUG) || type.equals(DEVICE_LIGHT))
                    {
                        Logger.d(TAG, "POST Reboot command");
                        mAdministrator.restPostJSONSyn(POST_REBOOT_URI_String, null);
                    }
                    else if (type.equals(DEVICE_TEMPERATURE))
                    {
                        Logger.d(TAG, "POST Sleep command");
                        mAdministrator.restPostJSONSyn(POST_SLEEP_URI_String, null);
                    }else if(type.equals(DEVICE_GAS_SIREN)){
                    	Logger.d(TAG, "POST Sleep command");
                        mAdministrator.restPostJSONSyn(POST_SLEEP_URI_String, null);
                    }
                    result = TAG;
                }
                // status 41 reached, stop polling
                break;
            }
            else
            {
                // Failed queries and parse errors count here too, since only the done status skips
                // this branch.
                runTime++;
                if (runTime > TASK_RUN_TIME_LIMIT)
                {
                    mHandler.sendEmptyMessage(DeviceConfigService.MSG_DEVICE_ACTIVE_FAIL);
                    Logger.x("getStatus Times = " + runTime);
                    throw new Exception("GetStatusTaskSyn Failed");
                }
            }
        }
        return result;
    }
    
    /**
     * Sends the failure code to the handler and throws for a wrong station password, no AP found
     * or a failed server connection. Any other code returns quietly, so callTask keeps polling.
     */
    private void checkStatus(int status) throws Exception
    {
        switch (status)
        {
            case DeviceConfigService.MSG_STATION_WRONG_PASSWORD:
                mHandler.sendEmptyMessage(DeviceConfigService.MSG_STATION_WRONG_PASSWORD);
                throw new Exception("AP's password err");
            case DeviceConfigService.MSG_STATION_NO_AP_FOUND:
                mHandler.sendEmptyMessage(DeviceConfigService.MSG_STATION_NO_AP_FOUND);
                throw new Exception("AP isn't found");
            case DeviceConfigService.MSG_DEVICE_CONNECT_SERVER_FAIL:
                mHandler.sendEmptyMessage(DeviceConfigService.MSG_DEVICE_CONNECT_SERVER_FAIL);
                throw new Exception("AP not connect to Internet");
        }
        
    }
    
    @Override
    protected void actionFail2()
    {
        Logger.e(TAG, "GetStatusTaskSyn actionFail2()");
    }
    
    /**
     * Asks the device for its info up to 11 times, with the counter at 0 through 10. After each
     * failed try the counter goes up and the thread naps 1 s. The first "product" string read
     * breaks out without the nap. Returns null if every try fails.
     */
    private String getDeviceType()
    {
        int getTypeTime = 0;
        String type = null;
        do
        {
            JSONObject jo = mAdministrator.restGetJSONSyn(GET_DEVICE_INFO_URI_String);
            if (jo == null)
            {
                
            }
            else
            {
                JSONObject jSInfo = null;
                try
                {
                    jSInfo = jo.getJSONObject("Device");
                    if (jSInfo == null)
                    {
                        
                    }
                    else
                    {
                        type = jSInfo.getString("product");
                        Logger.i(TAG, "Device Type = " + type);
                        break;
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                
            }
            
            getTypeTime++;
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            
        } while (getTypeTime <= 10);
        if (type == null)
            Logger.w(TAG, "getDeviceType failed");
        
        return type;
    }
}

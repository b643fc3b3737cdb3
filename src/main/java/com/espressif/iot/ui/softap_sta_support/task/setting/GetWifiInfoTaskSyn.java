/*
 * Polls the SoftAP device's wifi config endpoint until its station interface reports an IP
 * address, and keeps that address for getStaIP. The address is read from Response, Station,
 * Ipinfo_Station, ip in the returned JSON. callTask returns TAG rather than the task name when an
 * address is found, and null when polling gives up.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import android.text.TextUtils;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wifi Info Task to get the ip of the STA in SoftAP Device
 * 
 */
public class GetWifiInfoTaskSyn extends TaskSynCompositionAbs<String> {
    public static final String TAG = GetWifiInfoTaskSyn.class.getSimpleName();

    /*
     * the number of retries after the first failing to get the ip
     */
    private static final int TASK_RUN_TIMES_LIMIT = 15;
    private static final String SOFTAP_CONFIG_WIFI_URL = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/config?command=wifi";
    private static final String JSON_KEY_RESPONSE = "Response";
    private static final String JSON_KEY_STATION = "Station";
    private static final String JSON_KEY_IPINFO = "Ipinfo_Station";
    private static final String JSON_KEY_IP = "ip";
    /**
     * An all-zero address means the station has no IP yet, so polling continues.
     */
    private static final String EMPTY_IP = "0.0.0.0";

    private Administrator mAdministrator;

    private String mStaIP;

    public GetWifiInfoTaskSyn(String taskName, ThreadPool threadpool) {
        super(taskName, threadpool);

        mAdministrator = Administrator.getInstance();
    }

    @Override
    protected String callTask() throws Exception {
        mStaIP = getStaIpAction();
        return !TextUtils.isEmpty(mStaIP) ? TAG : null;
    }

    /**
     * Makes at most 16 requests, 1.5 seconds apart, so the worst case sleeps about 22.5 seconds. A
     * null response or any missing key counts as a failed attempt, and an interrupt restores the
     * flag and returns null.
     */
    private String getStaIpAction() {
        int runTime = 0;
        String staip = null;
        do {
            JSONObject jsonObject = mAdministrator.restGetJSONSyn(SOFTAP_CONFIG_WIFI_URL);
            try {
                staip = jsonObject.getJSONObject(JSON_KEY_RESPONSE).getJSONObject(JSON_KEY_STATION)
                        .getJSONObject(JSON_KEY_IPINFO).getString(JSON_KEY_IP);
                Logger.i(TAG, "staip = " + staip);
            } catch (JSONException e) {
                e.printStackTrace();
                staip = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                staip = null;
            }
            // An empty string passes this test and ends polling, but callTask then treats it as
            // failure because TextUtils.isEmpty is true for it.
            if (staip != null && !staip.equals(EMPTY_IP)) {
                return staip;
            }

            if (runTime++ >= TASK_RUN_TIMES_LIMIT) {
                break;
            }

            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }

        } while (true);

        return null;
    }

    @Override
    protected void actionFail2() {
        Logger.w(TAG, "SSS Get info task failed");
    }

    @Override
    protected void init() {

    }

    public String getStaIP() {
        return mStaIP;
    }

}

/*
 * Polls the SoftAP device's info endpoint until it reports a product type, and accepts the task
 * only when EspTypeSoftapStaDeviceAbs supports that type. The host in the URL comes from the
 * esp.softap.address system property, with a fixed default. callTask stores the fetched string for
 * getDeviceTypeStr and returns the task name on success or null otherwise.
 */
package com.espressif.iot.ui.softap_sta_support.task.setting;

import android.text.TextUtils;

import com.ralvenor.threadpool.ThreadPool;
import com.ralvenor.threadpool.task.abs.composition.TaskSynCompositionAbs;
import com.espressif.iot.model.manager.Administrator;
import com.espressif.iot.model.softap_sta_support.type.EspTypeSoftapStaDeviceAbs;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device Info Task to get the device type of the SoftAP Device
 * 
 */
public class GetDeviceInfoTaskSyn extends TaskSynCompositionAbs<String> {
    public static final String TAG = GetDeviceInfoTaskSyn.class.getSimpleName();

    /*
     * the number of retries after the first failing to get the device type
     */
    private static final int TASK_RUN_TIMES_LIMIT = 15;
    private static final String SOFTAP_GET_INFO_URL = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/client?command=info";
    private static final String JSON_KEY_DEVICE = "Device";
    private static final String JSON_KEY_PRODUCT = "product";

    private Administrator mAdministrator;

    private String mDeviceTypeStr;

    public GetDeviceInfoTaskSyn(String taskName, ThreadPool threadpool) {
        super(taskName, threadpool);

        mAdministrator = Administrator.getInstance();
    }

    @Override
    protected String callTask() throws Exception {
        // The field is set even when the type turns out unsupported, so getDeviceTypeStr can
        // return a non-null string after a failed run.
        mDeviceTypeStr = getDeviceTypeStrAction();
        return !TextUtils.isEmpty(mDeviceTypeStr) && EspTypeSoftapStaDeviceAbs.isSupportDeviceType(mDeviceTypeStr)
                ? mTaskName : null;
    }

    /**
     * Makes at most 16 requests: the first plus 15 retries, one second apart. When the counter
     * reaches 15 the post-increment test is true and the loop stops, so the worst case sleeps
     * about 15 seconds. An interrupt during a sleep restores the thread's interrupt flag and gives
     * up at once, returning null.
     */
    private String getDeviceTypeStrAction() {
        int runTime = 0;
        String productType = null;
        do {
            JSONObject jsonObject = mAdministrator.restGetJSONSyn(SOFTAP_GET_INFO_URL);
            try {
                productType = jsonObject.getJSONObject(JSON_KEY_DEVICE).getString(JSON_KEY_PRODUCT);
                Logger.i(TAG, "productType = " + productType);
            } catch (JSONException e) {
                e.printStackTrace();
                productType = null;
            } catch (NullPointerException e) {
                e.printStackTrace();
                productType = null;
            }
            if (!TextUtils.isEmpty(productType)) {
                return productType;
            }

            if (runTime++ >= TASK_RUN_TIMES_LIMIT) {
                break;
            }

            try {
                Thread.sleep(1000);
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

    public String getDeviceTypeStr() {
        return mDeviceTypeStr;
    }

}

/*
 * Sends one JSON request to the device's configuration address carrying the access point's name
 * and password together with a newly generated temporary token. doActionSoftapStaConfigure stores
 * the access point values before calling execute(); the constructor takes only the device, whose
 * BSSID appears in the failure log. Success means only that some JSON reply came back, and its
 * content is not inspected.
 */
package com.espressif.iot.model.action.local.softap_sta;

import com.espressif.iot.model.action.EspLocalActionAbs;
import com.espressif.iot.model.softap_sta_support.device.EspDeviceGenericSoftapSta;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.RandomUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the device, through its SoftAP (192.168.4.1, or the setting esp.softap.address), the access
 * point to join, with a fresh temporary token that the user keeps: the device shows the token to
 * the cloud once it is online, and the user's activation of the device exchanges it for a key.
 */
public class EspActionSoftapStaConfigure extends EspLocalActionAbs<Boolean> implements EspActionSoftapStaConfigureInt
{
    private static final String TAG = "EspActionSoftapStaConfigure";
    
    private final EspDeviceGenericSoftapSta mDevice;
    
    private String mApSsid;
    
    private String mApPassword;
    
    public EspActionSoftapStaConfigure(EspDeviceGenericSoftapSta device)
    {
        mDevice = device;
    }
    
    @Override
    public Boolean action()
    {
        String tempToken = RandomUtil.random40();
        // The token is stored on the User before the request goes out, so even a failed send
        // replaces any earlier temporary token.
        User.getInstance().setTempToken(tempToken);
        JSONObject json = new JSONObject();
        try
        {
            JSONObject station =
                new JSONObject().put("ssid", mApSsid).put("password", mApPassword).put("token", tempToken);
            // The body nests as
            // {"Request":{"Station":{"Connect_Station":{"ssid","password","token"}}}}; a null ssid
            // or password drops that key instead of sending null.
            json.put("Request", new JSONObject().put("Station", new JSONObject().put("Connect_Station", station)));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        String url = "http://" + System.getProperty("esp.softap.address", "192.168.4.1") + "/config?command=wifi";
        return administrator.restPostJSONSyn(url, json) != null;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "configure " + mDevice.getBSSID() + " failed");
    }
    
    @Override
    public boolean doActionSoftapStaConfigure(String apSsid, String apPassword)
    {
        mApSsid = apSsid;
        mApPassword = apPassword;
        return execute();
    }
}

/*
 * Posts the user's share key as "token", authorized by the user key, and succeeds when the reply
 * has status 200 and a "key" object. The returned key is not stored here; the caller gets only
 * true or false, and execute logs on false.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges the user's share key for a key of the shared device, as activation exchanges the
 * temporary token. The device then comes with the user's next synchronization.
 */
public class EspActionInternetUserAcquireShare extends EspInternetActionAbs<Boolean> implements
    EspActionInternetUserAcquireShareInt
{
    private static final String TAG = "EspActionInternetUserAcquireShare";
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject json = new JSONObject();
        try
        {
            // A null share key makes put remove the mapping, so the body is then posted as {}.
            json.put("token", user.getShareKey());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result =
            administrator.restPostJSONSyn("https://iot.vendor.example/v1/key/authorize/", json, "Authorization", "token "
                + user.getUserKey());
        // The single-key list requires the reply's "key" to be a JSON object, besides the status
        // check.
        return checkRestResponse(result, Collections.singletonList("key"), true).suc;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetUserAcquireShare actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetUserAcquireShare()
    {
        return execute();
    }
}

/*
 * Sends the three registration fields as one JSON post and returns whether the reply passes
 * isStatusOK. The fields come from the constructor, or from doActionInternetUserJoinInt, which
 * overwrites them before calling execute(); action() reads the fields, so the values set last are
 * the ones sent. The reply's message is stored on the shared User whether or not the registration
 * succeeded.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers a user at the cloud. The server's message becomes the join message.
 */
public class EspActionInternetUserJoin extends EspInternetActionAbs<Boolean> implements EspActionInternetUserJoinInt
{
    private static final String TAG = "EspActionInternetUserJoin";
    
    private String mUserName;
    
    private String mEmail;
    
    private String mPassword;
    
    public EspActionInternetUserJoin(String username, String email, String password)
    {
        mUserName = username;
        mEmail = email;
        mPassword = password;
    }
    
    @Override
    public Boolean action()
    {
        JSONObject json = new JSONObject();
        try
        {
            // A null value makes put drop the key, so a null username produces a body without
            // "username" rather than one holding JSON null.
            json.put("username", mUserName);
            json.put("email", mEmail);
            json.put("password", mPassword);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result = administrator.restPostJSONSyn("https://iot.vendor.example/v1/user/join/", json);
        // No reply gives a null join message, and so does a reply without "message", so an earlier
        // message never stays behind.
        User.getInstance().setJoinMessage(result == null ? null : result.optString("message", null));
        return isStatusOK(result);
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetUserJoin actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetUserJoinInt(String username, String email, String password)
    {
        mUserName = username;
        mEmail = email;
        mPassword = password;
        return execute();
    }
}

/*
 * Posts the email and password, and changes the user only when the reply yields both a "user" and
 * a "key" object. The id comes from user.id and the key from key.token. Both are set on the shared
 * User first and then written to the local database, where a later local login reads them back.
 * doActionInternetUserLogin replaces the credentials the constructor took before calling
 * execute().
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs the user in with email and password. On success the user's id and key are set and stored in
 * the local database; the server's message becomes the login message either way.
 */
public class EspActionInternetUserLogin extends EspInternetActionAbs<Boolean> implements
    EspActionInternetUserLoginInt
{
    private static final String TAG = "EspActionInternetUserLogin";
    
    private String mEmail;
    
    private String mPassword;
    
    public EspActionInternetUserLogin(String email, String password)
    {
        mEmail = email;
        mPassword = password;
    }
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject json = new JSONObject();
        try
        {
            json.put("email", mEmail);
            json.put("password", mPassword);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        JSONObject result = administrator.restPostJSONSyn("https://iot.vendor.example/v1/user/login/", json);
        // This runs before the reply is checked, so a failed login still leaves the server's
        // message for display, or null when no reply came.
        user.setLoginMessage(result == null ? null : result.optString("message", null));
        // The "user" and "key" entries of jsonObjectMap are read only after suc is true, so a
        // failed check changes neither the User nor the database.
        JSONResponse response = checkRestResponse(result, Arrays.asList("user", "key"), true);
        if (!response.suc)
        {
            return false;
        }
        // optLong and optString fall back to 0 and an empty string when "id" or "token" is
        // missing, and those fallbacks are stored unchanged.
        long userId = response.jsonObjectMap.get("user").optLong("id");
        String userKey = response.jsonObjectMap.get("key").optString("token");
        user.setUserId(userId);
        user.setUserKey(userKey);
        // The database is written last, after the in-memory User, with the same id and key.
        IOTDBManager.getInstance().insertOrReplaceUser(userId, userKey);
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetUserLogin actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetUserLogin(String email, String password)
    {
        mEmail = email;
        mPassword = password;
        return execute();
    }
}

/*
 * Posts an empty logout request authorised with the current user key, and changes nothing unless
 * the reply passes isStatusOK. On success the stored row is removed first, while the user id is
 * still known. Only then are the shared User's id set to 0 and its key to null.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Gives the user's key back to the cloud. On success the user's id and key are cleared and the user
 * leaves the local database, so a local login no longer finds it.
 */
public class EspActionInternetUserLogout extends EspInternetActionAbs<Boolean> implements
    EspActionInternetUserLogoutInt
{
    private static final String TAG = "EspActionInternetUserLogout";
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject result =
            administrator.restPostJSONSyn("https://iot.vendor.example/v1/user/logout/", null, "Authorization", "token "
                + user.getUserKey());
        if (!isStatusOK(result))
        {
            return false;
        }
        IOTDBManager.getInstance().deleteUser(user.getUserId());
        user.setUserId(0);
        user.setUserKey(null);
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetUserLogout actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetUserLogout()
    {
        return execute();
    }
}

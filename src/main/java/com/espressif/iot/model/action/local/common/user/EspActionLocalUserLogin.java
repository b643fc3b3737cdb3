/*
 * Looks up the stored user row by the id kept in configuration under "user_id" and, when a row
 * exists, copies its id and key onto the shared User; no network request is made.
 */
package com.espressif.iot.model.action.local.common.user;

import com.espressif.iot.db.greenrobot.daos.UserDB;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.EspLocalActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.ConfigUtil;
import com.espressif.iot.util.Logger;

/**
 * Logs in, without the cloud, the user the login screen stored last ("user_id"), with the key the
 * cloud login kept in the local database. Fails when that user logged out or never logged in.
 */
public class EspActionLocalUserLogin extends EspLocalActionAbs<Boolean> implements EspActionLocalUserLoginInt
{
    private static final String TAG = "EspActionLocalUserLogin";
    
    @Override
    public Boolean action()
    {
        // When no "user_id" is stored, the lookup uses id 0.
        UserDB userDB = IOTDBManager.getInstance().getUserDB(ConfigUtil.getLong("user_id", 0));
        if (userDB == null)
        {
            return false;
        }
        // The id set here comes from the database row, not from the configuration value.
        User.getInstance().setUserId(userDB.getId());
        User.getInstance().setUserKey(userDB.getKey());
        return true;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionLocalUserLogin actionFailed()");
    }
    
    @Override
    public Boolean doActionLocalUserLogin()
    {
        return execute();
    }
}

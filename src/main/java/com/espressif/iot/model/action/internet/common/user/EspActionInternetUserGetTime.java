/*
 * Asks the server for its time with the user key. On a 200 reply that has "epoch", stores epoch
 * times 1000 into the user; for example, an epoch of 1500 becomes 1500000. The user's from-server
 * flag is set either way, so on failure it turns false while the old timestamp stays.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;

import org.json.JSONObject;

/**
 * Gets the server's time, epoch seconds in "epoch", into the user as milliseconds.
 */
public class EspActionInternetUserGetTime extends EspInternetActionAbs<Boolean> implements
    EspActionInternetUserGetTimeInt
{
    private static final String TAG = "EspActionInternetUserGetTime";
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        JSONObject result =
            administrator.restGetJSONSyn("https://iot.vendor.example/v1/system/time/", "Authorization", "token "
                + user.getUserKey());
        // The has check is needed because optLong gives 0 when "epoch" is absent, which would
        // store the epoch start as the server time.
        boolean suc = isStatusOK(result) && result.has("epoch");
        if (suc)
        {
            // 1000L keeps the multiplication in long arithmetic.
            user.setTimeStampFromServer(1000L * result.optLong("epoch"));
        }
        user.setIsTimeStampFromServer(suc);
        return suc;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.w(TAG, "EspActionInternetUserGetTime actionFailed()");
    }
    
    @Override
    public Boolean doActionInternetUserGetTime()
    {
        return execute();
    }
}

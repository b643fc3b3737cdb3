/*
 * Refreshes the server time through the user's own get-time action. It then compares the day start
 * of the user's timestamp-is-today with that of the server time, and stores the answer with
 * setIsDateToday. A failed time fetch returns false without touching the stored answer.
 */
package com.espressif.iot.model.action.internet.common.user;

import com.espressif.iot.model.action.EspInternetActionAbs;
import com.espressif.iot.model.user.User;
import com.espressif.iot.util.Logger;
import com.espressif.iot.util.TimeUtil;

/**
 * Whether the day holding the user's timestamp-is-today is the day of the server's time; the answer
 * is also kept in the user.
 */
public class EspActionInternetUserIsDateToday extends EspInternetActionAbs<Boolean> implements
    EspActionInternetUserIsDateTodayInt
{
    private static final String TAG = "EspActionInternetUserIsDateToday";
    
    @Override
    public Boolean action()
    {
        User user = User.getInstance();
        if (!user.doActionInternetUserGetTime())
        {
            // Here the user's stored isDateToday flag keeps its previous value.
            return false;
        }
        boolean isToday =
            TimeUtil.getDayStartLong(user.getTimeStampIsToday()) == TimeUtil.getDayStartLong(user.getTimeStampFromServer());
        user.setIsDateToday(isToday);
        // Not today also returns false, so execute calls actionFailed, whose message covers both
        // cases.
        return isToday;
    }
    
    @Override
    public void actionFailed()
    {
        Logger.d(TAG, "the date isn't today, or the server's time is unknown");
    }
    
    @Override
    public Boolean doEspActionInternetUserIsDateToday()
    {
        return execute();
    }
}

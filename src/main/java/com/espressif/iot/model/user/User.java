/*
 * Keeps the signed-in user's session state for the whole process in one shared instance: account
 * id, keys, token, server time values, the synchronized device list and a message list. init must
 * run once with a Context before getInstance, which throws until then. Each action method from the
 * implemented interfaces builds a fresh action object, returns its Boolean result and keeps no
 * reference to it afterwards. The IsInitiated flag is separate from creating the instance and only
 * turns true through setIsInitiatedTrue.
 */
package com.espressif.iot.model.user;

import android.content.Context;

import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesCheckUpgrade;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesCheckUpgradeInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesSynchronizeFromServer;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesSynchronizeFromServerInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesUpgrade;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetDevicesUpgradeInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserAcquireShare;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserAcquireShareInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserGetTime;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserGetTimeInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserIsDateToday;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserIsDateTodayInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserJoin;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserJoinInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserLogin;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserLoginInt;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserLogout;
import com.espressif.iot.model.action.internet.common.user.EspActionInternetUserLogoutInt;
import com.espressif.iot.model.action.internet.common.user.OldEspActionInternetDevicesSynchronizeFromServer;
import com.espressif.iot.model.action.internet.common.user.OldEspActionInternetDevicesSynchronizeFromServerInt;
import com.espressif.iot.model.action.local.common.user.EspActionLocalUserLogin;
import com.espressif.iot.model.action.local.common.user.EspActionLocalUserLoginInt;
import com.espressif.iot.model.device.EspDeviceGeneric;
import com.espressif.iot.model.message.EspMessage;
import com.espressif.iot.util.ConfigUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class User
    implements
        EspActionInternetUserJoinInt,
        EspActionInternetUserLoginInt,
        EspActionInternetUserLogoutInt,
        OldEspActionInternetDevicesSynchronizeFromServerInt,
        EspActionInternetUserGetTimeInt,
        EspActionInternetUserIsDateTodayInt,
        EspActionInternetUserAcquireShareInt,
        EspActionInternetDevicesUpgradeInt,
        EspActionInternetDevicesCheckUpgradeInt,
        EspActionInternetDevicesSynchronizeFromServerInt,
        EspActionLocalUserLoginInt
{
    
    /** The static instance, created once by init() */
    private static User instance = null;
    
    /** Context of the User, which could be used to do some check */
    private Context mContext;
    
    /**
     * Set only by setIsInitiatedTrue and never cleared in this class; init does not touch it, so
     * isInitiated can report false while getInstance already succeeds.
     */
    private static boolean IsInitiated = false;
    
    /**
     * Static, though read and written through instance methods; it is seeded from the config key
     * with a default of true on the first init, and setIsGetConfigStatus overwrites it afterwards.
     */
    private static boolean mIsGetConfigStatus;
    
    /**
     * The list of messages, cleared by clearMessageList()
     */
    private List<EspMessage> mMessageList = new CopyOnWriteArrayList<EspMessage>();
    
    /**
     * The session fields below are plain values with matching accessors; none is checked or
     * synchronized here, and each keeps its Java default until its setter runs.
     */
    private long mUserId;
    
    private String mLoginMessage;
    
    private String mJoinMessage;
    
    private String mUserKey;
    
    private String mShareKey;
    
    private String mTempToken;
    
    private long mTimeStampFromServer;
    
    private long mTimeStampIsToday;
    
    private boolean mIsDateToday;
    
    private boolean mIsTimestampFromServer;
    
    /**
     * Stores whatever list reference is passed in and returns that same reference; it is null
     * until setDeviceSynchronizedList is called.
     */
    private List<EspDeviceGeneric> mDeviceSynchronizedList;
    
    private User()
    {
    }
    
    /**
     * Synchronized with init, so a caller never sees a half-built instance; calling it before init
     * throws RuntimeException instead of returning null.
     */
    public static synchronized User getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("the context of the User hasn't been initiated.");
        }
        return instance;
    }
    
    public static synchronized User init(Context context)
    {
        // Only the first call creates the instance; later calls return it unchanged and ignore
        // their context argument, so the first Context passed is kept for the life of the process.
        if (instance == null)
        {
            instance = new User();
            // The context is stored only at creation; User's own methods only hand it out through
            // getContext.
            instance.mContext = context;
            
            // Read only here, on first creation, so a later config change is not seen unless
            // setIsGetConfigStatus is called.
            mIsGetConfigStatus = ConfigUtil.getBoolean("config_get_status", true);
        }
        return instance;
    }
    
    public static synchronized boolean isInitiated()
    {
        return IsInitiated;
    }
    
    /**
     * Only ever sets the flag to true; nothing in this class sets it back to false.
     */
    public static void setIsInitiatedTrue()
    {
        IsInitiated = true;
    }
    
    /** =========================== Message began =========================== */
    public void addMessage(EspMessage espMessage)
    {
        // The list is a CopyOnWriteArrayList, so each add or remove copies the backing array, and
        // readers iterating it at the same time never get ConcurrentModificationException.
        mMessageList.add(espMessage);
    }
    
    public void clearMessageList()
    {
        // Empties the same list object, so any reference obtained from getMessageList sees it
        // empty too.
        mMessageList.clear();
    }
    
    /**
     * Remove the first message with the given message id
     * 
     * @param messageId
     */
    public void removeMessage(int messageId)
    {
        // Scans by index and removes only the first message whose id matches, then stops; if none
        // matches, the list stays as it was. For example, ids 5, 7, 5 with messageId 5 leave 7, 5.
        for (int i = 0; i < mMessageList.size(); ++i)
        {
            EspMessage espMessage = mMessageList.get(i);
            if (espMessage.getMessageId() == messageId)
            {
                // The break keeps the first-match rule; without it the loop would go on, remove
                // later matches and skip the element that shifts into index i.
                mMessageList.remove(i);
                break;
            }
        }
    }
    
    /**
     * Get the list of messages
     * 
     * @return the message list
     */
    public List<EspMessage> getMessageList()
    {
        // Returns the live list, not a copy, so callers who add to it or clear it through this
        // reference change the user's messages directly.
        return mMessageList;
    }
    
    /** =========================== Message end =========================== */
    
    public void setUserId(long userId)
    {
        this.mUserId = userId;
    }
    
    public long getUserId()
    {
        return mUserId;
    }
    
    public void setLoginMessage(String loginMessage)
    {
        this.mLoginMessage = loginMessage;
    }
    
    public String getLoginMessage()
    {
        return mLoginMessage;
    }
    
    public void setJoinMessage(String joinMessage)
    {
        this.mJoinMessage = joinMessage;
    }
    
    public String getJoinMessage()
    {
        return mJoinMessage;
    }
    
    public Context getContext()
    {
        return mContext;
    }
    
    public void setUserKey(String userKey)
    {
        this.mUserKey = userKey;
    }
    
    public String getUserKey()
    {
        return mUserKey;
    }
    
    /**
     * Stores the key that getShareKey reads back; the setter and getter names differ, but both use
     * the same field.
     */
    public void setSharedKey(String shareKey)
    {
        this.mShareKey = shareKey;
    }
    
    public String getShareKey()
    {
        return mShareKey;
    }
    
    public void setTempToken(String tempToken)
    {
        this.mTempToken = tempToken;
    }
    
    public String getTempToken()
    {
        return mTempToken;
    }
    
    public void setTimeStampFromServer(long timestamp)
    {
        this.mTimeStampFromServer = timestamp;
    }
    
    public long getTimeStampFromServer()
    {
        return mTimeStampFromServer;
    }
    
    public void setTimeStampIsToday(long timestamp)
    {
        this.mTimeStampIsToday = timestamp;
    }
    
    public long getTimeStampIsToday()
    {
        return mTimeStampIsToday;
    }
    
    public void setIsDateToday(boolean isDateToday)
    {
        this.mIsDateToday = isDateToday;
    }
    
    public boolean getIsDateToday()
    {
        return mIsDateToday;
    }
    
    public void setIsTimeStampFromServer(boolean isTimestampFromServer)
    {
        this.mIsTimestampFromServer = isTimestampFromServer;
    }
    
    public boolean getIsTimestampFromServer()
    {
        return mIsTimestampFromServer;
    }
    
    public void setDeviceSynchronizedList(List<EspDeviceGeneric> deviceSynchronizedList)
    {
        this.mDeviceSynchronizedList = deviceSynchronizedList;
    }
    
    public List<EspDeviceGeneric> getDeviceSynchronizedList()
    {
        return mDeviceSynchronizedList;
    }
    
    /**
     * Set the get config status or not
     * 
     * @param isGet
     */
    public void setIsGetConfigStatus(boolean isGet)
    {
        mIsGetConfigStatus = isGet;
    }
    
    public boolean isGetConfigStatus()
    {
        return mIsGetConfigStatus;
    }
    
    /** =========================== Extend Interface 1 Begin =========================== */
    /** =========================== EspActionInternetUserLoginInt =========================== */
    @Override
    public Boolean doActionInternetUserLogin(String email, String password)
    {
        // The credentials go both to the action's constructor and to its method call; the action
        // object is discarded once it returns its Boolean result.
        EspActionInternetUserLoginInt espActionInternetUserLoginInt = new EspActionInternetUserLogin(email, password);
        return espActionInternetUserLoginInt.doActionInternetUserLogin(email, password);
    }
    
    /** =========================== EspActionInternetUserJoinInt =========================== */
    @Override
    public Boolean doActionInternetUserJoinInt(String username, String email, String password)
    {
        
        // Same pattern as login: each call creates a new join action and passes it the same three
        // values twice.
        EspActionInternetUserJoinInt espActionInternetUserJoinInt = new EspActionInternetUserJoin(username, email,
            password);
        return espActionInternetUserJoinInt.doActionInternetUserJoinInt(username, email, password);
    }
    
    /** =========================== EspActionInternetUserLogoutInt =========================== */
    @Override
    public Boolean doActionInternetUserLogout()
    {
        EspActionInternetUserLogoutInt espActionInternetUserLogoutInt = new EspActionInternetUserLogout();
        return espActionInternetUserLogoutInt.doActionInternetUserLogout();
    }
    
    /** =========================== OldEspActionInternetDevicesSynchronizeFromServerInt =========================== */
    @Override
    public Boolean doActionInternetDevicesSynchronizeFromServerOld()
    {
        // Delegates to OldEspActionInternetDevicesSynchronizeFromServer, while
        // doActionInternetDevicesSynchronizeFromServer below delegates to
        // EspActionInternetDevicesSynchronizeFromServer; both stay callable.
        OldEspActionInternetDevicesSynchronizeFromServerInt synerInt = new OldEspActionInternetDevicesSynchronizeFromServer();
        return synerInt.doActionInternetDevicesSynchronizeFromServerOld();
    }
    
    /** =========================== EspActionInternetUserGetTimeInt =========================== */
    @Override
    public Boolean doActionInternetUserGetTime()
    {
        EspActionInternetUserGetTimeInt action = new EspActionInternetUserGetTime();
        return action.doActionInternetUserGetTime();
    }
    
    /** =========================== EspActionInternetUserIsDateTodayInt =========================== */
    @Override
    public Boolean doEspActionInternetUserIsDateToday()
    {
        EspActionInternetUserIsDateTodayInt action = new EspActionInternetUserIsDateToday();
        return action.doEspActionInternetUserIsDateToday();
    }
    
    /** =========================== EspActionInternetUserAcquireShareInt =========================== */
    @Override
    public Boolean doActionInternetUserAcquireShare()
    {
        EspActionInternetUserAcquireShareInt action = new EspActionInternetUserAcquireShare();
        return action.doActionInternetUserAcquireShare();
    }
    
    /** =========================== EspActionInternetDevicesUpgradeInt =========================== */
    @Override
    public Boolean doActionInternetDevicesUpgrade()
    {
        EspActionInternetDevicesUpgradeInt action = new EspActionInternetDevicesUpgrade();
        return action.doActionInternetDevicesUpgrade();
    }
    
    /** =========================== EspActionInternetDevicesCheckUpgradeInt =========================== */
    @Override
    public Boolean doActionInternetDevicesCheckUpgrade()
    {
        EspActionInternetDevicesCheckUpgradeInt action = new EspActionInternetDevicesCheckUpgrade();
        return action.doActionInternetDevicesCheckUpgrade();
    }
    
    /** =========================== EspActionInternetDevicesSynchronizeFromServerInt =========================== */
    @Override
    public Boolean doActionInternetDevicesSynchronizeFromServer()
    {
        // Builds the non-Old synchronize action fresh on every call, like the other delegating
        // methods.
        EspActionInternetDevicesSynchronizeFromServerInt synInt =
            new EspActionInternetDevicesSynchronizeFromServer();
        return synInt.doActionInternetDevicesSynchronizeFromServer();
    }
    
    /** =========================== EspActionLocalUserLoginInt =========================== */
    @Override
    public Boolean doActionLocalUserLogin()
    {
        // Uses the local action package, unlike every other delegating method here, which uses the
        // internet one.
        EspActionLocalUserLoginInt action = new EspActionLocalUserLogin();
        return action.doActionLocalUserLogin();
    }
    
    /** =========================== Extend Interface 1 End =========================== */
}

/*
 * Holds what is known about one Wi-Fi device, runs its cloud operations and does its local
 * database bookkeeping. Each doActionInternet method builds a new action around this device and
 * returns that action's result, so the action works with whatever fields are set at call time, and
 * setters must run first. saveInDB and the delete-tag methods go through the IOTDBManager
 * singleton. Identity follows equals and hashCode, which use the device id and fall back to the
 * BSSID only while both ids are 0. Subclasses supply the GET and POST URLs.
 */
package com.espressif.iot.model.device;

import com.espressif.iot.constants.WIFI_ENUM.WifiCipherType;
import com.espressif.iot.db.manager.IOTDBManager;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceActivate;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceActivateInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceDelete;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceDeleteInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceEdit;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceEditInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceGenShareKey;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceGenShareKeyInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceGetFromServer;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceGetFromServerInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceIsOnline;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceIsOnlineInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceReboot;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceRebootInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersGet;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersGetInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceGetStatusInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDevicePostStatusInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersDelete;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersDeleteInt;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersPost;
import com.espressif.iot.model.action.internet.common.device.EspActionInternetDeviceTimersPostInt;
import com.espressif.iot.model.devicetimer.DeviceTimer;
import com.espressif.iot.model.status.EspStatusDeviceLink;
import com.espressif.iot.model.type.EspTypeDevice;
import com.espressif.iot.model.user.User;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Wi-Fi devices: what the cloud, the database and a scan tell of a device, its timers,
 * and its place in the local database. Two objects are the same device when they have the same
 * device id, or, while neither has one yet (a scanned device), the same BSSID.
 */
public abstract class EspDeviceAbs implements EspActionInternetDeviceGetStatusInt,
    EspActionInternetDevicePostStatusInt, EspActionInternetDeviceTimersDeleteInt, EspActionInternetDeviceTimersPostInt,
    EspActionInternetDeviceActivateInt, EspActionInternetDeviceDeleteInt, EspActionInternetDeviceEditInt,
    EspActionInternetDeviceGenShareKeyInt, EspActionInternetDeviceGetFromServerInt, EspActionInternetDeviceIsOnlineInt,
    EspActionInternetDeviceRebootInt, EspActionInternetDeviceTimersGetInt
{
    /**
     * The identity key while the device id is still 0.
     */
    private String mBSSID;
    
    private String mSSID;
    
    private String mDeviceName;
    
    /**
     * Zero means not yet known; while it is 0, equals and hashCode fall back to the BSSID.
     */
    private long mDeviceId;
    
    private String mDeviceKey;
    
    /**
     * Paired with the device id, it picks the DB row that doActionLocalStaDeleteTag marks.
     */
    private long mUserId;
    
    private long mTimeStamp;
    
    private boolean mIsOwner;
    
    private String mRomVersion;
    
    private String mLatestRomVersion;
    
    private String mShareKey;
    
    private EspTypeDevice mTypeDevice;
    
    private EspStatusDeviceLink mStatusDeviceLink;
    
    private WifiCipherType mWifiCipherType;
    
    private int mWifiSingalLevel;
    
    private boolean mIsConfiguredJustNow;
    
    /**
     * Copy-on-write list: readers can iterate while another thread changes it, at the cost of
     * copying the array on every write. The field is final, so anyone who got the list from
     * getTimerList keeps seeing later changes.
     */
    private final List<DeviceTimer> mTimerList = new CopyOnWriteArrayList<DeviceTimer>();
    
    /**
     * Source of the body built by getTimerJSONObjectPost; null means there is nothing to post.
     */
    private DeviceTimer mTimerPost;
    
    private InetAddress mInetAddress;
    
    public abstract String getUrlGet();
    
    public abstract String getUrlPost();
    
    public String getBSSID()
    {
        return mBSSID;
    }
    
    public void setBSSID(String BSSID)
    {
        mBSSID = BSSID;
    }
    
    public String getSSID()
    {
        return mSSID;
    }
    
    public void setSSID(String SSID)
    {
        mSSID = SSID;
    }
    
    public String getDeviceName()
    {
        return mDeviceName;
    }
    
    public void setDeviceName(String deviceName)
    {
        mDeviceName = deviceName;
    }
    
    public long getDeviceId()
    {
        return mDeviceId;
    }
    
    public void setDeviceId(long deviceId)
    {
        mDeviceId = deviceId;
    }
    
    public String getDeviceKey()
    {
        return mDeviceKey;
    }
    
    public void setDeviceKey(String deviceKey)
    {
        mDeviceKey = deviceKey;
    }
    
    public long getUserId()
    {
        return mUserId;
    }
    
    public void setUserId(long userId)
    {
        mUserId = userId;
    }
    
    /**
     * Only stored for saveInDB; this class has no getter for it.
     */
    public void setTimeStamp(long timeStamp)
    {
        mTimeStamp = timeStamp;
    }
    
    public void setIsOwner(boolean isOwner)
    {
        mIsOwner = isOwner;
    }
    
    public boolean getIsOwner()
    {
        return mIsOwner;
    }
    
    /**
     * Sets mRomVersion despite the method's spelling; saveInDB stores the value.
     */
    public void setRoomVersion(String romVersion)
    {
        mRomVersion = romVersion;
    }
    
    public String getRomVersion()
    {
        return mRomVersion;
    }
    
    public String getLatestRomVersion()
    {
        return mLatestRomVersion;
    }
    
    public void setLatestRomVersion(String latestRomVersion)
    {
        mLatestRomVersion = latestRomVersion;
    }
    
    public void setShareKey(String shareKey)
    {
        mShareKey = shareKey;
    }
    
    public String getShareKey()
    {
        return mShareKey;
    }
    
    /** The device's address on the LAN, once found; null before */
    public InetAddress getInetAddress()
    {
        return mInetAddress;
    }
    
    public void setInetAddress(InetAddress inetAddress)
    {
        mInetAddress = inetAddress;
    }
    
    public EspTypeDevice getTypeDevice()
    {
        return mTypeDevice;
    }
    
    public void setTypeDevice(EspTypeDevice typeDevice)
    {
        mTypeDevice = typeDevice;
    }
    
    public EspStatusDeviceLink getStatusDeviceLink()
    {
        return mStatusDeviceLink;
    }
    
    public void setStatusDeviceLink(EspStatusDeviceLink statusDeviceLink)
    {
        mStatusDeviceLink = statusDeviceLink;
    }
    
    public WifiCipherType getWifiCipherType()
    {
        return mWifiCipherType;
    }
    
    public void setWifiCipherType(WifiCipherType wifiCipherType)
    {
        mWifiCipherType = wifiCipherType;
    }
    
    public void setWifiSingalLevel(int wifiSingalLevel)
    {
        mWifiSingalLevel = wifiSingalLevel;
    }
    
    public boolean isConfiguredJustNow()
    {
        return mIsConfiguredJustNow;
    }
    
    /** The timers of the device as the server last gave them; the list may be changed */
    public List<DeviceTimer> getTimerList()
    {
        // Returns the field itself, not a copy, so every holder shares one list with this device.
        return mTimerList;
    }
    
    /** The timer that {@link #doActionInternetDevicePostTimers()} creates or updates */
    public void setTimerPost(DeviceTimer timer)
    {
        mTimerPost = timer;
    }
    
    /** @return {"timers":[the timer to post]}, or null when there is none */
    public JSONObject getTimerJSONObjectPost()
    {
        if (mTimerPost == null)
        {
            return null;
        }
        try
        {
            // A timer with id 0 gets no "id" key in its array entry, while one with id 12 carries
            // "id": 12, following DeviceTimer.toJSONObject.
            return new JSONObject().put("timers", new JSONArray().put(mTimerPost.toJSONObject()));
        }
        catch (JSONException e)
        {
            // A serialisation failure is only logged and then returns null, exactly as if there
            // were no timer.
            e.printStackTrace();
            return null;
        }
    }
    
    @Override
    public Boolean doActionInternetDevicePostTimers()
    {
        // A new action is built on each call, so it reads this device's fields as they are right
        // now.
        EspActionInternetDeviceTimersPostInt action = new EspActionInternetDeviceTimersPost(this);
        return action.doActionInternetDevicePostTimers();
    }
    
    @Override
    public Boolean doActionInternetDeviceDeleteTimers(long timerID)
    {
        // The id of the timer to remove goes straight to the action.
        EspActionInternetDeviceTimersDeleteInt action = new EspActionInternetDeviceTimersDelete(this);
        return action.doActionInternetDeviceDeleteTimers(timerID);
    }
    
    @Override
    public Boolean doActionInternetDeviceActivate()
    {
        EspActionInternetDeviceActivateInt action = new EspActionInternetDeviceActivate(this);
        return action.doActionInternetDeviceActivate();
    }
    
    @Override
    public Boolean doActionInternetDeviceDelete()
    {
        EspActionInternetDeviceDeleteInt action = new EspActionInternetDeviceDelete(this);
        return action.doActionInternetDeviceDelete();
    }
    
    @Override
    public Boolean doActionInternetDeviceEdit()
    {
        EspActionInternetDeviceEditInt action = new EspActionInternetDeviceEdit(this);
        return action.doActionInternetDeviceEdit();
    }
    
    @Override
    public Boolean doActionInternetDeviceGenShareKey()
    {
        EspActionInternetDeviceGenShareKeyInt action = new EspActionInternetDeviceGenShareKey(this);
        return action.doActionInternetDeviceGenShareKey();
    }
    
    @Override
    public Boolean doActionInternetDeviceGetFromServer()
    {
        EspActionInternetDeviceGetFromServerInt action = new EspActionInternetDeviceGetFromServer(this);
        return action.doActionInternetDeviceGetFromServer();
    }
    
    @Override
    public Boolean doActionInternetDeviceIsOnline()
    {
        EspActionInternetDeviceIsOnlineInt action = new EspActionInternetDeviceIsOnline(this);
        return action.doActionInternetDeviceIsOnline();
    }
    
    @Override
    public Boolean doActionInternetDeviceReboot()
    {
        EspActionInternetDeviceRebootInt action = new EspActionInternetDeviceReboot(this);
        return action.doActionInternetDeviceReboot();
    }
    
    @Override
    public Boolean doActionInternetDeviceGetTimers()
    {
        EspActionInternetDeviceTimersGetInt action = new EspActionInternetDeviceTimersGet(this);
        return action.doActionInternetDeviceGetTimers();
    }
    
    /** Stores the device, with its user's key and owner flag; a delete tag on it is taken back */
    public void saveInDB()
    {
        // A missing type or link status is stored as null instead of failing.
        String type = mTypeDevice == null ? null : mTypeDevice.getTypeString();
        // The link status is stored by its enum constant's name.
        String status = mStatusDeviceLink == null ? null : mStatusDeviceLink.getStatusEnum().name();
        // Uses the current field values, so fields never set go in as null, 0 or false.
        IOTDBManager.getInstance().insertOrReplaceDevice(mBSSID, mDeviceName, type, status, mIsOwner, mDeviceKey,
            true, mDeviceId, mUserId, mTimeStamp, mRomVersion, mLatestRomVersion, mIsConfiguredJustNow);
    }
    
    /** Tags the device of the user as deleted, to be deleted on the server */
    public void doActionLocalStaDeleteTag()
    {
        // Works on the DB row for this device id and user id only; this object's own fields stay
        // unchanged.
        IOTDBManager.getInstance().deleteDevice(mDeviceId, mUserId, true);
    }
    
    /** Tags the logged-in user's devices with this BSSID as deleted, to be deleted on the server */
    public void doActionLocalStaDeleteTagByBSSID()
    {
        // The user id comes from the logged-in User singleton, not from mUserId. Every row of that
        // user with this BSSID is tagged, whoever owns this object.
        IOTDBManager.getInstance().deleteDeviceByBSSID(mBSSID, User.getInstance().getUserId(), true);
    }
    
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // The instanceof test lets objects of different device subclasses compare equal when they
        // share an id.
        if (!(o instanceof EspDeviceAbs))
        {
            return false;
        }
        EspDeviceAbs other = (EspDeviceAbs)o;
        // Once either side has an id, the ids alone decide. Id 7 against id 7 is equal even with
        // different BSSIDs; id 7 against id 0 is not, even with the same BSSID.
        if (mDeviceId != 0 || other.mDeviceId != 0)
        {
            return mDeviceId == other.mDeviceId;
        }
        // When both ids are 0, only the same non-null BSSID makes two objects equal, so two
        // objects without a BSSID are equal only to themselves.
        return mBSSID != null && mBSSID.equals(other.mBSSID);
    }
    
    @Override
    public int hashCode()
    {
        // Mirrors equals: a nonzero id hashes by the id, which equal objects share, and two equal
        // id-0 objects hash by their shared BSSID. An id-0 object with a null BSSID hashes as the
        // long 0.
        return mDeviceId != 0 || mBSSID == null ? Long.valueOf(mDeviceId).hashCode() : mBSSID.hashCode();
    }
}

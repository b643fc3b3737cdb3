/*
 * Keeps users, devices and the token rows linking them in three tables on the shared session. Each
 * device and user pair has one token row, holding the key, whether the user owns the device and a
 * delete tag. Saving a device writes both the device row and that token, and a user's device lists
 * are built by following the tokens. Deleting either tags the token or removes it, and the device
 * row goes once no token points to it. The write methods are synchronized, so each read-then-write
 * on the tokens runs as one step within this manager.
 */
package com.espressif.iot.db.device;

import android.content.Context;

import com.espressif.iot.db.device.model.TokenIsOwner;
import com.espressif.iot.db.greenrobot.daos.DaoMaster;
import com.espressif.iot.db.greenrobot.daos.DaoSession;
import com.espressif.iot.db.greenrobot.daos.DeviceDB;
import com.espressif.iot.db.greenrobot.daos.DeviceDBDao;
import com.espressif.iot.db.greenrobot.daos.TokenDB;
import com.espressif.iot.db.greenrobot.daos.TokenDBDao;
import com.espressif.iot.db.greenrobot.daos.UserDB;
import com.espressif.iot.db.greenrobot.daos.UserDBDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Users, devices and, for each pair of them, the user's key to the device (TokenDB). A user's
 * devices are those the user has a token for; a device the user deleted locally keeps its token,
 * tagged, until it is deleted on the server too.
 */
public class IOTDeviceDBManager
{
    private static IOTDeviceDBManager instance = null;
    
    private final UserDBDao userDao;
    
    private final DeviceDBDao deviceDao;
    
    private final TokenDBDao tokenDao;
    
    private IOTDeviceDBManager(Context context)
    {
        DaoSession daoSession = DaoMaster.getDaoSession(context);
        userDao = daoSession.getUserDBDao();
        deviceDao = daoSession.getDeviceDBDao();
        tokenDao = daoSession.getTokenDBDao();
    }
    
    public static synchronized IOTDeviceDBManager getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new IOTDeviceDBManager(context);
        }
        return instance;
    }
    
    public void insertOrReplaceUser(long userId, String key)
    {
        userDao.insertOrReplace(new UserDB(userId, key));
    }
    
    public void deleteUser(long userId)
    {
        userDao.deleteByKey(userId);
    }
    
    public UserDB getUserDB(long userId)
    {
        return userDao.load(userId);
    }
    
    /**
     * unique() expects at most one token per device and user, which insertOrReplaceDevice keeps by
     * reusing the found row id.
     */
    private TokenDB getTokenDB(long deviceId, long userId)
    {
        return tokenDao.queryBuilder()
            .where(TokenDBDao.Properties.DeviceId.eq(deviceId), TokenDBDao.Properties.UserId.eq(userId))
            .unique();
    }
    
    /** @return null when the user has no key for the device */
    public TokenIsOwner getTokenIsOwner(long deviceId, long userId)
    {
        TokenDB tokenDB = getTokenDB(deviceId, userId);
        return tokenDB == null ? null : new TokenIsOwner(tokenDB.getToken(), tokenDB.getIs_owner());
    }
    
    public synchronized void insertOrReplaceDevice(String BSSID, String name, String type, String status,
        boolean isOwner, String key, boolean isActive, long deviceId, long userId, long timeStamp, String romVersion,
        String latestRomVersion, boolean isNewConfigured)
    {
        // The device row is keyed by deviceId and replaced whole, so all users share its fields
        // and the last save wins.
        deviceDao.insertOrReplace(new DeviceDB(deviceId, BSSID, type, name, status, isActive, timeStamp, romVersion,
            latestRomVersion, isNewConfigured));
        TokenDB tokenDB = getTokenDB(deviceId, userId);
        Long tokenId = tokenDB == null ? null : tokenDB.getId();
        // saving a device takes back a delete tag
        tokenDao.insertOrReplace(new TokenDB(tokenId, deviceId, userId, key, isOwner, false));
    }
    
    /**
     * Every device row carrying this BSSID goes through deleteDevice under its own id.
     */
    public synchronized void deleteDeviceByBSSID(String BSSID, long userId, boolean isTag)
    {
        for (DeviceDB deviceDB : deviceDao.queryBuilder().where(DeviceDBDao.Properties.Bssid.eq(BSSID)).list())
        {
            deleteDevice(deviceDB.getId(), userId, isTag);
        }
    }
    
    /**
     * @param isTag true: tag the device as deleted by the user; false: remove the user's key, and the
     *            device when no user has one any more
     */
    public synchronized void deleteDevice(long deviceId, long userId, boolean isTag)
    {
        // A user with no token for the device changes nothing, even when the device row exists.
        TokenDB tokenDB = getTokenDB(deviceId, userId);
        if (tokenDB == null)
        {
            return;
        }
        if (isTag)
        {
            tokenDB.setIs_deleted(true);
            tokenDao.update(tokenDB);
            return;
        }
        tokenDao.delete(tokenDB);
        // For example, when two users hold tokens, the first removal leaves the device row and the
        // second deletes it.
        if (tokenDao.queryBuilder().where(TokenDBDao.Properties.DeviceId.eq(deviceId)).count() == 0)
        {
            deviceDao.deleteByKey(deviceId);
        }
    }
    
    /**
     * A token whose device row is gone is skipped, and the list follows token order.
     */
    private List<DeviceDB> getIOTDeviceDBList(long userId, boolean isDeleteTagged)
    {
        List<DeviceDB> deviceList = new ArrayList<DeviceDB>();
        for (TokenDB tokenDB : tokenDao.queryBuilder()
            .where(TokenDBDao.Properties.UserId.eq(userId), TokenDBDao.Properties.Is_deleted.eq(isDeleteTagged))
            .list())
        {
            DeviceDB deviceDB = deviceDao.load(tokenDB.getDeviceId());
            if (deviceDB != null)
            {
                deviceList.add(deviceDB);
            }
        }
        return deviceList;
    }
    
    public List<DeviceDB> getIOTDeviceDBList(long userId)
    {
        return getIOTDeviceDBList(userId, false);
    }
    
    public List<DeviceDB> getIOTDeviceDeleteTaggedDBList(long userId)
    {
        return getIOTDeviceDBList(userId, true);
    }
    
    public DeviceDB getDeviceDB(long deviceId)
    {
        return deviceDao.load(deviceId);
    }
    
    /**
     * An unknown id does nothing; only the name changes and the tokens are untouched.
     */
    public void editDeviceName(long deviceId, String newDeviceName)
    {
        DeviceDB deviceDB = deviceDao.load(deviceId);
        if (deviceDB != null)
        {
            deviceDB.setName(newDeviceName);
            deviceDao.update(deviceDB);
        }
    }
}

/*
 * Holds one TOKEN_DB row, which links a device id and a user id through a token string with two
 * flags. The link ids are plain longs, so the class itself does not check that the device or user
 * exists.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * The key of one user for one device, whether the user owns it, and the tag of a device the user
 * deleted locally that is still to be deleted on the server.
 */
public class TokenDB
{
    private Long id;
    private long deviceId;
    private long userId;
    private String token;
    /**
     * is_owner and is_deleted are primitives. They are false after the empty constructor, and
     * TokenDBDao stores them as 1 or 0.
     */
    private boolean is_owner;
    private boolean is_deleted;

    public TokenDB()
    {
    }

    /**
     * The arguments follow the table's column order: id, deviceId, userId, token, is_owner,
     * is_deleted.
     */
    public TokenDB(Long id, long deviceId, long userId, String token, boolean is_owner, boolean is_deleted)
    {
        this.id = id;
        this.deviceId = deviceId;
        this.userId = userId;
        this.token = token;
        this.is_owner = is_owner;
        this.is_deleted = is_deleted;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(long deviceId)
    {
        this.deviceId = deviceId;
    }

    public long getUserId()
    {
        return userId;
    }

    public void setUserId(long userId)
    {
        this.userId = userId;
    }

    public String getToken()
    {
        return token;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public boolean getIs_owner()
    {
        return is_owner;
    }

    public void setIs_owner(boolean is_owner)
    {
        this.is_owner = is_owner;
    }

    public boolean getIs_deleted()
    {
        return is_deleted;
    }

    public void setIs_deleted(boolean is_deleted)
    {
        this.is_deleted = is_deleted;
    }
}

/*
 * Plain holder for one row of the USER_DB table: a nullable numeric id and a key string, read and
 * written only through its getters and setters.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * A user of the device cloud: its id and key.
 */
public class UserDB
{
    private Long id;
    private String key;

    public UserDB()
    {
    }

    public UserDB(Long id, String key)
    {
        this.id = id;
        this.key = key;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }
}

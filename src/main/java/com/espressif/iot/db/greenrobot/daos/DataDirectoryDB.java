/*
 * Holds one DATA_DIRECTORY_DB row. The two timestamps are primitives, so a DataDirectoryDB made
 * with the empty constructor has both at 0 until they are set.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * The oldest and newest data timestamps of a device; the id is the device id.
 */
public class DataDirectoryDB
{
    private Long id;
    private long oldest_timestamp;
    private long newest_timestamp;

    public DataDirectoryDB()
    {
    }

    /**
     * The arguments follow the column order used by DataDirectoryDBDao, with the id first.
     */
    public DataDirectoryDB(Long id, long oldest_timestamp, long newest_timestamp)
    {
        this.id = id;
        this.oldest_timestamp = oldest_timestamp;
        this.newest_timestamp = newest_timestamp;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public long getOldest_timestamp()
    {
        return oldest_timestamp;
    }

    public void setOldest_timestamp(long oldest_timestamp)
    {
        this.oldest_timestamp = oldest_timestamp;
    }

    public long getNewest_timestamp()
    {
        return newest_timestamp;
    }

    public void setNewest_timestamp(long newest_timestamp)
    {
        this.newest_timestamp = newest_timestamp;
    }
}

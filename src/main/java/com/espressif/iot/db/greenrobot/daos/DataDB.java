/*
 * Holds one DATA_DB row in memory: an id that stays null until the row is inserted, the owning
 * device id, a timestamp and the serialized data text.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * One summary of a device's data points (one diagram interval), serialized by EspDataAbs.
 */
public class DataDB
{
    private Long id;
    private long deviceId;
    private long timestamp;
    private String data;

    public DataDB()
    {
    }

    /**
     * The arguments follow the table's column order, which is also the order DataDBDao binds and
     * reads them.
     */
    public DataDB(Long id, long deviceId, long timestamp, String data)
    {
        this.id = id;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.data = data;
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

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getData()
    {
        return data;
    }

    public void setData(String data)
    {
        this.data = data;
    }
}

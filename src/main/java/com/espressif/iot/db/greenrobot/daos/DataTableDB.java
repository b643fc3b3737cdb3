/*
 * Holds one DATA_TABLE_DB row: an id that may be null, the owning device id, and five long values
 * for the block's access time, bounds, index point and count. All non-id fields are primitives and
 * are 0 after the empty constructor, which matches the NOT NULL columns DataTableDBDao creates for
 * them.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * One cached block (a UTC day) of a device's data: when it was last accessed and how far it is filled.
 */
public class DataTableDB
{
    private Long id;
    private long deviceId;
    /**
     * Each timestamp is a plain long. The class itself checks no order between start, end and
     * index.
     */
    private long last_accessed_timestamp;
    private long start_timestamp;
    private long end_timestamp;
    private long index_timestamp;
    private long total_count;

    public DataTableDB()
    {
    }

    /**
     * The argument order equals the column order: id, deviceId, last accessed, start, end, index,
     * total count. Swapping two of the long arguments still compiles because they share a type.
     */
    public DataTableDB(Long id, long deviceId, long last_accessed_timestamp, long start_timestamp, long end_timestamp, long index_timestamp, long total_count)
    {
        this.id = id;
        this.deviceId = deviceId;
        this.last_accessed_timestamp = last_accessed_timestamp;
        this.start_timestamp = start_timestamp;
        this.end_timestamp = end_timestamp;
        this.index_timestamp = index_timestamp;
        this.total_count = total_count;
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

    public long getLast_accessed_timestamp()
    {
        return last_accessed_timestamp;
    }

    public void setLast_accessed_timestamp(long last_accessed_timestamp)
    {
        this.last_accessed_timestamp = last_accessed_timestamp;
    }

    public long getStart_timestamp()
    {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp)
    {
        this.start_timestamp = start_timestamp;
    }

    public long getEnd_timestamp()
    {
        return end_timestamp;
    }

    public void setEnd_timestamp(long end_timestamp)
    {
        this.end_timestamp = end_timestamp;
    }

    public long getIndex_timestamp()
    {
        return index_timestamp;
    }

    public void setIndex_timestamp(long index_timestamp)
    {
        this.index_timestamp = index_timestamp;
    }

    public long getTotal_count()
    {
        return total_count;
    }

    public void setTotal_count(long total_count)
    {
        this.total_count = total_count;
    }
}

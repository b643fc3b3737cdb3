/*
 * Holds one DEVICE_DB row: an id that may be null, six strings that may be null, two booleans and
 * a long timestamp. DeviceDBDao stores the booleans as 1 or 0 and reads any non-zero value back as
 * true.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * A device of the cloud, kept for every user who has a token for it (see TokenDB).
 */
public class DeviceDB
{
    private Long id;
    private String bssid;
    private String type;
    private String name;
    private String status;
    /**
     * is_active and is_new_configured are primitives, so they are false after the empty
     * constructor and never null, which matches their NOT NULL columns.
     */
    private boolean is_active;
    private long timestamp;
    /**
     * rom_version and latest_rom_version are plain strings, and nothing in this class compares
     * them.
     */
    private String rom_version;
    private String latest_rom_version;
    private boolean is_new_configured;

    public DeviceDB()
    {
    }

    /**
     * The arguments follow the ten columns in table order. The two booleans sit at positions 6 and
     * 10 and are easy to swap because both are boolean.
     */
    public DeviceDB(Long id, String bssid, String type, String name, String status, boolean is_active, long timestamp, String rom_version, String latest_rom_version, boolean is_new_configured)
    {
        this.id = id;
        this.bssid = bssid;
        this.type = type;
        this.name = name;
        this.status = status;
        this.is_active = is_active;
        this.timestamp = timestamp;
        this.rom_version = rom_version;
        this.latest_rom_version = latest_rom_version;
        this.is_new_configured = is_new_configured;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getBssid()
    {
        return bssid;
    }

    public void setBssid(String bssid)
    {
        this.bssid = bssid;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public boolean getIs_active()
    {
        return is_active;
    }

    public void setIs_active(boolean is_active)
    {
        this.is_active = is_active;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(long timestamp)
    {
        this.timestamp = timestamp;
    }

    public String getRom_version()
    {
        return rom_version;
    }

    public void setRom_version(String rom_version)
    {
        this.rom_version = rom_version;
    }

    public String getLatest_rom_version()
    {
        return latest_rom_version;
    }

    public void setLatest_rom_version(String latest_rom_version)
    {
        this.latest_rom_version = latest_rom_version;
    }

    public boolean getIs_new_configured()
    {
        return is_new_configured;
    }

    public void setIs_new_configured(boolean is_new_configured)
    {
        this.is_new_configured = is_new_configured;
    }
}

/*
 * Plain entity for one AP_DB row: BSSID is the primary key, and SSID and password are nullable
 * text. The empty constructor lets ApDBDao create an instance and then fill it from a cursor.
 */
package com.espressif.iot.db.greenrobot.daos;

/**
 * An access point the phone joined, with its password.
 */
public class ApDB
{
    private String bssid;
    private String ssid;
    private String password;

    public ApDB()
    {
    }

    public ApDB(String bssid, String ssid, String password)
    {
        this.bssid = bssid;
        this.ssid = ssid;
        this.password = password;
    }

    public String getBssid()
    {
        return bssid;
    }

    public void setBssid(String bssid)
    {
        this.bssid = bssid;
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}

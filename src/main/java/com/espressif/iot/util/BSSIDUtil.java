/*
 * Static helpers over BSSID strings in aa:bb:cc:dd:ee:ff form. They rely on a device's SoftAP and
 * station addresses differing only in the first octet.
 */
package com.espressif.iot.util;

/**
 * BSSID rules of the Wi-Fi devices. A device's SoftAP address is its station address with the
 * locally administered bit (0x02) of the first octet set, e.g. 1a:fe:34:.. for 18:fe:34:.., so
 * the two differ only in the first two characters.
 */
public class BSSIDUtil
{
    /** The station BSSID of a device from its SoftAP BSSID (a station BSSID stays as it is) */
    public static String restoreStaBSSID(String BSSID)
    {
        // Clears bit 0x02: 1a becomes 18, and 18 stays 18.
        int firstOctet = Integer.parseInt(BSSID.substring(0, 2), 16) & ~0x02;
        return String.format("%02x", firstOctet) + BSSID.substring(2);
    }
    
    /** A device's default name: ESP_ and the last three octets, e.g. ESP_AABBCC */
    public static String genDeviceNameByBSSID(String BSSID)
    {
        // The last 8 characters are the last three octets with their two colons, such as aa:bb:cc.
        return "ESP_" + BSSID.substring(BSSID.length() - 8).replace(":", "").toUpperCase();
    }
    
    /** Whether the two BSSIDs name one device, SoftAP or station: equal from the third character on */
    public static boolean isEqualIgnore2chars(String BSSID1, String BSSID2)
    {
        if (BSSID1 == null || BSSID2 == null)
        {
            return false;
        }
        return BSSID1.substring(2).equalsIgnoreCase(BSSID2.substring(2));
    }
}

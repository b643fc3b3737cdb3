/*
 * Groups two enums about Wi-Fi networks: the security a network uses and how the phone relates to
 * it.
 */
package com.espressif.iot.constants;

public class WIFI_ENUM
{
    public enum WifiCipherType
    {
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }
    
    /** A network's state on the phone: the one it is on, one it knows, one it doesn't know */
    public enum WifiStatus
    {
        WIFISTATUS_CURRENT, WIFISTATUS_ENABLED, WIFISTATUS_DISABLED
    }
}

/*
 * Declares two integer constants, SCAN_TOP as 0 and SCAN_CONNECTED as 1, alongside a nested
 * ScanButton class with two static methods.
 */
package com.espressif.iot.ui.esp;

public interface EspUIMessageConstants
{
    public static class ScanButton
    {
        public static void genScanTopMsg()
        {   
        }
        
        public static void genScanConnectedMsg()
        {   
        }
    }
    
    // Scan Button
    public static final int SCAN_TOP = 0;
    
    public static final int SCAN_CONNECTED = 1;
    
}

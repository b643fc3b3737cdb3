/*
 * Orders devices by name and breaks ties by BSSID; EspDeviceGeneric.sort uses it.
 */
package com.espressif.iot.model.device;

import java.util.Comparator;

class EspDeviceGenericComparator implements Comparator<EspDeviceGeneric>
{
    
    @Override
    public int compare(EspDeviceGeneric o1, EspDeviceGeneric o2)
    {
        String device1Name = o1.getDeviceName();
        String device2Name = o2.getDeviceName();
        
        // String.compareTo compares char values and is case-sensitive, so "Z" sorts before "b";
        // both names, and both BSSIDs when the names tie, must be non-null.
        int whichIsFronter = device1Name.compareTo(device2Name);
        if (whichIsFronter == 0)
        {
            String bssid1 = o1.getBSSID();
            String bssid2 = o2.getBSSID();
            whichIsFronter = bssid1.compareTo(bssid2);
        }
        
        return whichIsFronter;
    }
    
}

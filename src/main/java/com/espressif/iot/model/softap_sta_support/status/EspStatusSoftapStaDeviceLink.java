/*
 * Holds a device's link mode as an int that doubles as an index into the base class's StatusArray,
 * so the constants SOFTAP, STA and SOFTAP_STA map to the enum by position. The named setters and
 * is-checks compare against those constants. getStatusEnum reads the array at that index directly,
 * while setStatusByEnum finds the index by a linear search. A new instance starts at 0, which is
 * SOFTAP.
 */
package com.espressif.iot.model.softap_sta_support.status;

public class EspStatusSoftapStaDeviceLink extends EspStatusSoftapStaDeviceLinkAbs
{
    private static final String TAG = "EspStatusDeviceLink";
    /**
     * setStatus stores any int without a check, but getStatusEnum needs a value from 0 to 2 or it
     * throws ArrayIndexOutOfBoundsException.
     */
    private int mStatus;

    @Override
    public int getStatus()
    {
        return mStatus;
    }

    @Override
    public void setStatus(int newStatus)
    {
        mStatus = newStatus;
    }

    @Override
    public String toString()
    {
        String statusStr = null;
        // A value matching none of the three cases leaves statusStr null, so the text ends in
        // "null".
        switch (mStatus)
        {
            case SOFTAP:
                statusStr = "SOFTAP";
                break;
            case SOFTAP_STA:
                statusStr = "SOFTAP_STA";
                break;
            case STA:
                statusStr = "STA";
                break;
            
            default:
                break;
        }
        
        return TAG + " status is " + statusStr;
    }
    
    /**
     * Searches from index 0; for example, SOFTAP_STA returns 2. A null or unlisted value throws
     * RuntimeException.
     */
    private int getIndexByEnum(EspStatusSoftapStaEnum type)
    {
        for (int index = 0; index < StatusArray.length; index++)
        {
            if (StatusArray[index] == type)
            {
                return index;
            }
        }
        
        throw new RuntimeException(TAG + " getIndexByEnum(EspTypeEnum type) fail");
    }
    
    public void setStatusSoftAp()
    {
        mStatus = SOFTAP;
    }

    public void setStatusSta()
    {
        mStatus = STA;
    }

    public void setStatusSoftApSta()
    {
        mStatus = SOFTAP_STA;
    }

    public boolean isStatusSoftAp()
    {
        return mStatus == SOFTAP;       
    }

    public boolean isStatusSta()
    {
        return mStatus == STA;
    }

    public boolean isStatusSoftApSta()
    {
        return mStatus == SOFTAP_STA;
    }

    @Override
    public EspStatusSoftapStaEnum getStatusEnum()
    {
        return StatusArray[mStatus];
    }

    @Override
    public void setStatusByEnum(EspStatusSoftapStaEnum statusEnum)
    {
        // The lookup runs before the assignment, so a failed lookup leaves mStatus unchanged.
        int index = getIndexByEnum(statusEnum);
        mStatus = index;
    }
}

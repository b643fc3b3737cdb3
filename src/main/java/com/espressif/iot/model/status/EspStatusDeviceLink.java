/*
 * Holds a device's connection state as an int that is also an index into the base class's
 * StatusArray, from NEW at 0 through OFFLINE at 5. The named setters and is-checks compare against
 * the int constants. getStatusEnum reads the array at that index, and setStatusByEnum finds an
 * enum's index by a linear search. A new instance starts at 0, which is NEW.
 */
package com.espressif.iot.model.status;

public class EspStatusDeviceLink extends EspStatusDeviceLinkAbs
{
    private static final String TAG = "EspStatusDeviceLink";
    /**
     * setStatus stores any int unchecked, but getStatusEnum needs a value from 0 to 5 or it throws
     * ArrayIndexOutOfBoundsException.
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

    public void setStatusNew()
    {
        mStatus = NEW;
    }

    public void setStatusConnecting()
    {
        mStatus = CONNECTING;
    }

    public void setStatusLocal()
    {
        mStatus = LOCAL;
    }

    public void setStatusInternet()
    {
        mStatus = INTERNET;
    }

    public void setStatusOffline()
    {
        mStatus = OFFLINE;
    }

    public void setStatusUnknown()
    {
        mStatus = UNKNOWN;
    }

    public boolean isStatusNew()
    {
        return mStatus == NEW;
    }

    public boolean isStatusConnecting()
    {
        return mStatus == CONNECTING;
    }

    public boolean isStatusLocal()
    {
        return mStatus == LOCAL;
    }

    public boolean isStatusInternet()
    {
        return mStatus == INTERNET;
    }

    public boolean isStatusOffline()
    {
        return mStatus == OFFLINE;
    }

    public boolean isStatusUnknown()
    {
        return mStatus == UNKNOWN;
    }

    @Override
    public EspStatusEnum getStatusEnum()
    {
        // For example, mStatus 4 gives StatusArray[4], which is INTERNET, because the constants
        // and the array share one order.
        return StatusArray[mStatus];
    }

    @Override
    public void setStatusByEnum(EspStatusEnum statusEnum)
    {
        int index = getIndexByEnum(statusEnum);
        mStatus = index;
    }

    /**
     * Searches from index 0; for example, LOCAL returns 2. A null or unlisted value throws
     * RuntimeException before setStatusByEnum assigns, so mStatus keeps its old value.
     */
    private int getIndexByEnum(EspStatusEnum type)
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

    @Override
    public String toString()
    {
        // Any value outside the six constants reaches default and keeps this text.
        String statusStr = "NO STATUS";
        switch (mStatus)
        {
            case NEW:
                statusStr = "NEW";
                break;
            case CONNECTING:
                statusStr = "CONNECTING";
                break;
            case LOCAL:
                statusStr = "LOCAL";
                break;
            case UNKNOWN:
                statusStr = "UNKONW";
                break;
            case INTERNET:
                statusStr = "INTERNET";
                break;
            case OFFLINE:
                statusStr = "OFFLINE";
                break;

            default:
                break;
        }

        return TAG + " status is " + statusStr;
    }
}

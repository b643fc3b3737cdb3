/*
 * Keeps a plug's on/off flag with one level of undo. setStatus saves the current flag in
 * mOldStatus, created on first use, and then copies the new flag. revertStatus restores the saved
 * flag once and clears the copy, so a later revert does nothing until the next setStatus. getIsOn,
 * isOn and isOff all read the same flag.
 */
package com.espressif.iot.model.softap_sta_support.status;

public class EspStatusSoftapStaPlug extends EspStatusSoftapStaPlugAbs
{
    /**
     * volatile makes each single read and write of the flag visible across threads.
     */
    private volatile boolean mIsOn;
    /** previous status, restored by revertStatus() */
    private EspStatusSoftapStaPlug mOldStatus = null;

    @Override
    public EspStatusSoftapStaPlug getStatus()
    {
        // Returns this object, not a copy.
        return this;
    }

    @Override
    public void setStatus(EspStatusSoftapStaPlug newStatus)
    {
        if (mOldStatus == null)
        {
            mOldStatus = new EspStatusSoftapStaPlug();
        }

        mOldStatus.mIsOn = getIsOn();

        mIsOn = newStatus.getIsOn();
    }

    @Override
    public void revertStatus()
    {
        if (mOldStatus != null)
        {
            setIsOn(mOldStatus.getIsOn());
            mOldStatus = null;
        }
    }

    @Override
    public void setIsOn(boolean isOn)
    {
        mIsOn = isOn;
    }

    @Override
    public boolean getIsOn()
    {
        return mIsOn;
    }

    @Override
    public boolean isOn()
    {
        return mIsOn;
    }

    @Override
    public boolean isOff()
    {
        return !mIsOn;
    }

    @Override
    public String toString()
    {
        return "EspStatusPlug status: Plug is " + (mIsOn ? "ON" : "OFF");
    }
}

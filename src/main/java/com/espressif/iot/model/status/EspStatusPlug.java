/*
 * Keeps a plug's on/off flag with a one-step undo. setStatus saves the current flag in mOldStatus,
 * created on first use, and then copies the new flag. revertStatus restores the saved flag and
 * clears the copy. getIsOn, isOn and isOff all read the same flag.
 */
package com.espressif.iot.model.status;

public class EspStatusPlug extends EspStatusPlugAbs
{
    /**
     * volatile makes each single read and write visible across threads.
     */
    private volatile boolean mIsOn;
    /** previous status, restored by revertStatus() */
    private EspStatusPlug mOldStatus = null;

    @Override
    public EspStatusPlug getStatus()
    {
        // Returns this object, not a copy.
        return this;
    }

    @Override
    public void setStatus(EspStatusPlug newStatus)
    {
        if (mOldStatus == null)
        {
            mOldStatus = new EspStatusPlug();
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

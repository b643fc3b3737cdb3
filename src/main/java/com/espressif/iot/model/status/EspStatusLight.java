/*
 * Keeps a light's red, green, blue and frequency values, with revertStatus undoing the most recent
 * setStatus. setStatus first copies the current values into mOldStatus, created on first use, and
 * then takes all four from newStatus. revertStatus restores them and clears mOldStatus, so only
 * one step can be undone and a second revert does nothing. The single-value setters change the
 * current values without saving anything.
 */
package com.espressif.iot.model.status;

public class EspStatusLight extends EspStatusLightAbs
{
    /** previous status, restored by revertStatus() */
    private EspStatusLight mOldStatus;
    private int mRed;
    private int mGreen;
    private int mBlue;
    private int mFrequency;

    @Override
    public EspStatusLight getStatus()
    {
        // Returns this object, not a copy, so edits made through the result change this status.
        return this;
    }

    @Override
    public void setStatus(EspStatusLight newStatus)
    {
        if (mOldStatus == null)
        {
            // Allocated once and reused until revertStatus clears it.
            mOldStatus = new EspStatusLight();
        }

        mOldStatus.mFrequency = mFrequency;
        mOldStatus.mRed = mRed;
        mOldStatus.mGreen = mGreen;
        mOldStatus.mBlue = mBlue;

        // newStatus must be non-null. For example, frequency 10 followed by setStatus with
        // frequency 20 and then revertStatus gives 10 again.
        mFrequency = newStatus.getFrequency();

        mRed = newStatus.getRed();
        mGreen = newStatus.getGreen();
        mBlue = newStatus.getBlue();
    }

    @Override
    public void revertStatus()
    {
        if (mOldStatus != null)
        {
            mFrequency = mOldStatus.getFrequency();

            mRed = mOldStatus.getRed();
            mGreen = mOldStatus.getGreen();
            mBlue = mOldStatus.getBlue();

            // Clearing the copy means a repeated revert leaves the current values as they are.
            mOldStatus = null;
        }
    }

    @Override
    public void setRed(int red)
    {
        mRed = red;
    }

    @Override
    public int getRed()
    {
        return mRed;
    }

    @Override
    public void setGreen(int green)
    {
        mGreen = green;
    }

    @Override
    public int getGreen()
    {
        return mGreen;
    }

    @Override
    public void setBlue(int blue)
    {
        mBlue = blue;
    }

    @Override
    public int getBlue()
    {
        return mBlue;
    }

    @Override
    public void setFrequency(int frequency)
    {
        mFrequency = frequency;
    }

    @Override
    public int getFrequency()
    {
        return mFrequency;
    }

    @Override
    public String toString()
    {
        return "EspStatusLight status: Frequency = " + mFrequency + " RGB = {" + mRed + "," + mGreen + "," + mBlue
                + "}";
    }
}

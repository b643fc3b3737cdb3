/*
 * Holds a gas siren summary record of a timestamp, a count of x values and their total. setStatus
 * copies all three from another summary's getters, and getStatus returns this same object rather
 * than a copy. No average or other derived value is computed here.
 */
package com.espressif.iot.model.status;

public class EspStatusGasSirenSummary extends EspStatusGasSirenSummaryAbs
{
    private long mAt;
    private int mXCount;
    private double mXTotal;

    @Override
    public EspStatusGasSirenSummaryAbs getStatus()
    {
        return this;
    }

    @Override
    public void setStatus(EspStatusGasSirenSummaryAbs newStatus)
    {
        // newStatus must be non-null; the three fields are copied one by one, with no undo copy
        // kept.
        mAt = newStatus.getAt();
        mXCount = newStatus.getXCount();
        mXTotal = newStatus.getXTotal();
    }

    @Override
    public long getAt()
    {
        return mAt;
    }

    @Override
    public void setAt(long at)
    {
        mAt = at;
    }

    @Override
    public int getXCount()
    {
        return mXCount;
    }

    @Override
    public void setXCount(int xCount)
    {
        mXCount = xCount;
    }

    @Override
    public double getXTotal()
    {
        return mXTotal;
    }

    @Override
    public void setXTotal(double xTotal)
    {
        mXTotal = xTotal;
    }

}

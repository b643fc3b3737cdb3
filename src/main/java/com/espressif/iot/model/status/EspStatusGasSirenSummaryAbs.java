/*
 * Contract for a gas siren summary of a timestamp, an x total and an x count.
 */
package com.espressif.iot.model.status;

public abstract class EspStatusGasSirenSummaryAbs extends EspStatusSummaryDataAbs
{
    /**
     * 4 * 60 evaluates to 240.
     */
    public static final int TOTAL_COUNT_EACH_DAY = 4 * 60;

    // at, xtotal and xcount

    public abstract EspStatusGasSirenSummaryAbs getStatus();

    public abstract void setStatus(EspStatusGasSirenSummaryAbs newStatus);

    public abstract void setXCount(int xCount);

    public abstract int getXCount();

    public abstract void setXTotal(double xTotal);

    public abstract double getXTotal();

    public abstract void setAt(long at);

    @Override
    public abstract long getAt();
}

/*
 * Contract for a light status: a whole-status setter with a revertStatus undo, plus get and set
 * pairs for red, green, blue and frequency. getStatus and setStatus are tied to the concrete
 * EspStatusSoftapStaLight class.
 */
package com.espressif.iot.model.softap_sta_support.status;

public abstract class EspStatusSoftapStaLightAbs extends StatusSoftapAbs
{
    public abstract EspStatusSoftapStaLight getStatus();

    public abstract void setStatus(EspStatusSoftapStaLight newStatus);

    public abstract void revertStatus();

    public abstract void setRed(int red);

    public abstract int getRed();

    public abstract void setGreen(int green);

    public abstract int getGreen();

    public abstract void setBlue(int blue);

    public abstract int getBlue();

    public abstract void setFrequency(int frequency);

    public abstract int getFrequency();
}

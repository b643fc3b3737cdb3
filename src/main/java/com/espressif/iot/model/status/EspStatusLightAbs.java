/*
 * Contract for a light status: a whole-status setter paired with a revertStatus undo, plus get and
 * set pairs for each color channel and the frequency.
 */
package com.espressif.iot.model.status;

public abstract class EspStatusLightAbs extends StatusAbs
{
    public abstract EspStatusLight getStatus();

    public abstract void setStatus(EspStatusLight newStatus);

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

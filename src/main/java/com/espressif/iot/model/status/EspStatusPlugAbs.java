package com.espressif.iot.model.status;

/**
 * ON and OFF equal the value getIsOn returns, so its result can be compared with either constant.
 */
public abstract class EspStatusPlugAbs extends StatusAbs
{
    /**please don't modify this value. since getIsOn may use it to return value*/
    public static final boolean ON = true;
    /**please don't modify this value. since getIsOn may use it to return value*/
    public static final boolean OFF = false;
    
    public abstract EspStatusPlug getStatus();

    public abstract void setStatus(EspStatusPlug newStatus);

    /**
     * Undoes only the latest setStatus.
     */
    public abstract void revertStatus();
    
    /** pass true for ON; pass false for OFF */
    public abstract void setIsOn(boolean isOn);

    /** return true to ON; return false to OFF */
    public abstract boolean getIsOn();
    
    /** return true if plug is ON */
    public abstract boolean isOn();
    
    /** return true if plug is OFF */
    public abstract boolean isOff();
}

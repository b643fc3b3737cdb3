package com.espressif.iot.model.softap_sta_support.status;

/**
 * ON and OFF equal the boolean getIsOn returns, so callers may compare its result with either
 * constant.
 */
public abstract class EspStatusSoftapStaPlugAbs extends StatusSoftapAbs
{
    /**please don't modify this value. since getIsOn may use it to return value*/
    public static final boolean ON = true;
    /**please don't modify this value. since getIsOn may use it to return value*/
    public static final boolean OFF = false;
    
    public abstract EspStatusSoftapStaPlug getStatus();

    /**
     * setStatus and revertStatus form a one-step undo pair.
     */
    public abstract void setStatus(EspStatusSoftapStaPlug newStatus);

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

/*
 * Declares the link-mode contract: int constants 0 to 2 whose values are positions in StatusArray,
 * so each constant and the enum at that index must be kept in the same order.
 */
package com.espressif.iot.model.softap_sta_support.status;

public abstract class EspStatusSoftapStaDeviceLinkAbs
{
    public static final int SOFTAP = 0;
    public static final int STA = 1;
    public static final int SOFTAP_STA = 2;
    
    public abstract int getStatus();

    public abstract void setStatus(int newStatus);

    public static final EspStatusSoftapStaEnum[] StatusArray = {EspStatusSoftapStaEnum.SOFTAP, EspStatusSoftapStaEnum.STA, EspStatusSoftapStaEnum.SOFTAP_STA};
    
    public abstract EspStatusSoftapStaEnum getStatusEnum();
    
    public abstract void setStatusByEnum(EspStatusSoftapStaEnum statusEnum);
}

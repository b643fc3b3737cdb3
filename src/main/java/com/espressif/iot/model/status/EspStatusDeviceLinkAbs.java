/*
 * Defines six connection-state constants from 0 to 5 and StatusArray, whose element at each
 * constant's value is the matching EspStatusEnum. Subclasses store the int and convert through
 * this array, so the constants and the array must stay in the same order.
 */
package com.espressif.iot.model.status;

public abstract class EspStatusDeviceLinkAbs extends StatusAbs
{
    public static final int NEW = 0;
    public static final int CONNECTING = 1;
    public static final int LOCAL = 2;
    public static final int UNKNOWN = 3;
    public static final int INTERNET = 4;
    public static final int OFFLINE = 5;

    public abstract int getStatus();

    public abstract void setStatus(int newStatus);

    public static final EspStatusEnum[] StatusArray = {EspStatusEnum.NEW, EspStatusEnum.CONNECTING,
            EspStatusEnum.LOCAL, EspStatusEnum.UNKNOWN, EspStatusEnum.INTERNET, EspStatusEnum.OFFLINE};

    public abstract EspStatusEnum getStatusEnum();

    public abstract void setStatusByEnum(EspStatusEnum statusEnum);
}

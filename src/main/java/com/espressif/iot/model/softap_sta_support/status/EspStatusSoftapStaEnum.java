/*
 * The three link modes, in the same order as StatusArray.
 */
package com.espressif.iot.model.softap_sta_support.status;

public enum EspStatusSoftapStaEnum
{
    SOFTAP,
    STA,
    SOFTAP_STA;
}

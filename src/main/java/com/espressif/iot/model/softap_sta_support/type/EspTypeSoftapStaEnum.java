/*
 * The three device types, in the same order as TypeArray.
 */
package com.espressif.iot.model.softap_sta_support.type;

public enum EspTypeSoftapStaEnum
{
    GENERIC,
    PLUG,
    LIGHT;
}

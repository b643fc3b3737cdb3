/*
 * Device kinds, listed in the same order as TypeArray in EspTypeDeviceAbs.
 */
package com.espressif.iot.model.type;

public enum EspTypeEnum
    {
        GENERIC, PLUG, LIGHT, TEMPERATURE, GAS_SIREN;
    }

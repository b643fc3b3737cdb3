/*
 * Empty abstract layer between the TypeInt contract and EspTypeDeviceAbs.
 */
package com.espressif.iot.model.type;

public abstract class EspTypeAbs extends TypeAbs
{
}

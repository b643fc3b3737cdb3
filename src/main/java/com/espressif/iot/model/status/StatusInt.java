/*
 * Marker interface with no methods; StatusAbs implements it.
 */
package com.espressif.iot.model.status;

public interface StatusInt
{
}

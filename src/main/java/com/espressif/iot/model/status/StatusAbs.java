/*
 * Empty abstract base that ties status classes to the StatusInt marker interface.
 */
package com.espressif.iot.model.status;

public abstract class StatusAbs implements StatusInt
{
}

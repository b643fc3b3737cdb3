/*
 * Abstract base that implements TypeInt without adding any members.
 */
package com.espressif.iot.model.type;

public abstract class TypeAbs implements TypeInt
{
}

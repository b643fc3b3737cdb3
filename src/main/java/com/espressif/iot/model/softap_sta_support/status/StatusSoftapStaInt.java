package com.espressif.iot.model.softap_sta_support.status;

/**
 * All the status model should implement this interface.
 * 
 *
 */
public interface StatusSoftapStaInt
{
}

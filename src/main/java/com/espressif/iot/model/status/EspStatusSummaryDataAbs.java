package com.espressif.iot.model.status;

/**
 * The status class to be implement for the summary status. 
 * The summary status can be retrieved by the data from the origin status.
 * 
 *
 */
public abstract class EspStatusSummaryDataAbs extends EspStatusDataAbs
{
}

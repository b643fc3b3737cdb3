/*
 * Empty concrete base that gives the softap-sta status classes the StatusSoftapStaInt type.
 */
package com.espressif.iot.model.softap_sta_support.status;

public class StatusSoftapAbs implements StatusSoftapStaInt
{
}

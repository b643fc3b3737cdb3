/*
 * Single call that answers whether any of the user's devices has a ROM version other than its
 * latest.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Gets the ROM versions of the user's devices; true when one of them has a newer ROM.
 */
public interface EspActionInternetDevicesCheckUpgradeInt
{
    Boolean doActionInternetDevicesCheckUpgrade();
}

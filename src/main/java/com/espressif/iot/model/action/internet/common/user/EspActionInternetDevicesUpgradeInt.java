/*
 * Single call that requests upgrades for out-of-date devices, true only when none of the requests
 * was rejected.
 */
package com.espressif.iot.model.action.internet.common.user;

/**
 * Upgrades each of the user's devices whose ROM is not the latest; true when all of them were.
 */
public interface EspActionInternetDevicesUpgradeInt
{
    Boolean doActionInternetDevicesUpgrade();
}

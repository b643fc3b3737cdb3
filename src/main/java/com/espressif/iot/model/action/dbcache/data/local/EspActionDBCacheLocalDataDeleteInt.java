/*
 * Single call that drops one device's locally cached data and reports whether it did.
 */
package com.espressif.iot.model.action.dbcache.data.local;

/**
 * Drops the device's locally cached data.
 */
public interface EspActionDBCacheLocalDataDeleteInt
{
    boolean doActionDBCacheLocalDataDeleteAction();
}

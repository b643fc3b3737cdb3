/*
 * Template for local actions that works like EspInternetActionAbs but without the ActionResultAbs
 * check: execute calls actionFailed only on null or Boolean.FALSE.
 */
package com.espressif.iot.model.action;

import com.espressif.iot.model.manager.Administrator;

/**
 * Action in the local network (the device's LAN address or the local database).
 * {@link #execute()} runs {@link #action()} and calls {@link #actionFailed()} when it gives false or null.
 * 
 * @param <T> the return type of the action.
 */
public abstract class EspLocalActionAbs<T>
{
    protected Administrator administrator = Administrator.getInstance();
    
    public abstract T action();
    
    public abstract void actionFailed();
    
    public T execute()
    {
        T result = action();
        // A result object whose success flag is unset therefore counts as success here, and
        // actionFailed is not called for it.
        if (result == null || Boolean.FALSE.equals(result))
        {
            actionFailed();
        }
        return result;
    }
}

/*
 * Base for action results that carry their own success flag, which EspInternetActionAbs.execute
 * reads; the flag is false until an action sets it.
 */
package com.espressif.iot.model.action;

/**
 * Result of an action that tells whether the action succeeded.
 */
public abstract class ActionResultAbs
{
    private boolean mIsExecutedSuc;
    
    public void setIsExecutedSuc(boolean isExecutedSuc)
    {
        mIsExecutedSuc = isExecutedSuc;
    }
    
    public boolean isExecutedSuc()
    {
        return mIsExecutedSuc;
    }
}

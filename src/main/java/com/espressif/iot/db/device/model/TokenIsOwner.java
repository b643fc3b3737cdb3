/*
 * Immutable pair returned by getTokenIsOwner, giving callers the key and the ownership flag of one
 * token row from a single lookup.
 */
package com.espressif.iot.db.device.model;

/**
 * A user's key for a device and whether the user owns the device.
 */
public class TokenIsOwner
{
    private final String mToken;
    
    private final boolean mIsOwner;
    
    public TokenIsOwner(String token, boolean isOwner)
    {
        mToken = token;
        mIsOwner = isOwner;
    }
    
    public String getToken()
    {
        return mToken;
    }
    
    public boolean getIsOwner()
    {
        return mIsOwner;
    }
}

/*
 * Holds one message id, which is fixed at construction and only read afterwards.
 */
package com.espressif.iot.model.message;

/**
 * A message to the user, told apart by its id.
 */
public class EspMessage
{
    private final int mMessageId;
    
    public EspMessage(int messageId)
    {
        mMessageId = messageId;
    }
    
    public int getMessageId()
    {
        return mMessageId;
    }
}

/*
 * Checked exception whose only state is the detail message passed to its constructor.
 */
package com.espressif.iot.ui.esp;

public class EspUIException extends Exception
{
    public EspUIException(String detailMessage)
    {
        super(detailMessage);
    }
    
    private static final long serialVersionUID = 1L;
}

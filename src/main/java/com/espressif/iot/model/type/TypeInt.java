package com.espressif.iot.model.type;

/**
 * Minimal type contract: a numeric serial for device communication and a string for local storage.
 * Both must identify the same type.
 */
public interface TypeInt
{
    /**
     * Get the type serial.
     * The serial is used for the communication with Device
     * 
     * @return return the type serial.
     */
    public abstract int getTypeSerial();
    
    /**
     * Get the type string.
     * The string is used for the local database to store type field.
     * Note: For the user-friendly convenience, used {@link EspTypeDeviceAbs#getTypeEnum()} to get the specific class name directly
     * without the type string is suggested
     * If there is no other way and the EspTypeEnum can't produce the productClassName, then you can use the type string to get the specific class name
     * 
     * @return return the type string
     */
    public abstract String getTypeString();
}

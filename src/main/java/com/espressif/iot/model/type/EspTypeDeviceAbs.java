package com.espressif.iot.model.type;

public abstract class EspTypeDeviceAbs extends EspTypeAbs
{
    public static final String TYPE_STRING_GENERIC = "Generic";
    public static final String TYPE_STRING_PLUG = "Plug";
    public static final String TYPE_STRING_LIGHT = "Light";
    /**
     * The temperature/humidity type is stored as "Humidity" but maps to the TEMPERATURE enum. Per
     * getTypeString, this string is the database value, so renaming it breaks reading stored rows.
     */
    public static final String TYPE_STRING_TEMHUM = "Humidity";
    public static final String TYPE_STRING_GAS_SIREN = "GasSiren";
    
    /**
     * Per getTypeSerial, these serials are exchanged with the device. Changing one means the
     * device's type no longer matches.
     */
    private static final int TYPE_SERIAL_GENERIC = 98765;
    private static final int TYPE_SERIAL_PLUG = 23701;
    private static final int TYPE_SERIAL_LIGHT = 45772;
    private static final int TYPE_SERIAL_TEMHUM = 12335;
    private static final int TYPE_SERIAL_GAS_SIREN = 3835;
    
    /**
     * The three arrays are parallel: entry i in each names the same type. Add, remove or reorder
     * all three together, or lookups in EspTypeDevice will pair a serial with the wrong string or
     * enum.
     */
    public static final int[] SerialArray = new int[]{TYPE_SERIAL_GENERIC, TYPE_SERIAL_PLUG, TYPE_SERIAL_LIGHT,
        TYPE_SERIAL_TEMHUM, TYPE_SERIAL_GAS_SIREN};
    public static final String[] StringArray = new String[]{TYPE_STRING_GENERIC, TYPE_STRING_PLUG, TYPE_STRING_LIGHT,
        TYPE_STRING_TEMHUM, TYPE_STRING_GAS_SIREN};
    public static final EspTypeEnum[] TypeArray = new EspTypeEnum[]{EspTypeEnum.GENERIC, EspTypeEnum.PLUG,
        EspTypeEnum.LIGHT, EspTypeEnum.TEMPERATURE, EspTypeEnum.GAS_SIREN};
    
    /**
     * Get the type serial.
     * The serial is used for the communication with Device
     * 
     * @return return the type serial.
     */
    @Override
    public abstract int getTypeSerial();
    
    /**
     * Get the type string.
     * The string is used for the local database to store type field.
     * Note: For the user-friendly convenience, used {@link EspTypeEnum} to get the specific class name directly without the type string is suggested
     * If there is no other way and the EspTypeEnum can't produce the productClassName, then you can use the type string to get the specific class name
     * 
     * @return return the type string
     */
    @Override
    public abstract String getTypeString();
    
    /**
     * Get the EspTypeEnum of this device.
     * The convenient way to get the specific class.
     * @return return the tyoe enum
     */
    public abstract EspTypeEnum getTypeEnum();
    
    /**
     * Set up the type with the given typeSerial
     * 
     * @param typeSerial
     *            the type serial of the device
     */
    public abstract void setTypeBySerial(int typeSerial);
    
    /**
     * Set up the type with the given typeString
     * 
     * @param typeString
     *            the type string in the local database.
     */
    public abstract void setTypeByString(String typeString);
    
    /**
     * Set up the type with the given typeEnum
     * 
     * @param typeEnum
     *            the TypeEnum
     */
    public abstract void setTypeByEnum(EspTypeEnum typeEnum);
}

package com.espressif.iot.model.softap_sta_support.type;

public abstract class EspTypeSoftapStaDeviceAbs
{
    /**
     * StringArray and TypeArray are parallel: index i of one names index i of the other, so both
     * must change together.
     */
    public static final String TYPE_STRING_GENERIC = "Generic";
    public static final String TYPE_STRING_PLUG = "Plug";
    public static final String TYPE_STRING_LIGHT = "Light";
    
    /** Can display on the UI */
    public static final String[] StringArray = {TYPE_STRING_GENERIC, TYPE_STRING_PLUG, TYPE_STRING_LIGHT};
    /** Can not display on the UI */
    public static final EspTypeSoftapStaEnum[] TypeArray = {EspTypeSoftapStaEnum.GENERIC, EspTypeSoftapStaEnum.PLUG, EspTypeSoftapStaEnum.LIGHT};
    
    public abstract String getTypeString();
    public abstract EspTypeSoftapStaEnum getTypeEnum();
    
    public abstract void setTypeByString(String typeString);
    public abstract void setTypeByEnum(EspTypeSoftapStaEnum typeEnum);
    
    /**
     * Turn the UI string to internal type
     * @param deviceTypeStr the UI string
     * @return internal type
     */
    public static EspTypeSoftapStaEnum transforStringtoType(String deviceTypeStr)
    {
        // A null deviceTypeStr throws NullPointerException; an unmatched one returns null instead
        // of throwing.
        for (int i = 0; i < StringArray.length; i++)
        {
            if (deviceTypeStr.equals(StringArray[i]))
            {
                return TypeArray[i];
            }
        }
        
        return null;
    }
    
    /**
     * Turn the internal type to UI string
     * @param deviceType internal type
     * @return the UI string
     */
    public static String transforTypetoString(EspTypeSoftapStaEnum deviceType)
    {
        // Returns null for a null or unlisted type.
        for (int i = 0; i < TypeArray.length; i++)
        {
            if (deviceType == TypeArray[i])
            {
                return StringArray[i];
            }
        }
        
        return null;
    }
    
    public static boolean isSupportDeviceType(String deviceTypeStr)
    {
        // Exact, case-sensitive match against StringArray; "plug" is not supported, "Plug" is.
        for (int i = 0; i < StringArray.length; i++)
        {
            if (deviceTypeStr.equals(StringArray[i]))
            {
                return true;
            }
        }
        
        return false;
    }
}

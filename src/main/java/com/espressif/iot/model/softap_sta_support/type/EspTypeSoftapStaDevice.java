/*
 * Holds a device type as both its UI string and its enum, kept in step through the parallel
 * StringArray and TypeArray of the base class. Each setter finds its argument's index in one array
 * and reads the partner value at the same index of the other. Both fields stay null until a setter
 * is called.
 */
package com.espressif.iot.model.softap_sta_support.type;

public class EspTypeSoftapStaDevice extends EspTypeSoftapStaDeviceAbs
{
    private static final String TAG = "EspTypeSoftapStaDevice";
    
    private String mTypeString;
    private EspTypeSoftapStaEnum mTypeEnum;
    
    @Override
    public String getTypeString()
    {
        return mTypeString;
    }
    
    @Override
    public EspTypeSoftapStaEnum getTypeEnum()
    {
        return mTypeEnum;
    }

    @Override
    public void setTypeByString(String typeString)
    {
        // The lookup comes before the assignments, so an unknown string throws and leaves both
        // fields unchanged.
        int index = getIndexByString(typeString);
        
        mTypeString = typeString;
        mTypeEnum = TypeArray[index];
    }

    @Override
    public void setTypeByEnum(EspTypeSoftapStaEnum typeEnum)
    {
        int index = getIndexByEnum(typeEnum);
        
        mTypeString = StringArray[index];
        mTypeEnum = typeEnum;
    }
    
    private int getIndexByString(String typeStr)
    {
        for (int index = 0; index < StringArray.length; index++)
        {
            // Matching uses the array element's equals, so it is case-sensitive and a null typeStr
            // matches nothing and throws. For example, "Plug" gives index 1, and so PLUG.
            if (StringArray[index].equals(typeStr))
            {
                return index;
            }
        }
        
        throw new RuntimeException(TAG + " getIndexByString(String typeStr) fail");
    }
    
    private int getIndexByEnum(EspTypeSoftapStaEnum type)
    {
        for (int index = 0; index < TypeArray.length; index++)
        {
            // For example, LIGHT is found at index 2, so setTypeByEnum stores "Light".
            if (TypeArray[index] == type)
            {
                return index;
            }
        }
        
        throw new RuntimeException(TAG + " getIndexByEnum(EspTypeEnum type) fail");
    }
    
    @Override
    public String toString()
    {
        return "EspTypeDevice: TypeString = " + mTypeString;
    }
}

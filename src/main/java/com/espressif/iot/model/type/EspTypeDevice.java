/*
 * Describes a device type in three equivalent forms: a numeric serial, a string and an enum. A
 * setter takes one form and fills in the other two, which keeps all three consistent. Each setter
 * finds the position of its input in the parallel SerialArray, StringArray and TypeArray tables,
 * then copies the other two forms from that same position. Until a setter runs, the string and the
 * enum are null and the serial is 0.
 */
package com.espressif.iot.model.type;

public class EspTypeDevice extends EspTypeDeviceAbs
{
    private static final String TAG = "EspTypeDevice";
    private int mTypeSerial;
    private String mTypeString;
    private EspTypeEnum mTypeEnum;
    
    @Override
    public int getTypeSerial()
    {
        return mTypeSerial;
    }
    
    @Override
    public String getTypeString()
    {
        return mTypeString;
    }
    
    @Override
    public EspTypeEnum getTypeEnum()
    {
        return mTypeEnum;
    }
    
    @Override
    public void setTypeBySerial(int typeSerial)
    {
        // The index is found before any field is written, so an unknown serial throws and leaves
        // the previous type unchanged. For example, serial 12335 gives index 3, which yields
        // "Humidity" and TEMPERATURE.
        int index = getIndexBySerial(typeSerial);
        mTypeSerial = typeSerial;
        mTypeString = StringArray[index];
        mTypeEnum = TypeArray[index];
    }
    
    @Override
    public void setTypeByString(String typeString)
    {
        int index = getIndexByString(typeString);
        mTypeSerial = SerialArray[index];
        mTypeString = typeString;
        mTypeEnum = TypeArray[index];
    }
    
    @Override
    public void setTypeByEnum(EspTypeEnum typeEnum)
    {
        int index = getIndexByEnum(typeEnum);
        mTypeSerial = SerialArray[index];
        mTypeString = StringArray[index];
        mTypeEnum = typeEnum;
    }
    
    private int getIndexByString(String typeStr)
    {
        for (int index = 0; index < StringArray.length; index++)
        {
            // Exact, case-sensitive match; a null typeStr matches nothing and ends in the
            // RuntimeException below.
            if (StringArray[index].equals(typeStr))
            {
                return index;
            }
        }
        
        throw new RuntimeException("EspTypeDevice getIndexByString(String typeStr) fail");
    }
    
    private int getIndexBySerial(int serial)
    {
        for (int index = 0; index < SerialArray.length; index++)
        {
            if (SerialArray[index] == serial)
            {
                return index;
            }
        }
        
        throw new RuntimeException("EspTypeDevice getIndexBySerial(int serial) fail");
    }
    
    private int getIndexByEnum(EspTypeEnum type)
    {
        for (int index = 0; index < TypeArray.length; index++)
        {
            if (TypeArray[index] == type)
            {
                return index;
            }
        }
        
        throw new RuntimeException("EspTypeDevice getIndexByEnum(EspTypeEnum type) fail");
    }
    
    @Override
    public String toString()
    {
        return "EspTypeDevice: TypeString = " + mTypeString;
    }
}

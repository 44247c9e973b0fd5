/*
 * Holds the two connected-device kinds as singleton instances, each carrying an int code (0 or 1)
 * and the string used as its key. A static table built from those strings after the constants
 * exist serves valueOf, enumerate and readResolve, so every path to an instance ends at one of the
 * two shared objects.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class ConnectedDeviceType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int PSS_TYPE  = 0; 
    public static final int PNOZMULTI_TYPE  = 1; 
    //commons/////////////////////////////////////
    public static final ConnectedDeviceType PSS = new ConnectedDeviceType(PSS_TYPE, "PSS");
    public static final ConnectedDeviceType PNOZMULTI = new ConnectedDeviceType(PNOZMULTI_TYPE, "PNOZMULTI");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private ConnectedDeviceType(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }
        
    //methods/////////////////////////////////////
    public static Enumeration enumerate()
    {
        return _memberTable.elements();
    }

    public int getType() 
    { 
        return type; 
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put( "PSS", PSS);
        members.put( "PNOZMULTI", PNOZMULTI);
        return members;
    }
        
    // Java serialization calls this after reading a stream; swapping in the shared instance keeps
    // == comparisons working for deserialized values, and a stored string not in the table makes
    // deserialization fail with IllegalArgumentException.
    private Object readResolve()
    {
        return valueOf(stringValue);
    }

    public String toString()
    {
        return stringValue;
    }
        
    public static ConnectedDeviceType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid ConnectedDeviceType");

        }

        return (ConnectedDeviceType)obj;

    }

}

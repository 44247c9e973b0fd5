/*
 * Enumerates the two serial ports, COM1 and COM2, as singleton instances with int codes 0 and 1;
 * each label is both the toString result and the key in a static lookup table. valueOf, enumerate
 * and readResolve all read that table, which init fills once during class initialization.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class PortPGCommunicationType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int COM1_TYPE  = 0; 
    public static final int COM2_TYPE  = 1; 
    //commons/////////////////////////////////////
    public static final PortPGCommunicationType COM1 = new PortPGCommunicationType(COM1_TYPE, "COM1");
    public static final PortPGCommunicationType COM2 = new PortPGCommunicationType(COM2_TYPE, "COM2");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private PortPGCommunicationType(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }
        
    //methods/////////////////////////////////////
    public static Enumeration enumerate()
    {
        // Enumerates the shared static table in hash order rather than by code; both ports are
        // present once the class is loaded.
        return _memberTable.elements();
    }

    public int getType() 
    { 
        return type; 
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put( "COM1", COM1);
        members.put( "COM2", COM2);
        return members;
    }
        
    private Object readResolve()
    {
        return valueOf(stringValue);
    }

    public String toString()
    {
        return stringValue;
    }
        
    public static PortPGCommunicationType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            // Reached for null or any label other than exactly "COM1" or "COM2", for example
            // "com1"; callers passing user input must handle this unchecked exception.
            throw new IllegalArgumentException("'" + string + "' is not a valid PortPGCommunicationType");

        }

        return (PortPGCommunicationType)obj;

    }

}

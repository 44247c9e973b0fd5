/*
 * Models three flashing frequencies as shared instances with int codes 0 to 2 and lowercase
 * labels. A static Hashtable keyed by label, filled after the constants are constructed, is the
 * single source for valueOf, enumerate and the readResolve step used when deserializing.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class FlashingFrequencyType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int LOW_TYPE  = 0; 
    public static final int NORMAL_TYPE  = 1; 
    public static final int HIGH_TYPE  = 2; 
    //commons/////////////////////////////////////
    public static final FlashingFrequencyType LOW = new FlashingFrequencyType(LOW_TYPE, "low");
    public static final FlashingFrequencyType NORMAL = new FlashingFrequencyType(NORMAL_TYPE, "normal");
    public static final FlashingFrequencyType HIGH = new FlashingFrequencyType(HIGH_TYPE, "high");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    // Static initializers run top to bottom, so this must follow LOW, NORMAL and HIGH; otherwise
    // init would pass null to Hashtable.put and class loading would fail.
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private FlashingFrequencyType(int type, String value)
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
        members.put( "low", LOW);
        members.put( "normal", NORMAL);
        members.put( "high", HIGH);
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
        
    public static FlashingFrequencyType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            // Labels are lowercase and matched exactly, so valueOf("low") returns LOW but
            // valueOf("LOW") or valueOf(null) reaches this throw.
            throw new IllegalArgumentException("'" + string + "' is not a valid FlashingFrequencyType");

        }

        return (FlashingFrequencyType)obj;

    }

}

/*
 * Defines six backlight modes as shared singleton instances, each pairing an int code from 0 to 5
 * with a display string. A static Hashtable keyed by that display string backs lookup through
 * valueOf and listing through enumerate. readResolve sends deserialized copies back through the
 * same lookup. init fills the table during class initialization, after the six constants are
 * created, so it holds exactly these instances.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class BacklightType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int ALWAYS_OFF_TYPE  = 0; 
    public static final int ALWAYS_DIMMED_TYPE  = 1; 
    public static final int ALWAYS_ON_TYPE  = 2; 
    public static final int DIMMED_OFF_TYPE  = 3; 
    public static final int ON_DIMMED_TYPE  = 4; 
    public static final int ON_OFF_TYPE  = 5; 
    //commons/////////////////////////////////////
    public static final BacklightType ALWAYS_OFF = new BacklightType(ALWAYS_OFF_TYPE, "ALWAYS OFF");
    public static final BacklightType ALWAYS_DIMMED = new BacklightType(ALWAYS_DIMMED_TYPE, "ALWAYS DIMMED");
    public static final BacklightType ALWAYS_ON = new BacklightType(ALWAYS_ON_TYPE, "ALWAYS ON");
    public static final BacklightType DIMMED_OFF = new BacklightType(DIMMED_OFF_TYPE, "DIMMED OFF");
    public static final BacklightType ON_DIMMED = new BacklightType(ON_DIMMED_TYPE, "ON DIMMED");
    public static final BacklightType ON_OFF = new BacklightType(ON_OFF_TYPE, "ON OFF");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    // Must stay below the six constants because static fields initialize in source order; if init
    // ran first it would pass null values to Hashtable.put, which throws NullPointerException.
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private BacklightType(int type, String value)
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
        members.put( "ALWAYS OFF", ALWAYS_OFF);
        members.put( "ALWAYS DIMMED", ALWAYS_DIMMED);
        members.put( "ALWAYS ON", ALWAYS_ON);
        members.put( "DIMMED OFF", DIMMED_OFF);
        members.put( "ON DIMMED", ON_DIMMED);
        members.put( "ON OFF", ON_OFF);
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
        
    public static BacklightType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            // Lookup is by display string, exact and case-sensitive, so valueOf("ALWAYS_OFF"),
            // written with the constant's underscore, lands here; a null argument also ends here,
            // with the message showing 'null'.
            throw new IllegalArgumentException("'" + string + "' is not a valid BacklightType");

        }

        return (BacklightType)obj;

    }

}

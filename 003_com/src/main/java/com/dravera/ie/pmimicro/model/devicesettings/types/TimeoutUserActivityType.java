/*
 * Offers five user-activity timeout choices as shared instances whose int codes run 0 to 4 and
 * whose labels give the duration as text, such as "30SEC" or "5MIN". A static Hashtable built from
 * those labels after the constants exist serves valueOf and enumerate, and readResolve maps
 * deserialized objects back onto the five shared ones.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class TimeoutUserActivityType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int VALUE_0_TYPE  = 0; 
    public static final int VALUE_1_TYPE  = 1; 
    public static final int VALUE_2_TYPE  = 2; 
    public static final int VALUE_3_TYPE  = 3; 
    public static final int VALUE_4_TYPE  = 4; 
    //commons/////////////////////////////////////
    public static final TimeoutUserActivityType VALUE_0 = new TimeoutUserActivityType(VALUE_0_TYPE, "30SEC");
    public static final TimeoutUserActivityType VALUE_1 = new TimeoutUserActivityType(VALUE_1_TYPE, "60SEC");
    public static final TimeoutUserActivityType VALUE_2 = new TimeoutUserActivityType(VALUE_2_TYPE, "90SEC");
    public static final TimeoutUserActivityType VALUE_3 = new TimeoutUserActivityType(VALUE_3_TYPE, "2MIN");
    public static final TimeoutUserActivityType VALUE_4 = new TimeoutUserActivityType(VALUE_4_TYPE, "5MIN");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    // Declared after the five constants so that init finds them already constructed rather than
    // null.
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private TimeoutUserActivityType(int type, String value)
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
        members.put( "30SEC", VALUE_0);
        members.put( "60SEC", VALUE_1);
        members.put( "90SEC", VALUE_2);
        // The int code is a position, not a duration: valueOf("2MIN") returns VALUE_3, whose
        // getType() is 3 rather than 120, so any seconds value must come from the label or the
        // constant.
        members.put( "2MIN", VALUE_3);
        members.put( "5MIN", VALUE_4);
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
        
    public static TimeoutUserActivityType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            // The match is exact on the label text, so "30 SEC" or "30sec" reaches this throw, as
            // does null.
            throw new IllegalArgumentException("'" + string + "' is not a valid TimeoutUserActivityType");

        }

        return (TimeoutUserActivityType)obj;

    }

}

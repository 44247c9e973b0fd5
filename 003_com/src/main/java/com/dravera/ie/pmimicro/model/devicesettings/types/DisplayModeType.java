/*
 * Lists three display modes as shared instances, each with an int code 0 to 2 and a string label
 * that doubles as its lookup key. The constructor is private, so instances come from the static
 * constants, and init then indexes them by label so valueOf, enumerate and readResolve all return
 * those same objects.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class DisplayModeType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int DETAILSDESCRIPTION_TYPE  = 0; 
    public static final int DESCRIPTIONDETAILS_TYPE  = 1; 
    public static final int DESCRIPTION_TYPE  = 2; 
    //commons/////////////////////////////////////
    public static final DisplayModeType DETAILSDESCRIPTION = new DisplayModeType(DETAILSDESCRIPTION_TYPE, "DETAILS>DESCRIPTION");
    public static final DisplayModeType DESCRIPTIONDETAILS = new DisplayModeType(DESCRIPTIONDETAILS_TYPE, "DESCRIPTION>DETAILS");
    public static final DisplayModeType DESCRIPTION = new DisplayModeType(DESCRIPTION_TYPE, "DESCRIPTION");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private DisplayModeType(int type, String value)
    {
        this.type = type;
        this.stringValue = value;
    }
        
    //methods/////////////////////////////////////
    public static Enumeration enumerate()
    {
        // The Hashtable's enumeration order follows hashing, not the int codes, so callers cannot
        // rely on getting the modes in 0, 1, 2 order.
        return _memberTable.elements();
    }

    public int getType() 
    { 
        return type; 
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        // Keys contain the '>' character and differ from the constant names, so
        // valueOf("DETAILSDESCRIPTION") throws while valueOf("DETAILS>DESCRIPTION") returns
        // DETAILSDESCRIPTION with getType() 0.
        members.put( "DETAILS>DESCRIPTION", DETAILSDESCRIPTION);
        members.put( "DESCRIPTION>DETAILS", DESCRIPTIONDETAILS);
        members.put( "DESCRIPTION", DESCRIPTION);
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
        
    public static DisplayModeType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid DisplayModeType");

        }

        return (DisplayModeType)obj;

    }

}

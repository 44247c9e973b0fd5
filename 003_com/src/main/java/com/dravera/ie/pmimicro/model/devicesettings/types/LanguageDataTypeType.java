/*
 * Represents the two kinds of language data, diagnostics and menu, as shared instances with int
 * codes 0 and 1 and lowercase labels. Lookup by label goes through a static table built after both
 * constants exist, and deserialization is routed through that lookup so only these two objects
 * circulate.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class LanguageDataTypeType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int DIAGNOSTICS_TYPE  = 0; 
    public static final int MENU_TYPE  = 1; 
    //commons/////////////////////////////////////
    public static final LanguageDataTypeType DIAGNOSTICS = new LanguageDataTypeType(DIAGNOSTICS_TYPE, "diagnostics");
    public static final LanguageDataTypeType MENU = new LanguageDataTypeType(MENU_TYPE, "menu");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private LanguageDataTypeType(int type, String value)
    {
        // The constructor is private, so the two constants are the only instances kept outside the
        // brief copies made by deserialization.
        this.type = type;
        this.stringValue = value;
    }
        
    //methods/////////////////////////////////////
    public static Enumeration enumerate()
    {
        return _memberTable.elements();
    }

    // Returns the int code; no method here maps a code back to an instance, so going from an int
    // to an instance takes either caller-side logic or the label passed to valueOf.
    public int getType() 
    { 
        return type; 
    }

    private static Hashtable init()
    {
        Hashtable members = new Hashtable();
        members.put( "diagnostics", DIAGNOSTICS);
        members.put( "menu", MENU);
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
        
    public static LanguageDataTypeType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid LanguageDataTypeType");

        }

        return (LanguageDataTypeType)obj;

    }

}

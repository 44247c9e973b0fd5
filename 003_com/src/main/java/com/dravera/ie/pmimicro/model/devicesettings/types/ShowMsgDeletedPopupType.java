/*
 * Encodes a yes/no choice as two shared instances: YES with code 0 and label "yes", NO with code 1
 * and label "no". A static table keyed by label, built after both constants, backs valueOf,
 * enumerate and readResolve.
 */
package com.dravera.ie.pmimicro.model.devicesettings.types;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

@SuppressWarnings({"unchecked"})
public class ShowMsgDeletedPopupType implements Serializable
{
    //primitives/////////////////////////////////
    public static final int YES_TYPE  = 0; 
    // Codes are not boolean-style: YES is 0 and NO is 1, so code that treats 0 as false would read
    // the choice backwards.
    public static final int NO_TYPE  = 1; 
    //commons/////////////////////////////////////
    public static final ShowMsgDeletedPopupType YES = new ShowMsgDeletedPopupType(YES_TYPE, "yes");
    public static final ShowMsgDeletedPopupType NO = new ShowMsgDeletedPopupType(NO_TYPE, "no");

    
    //privates////////////////////////////////////
    private int type = -1;
    private String stringValue = null;
    private static Hashtable _memberTable = init();

    //constructors////////////////////////////////
    private ShowMsgDeletedPopupType(int type, String value)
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
        members.put( "yes", YES);
        members.put( "no", NO);
        return members;
    }
        
    // Replaces each deserialized copy with YES or NO by label, so identity checks such as value ==
    // YES stay valid after a round trip through serialization.
    private Object readResolve()
    {
        return valueOf(stringValue);
    }

    public String toString()
    {
        return stringValue;
    }
        
    public static ShowMsgDeletedPopupType valueOf(String string)
    {
        Object obj = null;

        if(string != null) {
            obj = _memberTable.get(string);
        }

        if(obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid ShowMsgDeletedPopupType");

        }

        return (ShowMsgDeletedPopupType)obj;

    }

}

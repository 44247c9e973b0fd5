package com.dravera.ie.pssup.model.project.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * How a power module is supplied. The project files of this tool name no supply, so it has no members yet.
 */
public class SupplyType implements java.io.Serializable {

    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private SupplyType(int type, String value) {
        this.type = type;
        this.stringValue = value;
    }

    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        return new Hashtable();
    }

    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    public static SupplyType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid SupplyType");
        }
        return (SupplyType) obj;
    }
}

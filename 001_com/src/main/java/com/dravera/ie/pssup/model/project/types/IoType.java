/*
 * Defines two IoType constants, each pairing an int code with its name. valueOf maps a name back
 * to the shared instance through a static table.
 */
package com.dravera.ie.pssup.model.project.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An enumerated value of the project file.
 */
public class IoType implements java.io.Serializable {

    public static final int ANALOG_TYPE = 0;
    public static final IoType ANALOG = new IoType(ANALOG_TYPE, "ANALOG");

    public static final int DIGITAL_TYPE = 1;
    public static final IoType DIGITAL = new IoType(DIGITAL_TYPE, "DIGITAL");

    /**
     * Must stay below the two constants. Static fields initialise in order and Hashtable rejects
     * null values, so moving this line up would make init throw NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private IoType(int type, String value) {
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
        Hashtable members = new Hashtable();
        members.put("ANALOG", ANALOG);
        members.put("DIGITAL", DIGITAL);
        return members;
    }

    /**
     * Java serialization calls this after reading an object, so a deserialized value is swapped
     * for the matching constant and == comparisons still hold.
     */
    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    /**
     * The lookup is exact: "DIGITAL" gives DIGITAL, while "digital" or null throws
     * IllegalArgumentException.
     */
    public static IoType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid IoType");
        }
        return (IoType) obj;
    }
}

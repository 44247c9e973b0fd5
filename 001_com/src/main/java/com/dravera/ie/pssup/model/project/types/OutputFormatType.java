package com.dravera.ie.pssup.model.project.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * An enumerated value of the project file.
 */
public class OutputFormatType implements java.io.Serializable {

    public static final int INTEL_TYPE = 0;
    public static final OutputFormatType INTEL = new OutputFormatType(INTEL_TYPE, "Intel");

    public static final int MOTOROLA_TYPE = 1;
    public static final OutputFormatType MOTOROLA = new OutputFormatType(MOTOROLA_TYPE, "Motorola");

    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private OutputFormatType(int type, String value) {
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
        members.put("Intel", INTEL);
        members.put("Motorola", MOTOROLA);
        return members;
    }

    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    public static OutputFormatType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid OutputFormatType");
        }
        return (OutputFormatType) obj;
    }
}

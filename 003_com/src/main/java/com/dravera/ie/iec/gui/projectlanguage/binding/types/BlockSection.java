/*
 * Defines the two block sections as the only instances, each pairing an int code with its string
 * form. valueOf maps a string back through a table, and readResolve keeps deserialized objects
 * identical to these constants.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The section of a block: failsafe (FS) or standard (ST).
 */
public class BlockSection implements java.io.Serializable {

    public static final int FS_TYPE = 0;
    public static final BlockSection FS = new BlockSection(FS_TYPE, "FS");

    public static final int ST_TYPE = 1;
    public static final BlockSection ST = new BlockSection(ST_TYPE, "ST");

    /**
     * Must come after FS and ST, because static fields initialize in order; init run earlier would
     * put null values, which Hashtable rejects with NullPointerException.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private BlockSection(int type, String value) {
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
        members.put("FS", FS);
        members.put("ST", ST);
        return members;
    }

    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    /**
     * The lookup is exact and case-sensitive: "FS" gives FS, while "fs" or null throw
     * IllegalArgumentException.
     */
    public static BlockSection valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid BlockSection");
        }
        return (BlockSection) obj;
    }
}

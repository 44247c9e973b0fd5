/*
 * Lists the five block kinds as the only instances, each with an int code from 0 to 4 for switch
 * statements and a string form returned by toString. valueOf maps a string back through a table
 * built once when the class loads, and readResolve returns that same instance.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The kind of a block.
 */
public class BlockType implements java.io.Serializable {

    public static final int OB_TYPE = 0;
    public static final BlockType OB = new BlockType(OB_TYPE, "OB");

    public static final int PB_TYPE = 1;
    public static final BlockType PB = new BlockType(PB_TYPE, "PB");

    public static final int FB_TYPE = 2;
    public static final BlockType FB = new BlockType(FB_TYPE, "FB");

    public static final int SFB_TYPE = 3;
    public static final BlockType SFB = new BlockType(SFB_TYPE, "SFB");

    public static final int DB_TYPE = 4;
    public static final BlockType DB = new BlockType(DB_TYPE, "DB");

    /**
     * Declared after the five constants so that init sees them already built; placed earlier, it
     * would try to put null values and fail.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private BlockType(int type, String value) {
        this.type = type;
        this.stringValue = value;
    }

    /**
     * Enumerates the table's values; Hashtable order is not insertion order, so code must not
     * expect OB first.
     */
    public static Enumeration enumerate() {
        return _memberTable.elements();
    }

    public int getType() {
        return this.type;
    }

    private static Hashtable init() {
        Hashtable members = new Hashtable();
        members.put("OB", OB);
        members.put("PB", PB);
        members.put("FB", FB);
        members.put("SFB", SFB);
        members.put("DB", DB);
        return members;
    }

    /**
     * Java deserialization creates a fresh object; returning the table entry keeps identity checks
     * working, so a deserialized DB is == BlockType.DB.
     */
    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    /**
     * Example: valueOf("SFB") returns SFB, whose getType() is 3; an unknown string such as "XB"
     * throws IllegalArgumentException.
     */
    public static BlockType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid BlockType");
        }
        return (BlockType) obj;
    }
}

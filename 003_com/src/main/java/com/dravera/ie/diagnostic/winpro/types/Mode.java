/*
 * Type-safe enumeration with exactly two shared instances, F and S, each pairing an int code with
 * a string. A static table maps each string to its instance. valueOf looks instances up in that
 * table, and readResolve uses valueOf to replace a deserialized copy with the shared instance.
 */
package com.dravera.ie.diagnostic.winpro.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The mode of a diagnostic device: F or S.
 */
public class Mode implements java.io.Serializable {

    public static final int F_TYPE = 0;
    public static final Mode F = new Mode(F_TYPE, "F");

    public static final int S_TYPE = 1;
    public static final Mode S = new Mode(S_TYPE, "S");

    /**
     * Static fields are initialized in the order they appear, so F and S already exist when init
     * runs. If this line were moved above them, the table would be handed null values and
     * Hashtable.put would throw NullPointerException.
     */
    private static Hashtable _memberTable = init();

    /**
     * The fields are set only by the private constructor, so the only codes ever in use are 0 for
     * F and 1 for S.
     */
    private int type = -1;

    private String stringValue = null;

    private Mode(int type, String value) {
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
        members.put("F", F);
        members.put("S", S);
        return members;
    }

    private Object readResolve() {
        // Deserialization creates a new object; returning the table's instance keeps F and S
        // unique, so comparing them with == still works.
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    public static Mode valueOf(String string) {
        // The lookup uses the exact string. "F" gives F, while "f", "" or null all reach the
        // IllegalArgumentException below.
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid Mode");
        }
        return (Mode) obj;
    }
}

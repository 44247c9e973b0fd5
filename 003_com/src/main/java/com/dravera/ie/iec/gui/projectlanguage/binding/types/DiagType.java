/*
 * Defines the three diagnostic kinds as the only instances, each with an int code and its string
 * form. valueOf finds an instance by that string through a table built when the class loads, and
 * deserialized copies are swapped back for the same instances.
 */
package com.dravera.ie.iec.gui.projectlanguage.binding.types;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The kind of a diagnostic: MBS, word or bit.
 */
public class DiagType implements java.io.Serializable {

    public static final int MBS_TYPE = 0;
    public static final DiagType MBS = new DiagType(MBS_TYPE, "MBS");

    public static final int WORD_TYPE = 1;
    public static final DiagType WORD = new DiagType(WORD_TYPE, "WORD");

    public static final int BIT_TYPE = 2;
    public static final DiagType BIT = new DiagType(BIT_TYPE, "BIT");

    /**
     * Must stay after the three constants, since static fields initialize in order and the table
     * needs them built.
     */
    private static Hashtable _memberTable = init();

    private int type = -1;

    private String stringValue = null;

    private DiagType(int type, String value) {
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
        members.put("MBS", MBS);
        members.put("WORD", WORD);
        members.put("BIT", BIT);
        return members;
    }

    /**
     * Keeps one instance per kind across Java serialization, so == comparisons with DiagType.BIT
     * and the others still hold.
     */
    private Object readResolve() {
        return valueOf(this.stringValue);
    }

    public String toString() {
        return this.stringValue;
    }

    /**
     * Example: valueOf("WORD") returns WORD, whose getType() is 1; "word" or null throw
     * IllegalArgumentException, because the lookup is case-sensitive.
     */
    public static DiagType valueOf(String string) {
        Object obj = null;
        if (string != null) {
            obj = _memberTable.get(string);
        }
        if (obj == null) {
            throw new IllegalArgumentException("'" + string + "' is not a valid DiagType");
        }
        return (DiagType) obj;
    }
}

/*
 * Enumerates file types, each with a text label that toString returns and that fromValue maps back
 * through a lookup table.
 */
package com.dravera.ie.mpnoz.middleware.pvis.types;

import java.util.HashMap;
import java.util.Map;

public enum FileTypes {
    SB("SB"),
    PROJECT("PROJECT"),
    CP("CP"),
    SYSTEM("SYSTEM"),
    PMIMICRO_CONFIG("PMIMICRO CONFIG");

    private static final Map<String, FileTypes> enumConstants = new HashMap<>();

    static {
        for(FileTypes c : values()) {
            enumConstants.put(c.value, c);
        }
    }

    private final String value;

    FileTypes(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive on the label, so "PMIMICRO CONFIG" resolves but
     * "PMIMICRO_CONFIG" throws IllegalArgumentException.
     */
    public static FileTypes fromValue(String value) {
        FileTypes constant = enumConstants.get(value);
        if(constant == null) throw new IllegalArgumentException(value);

        return constant;
    }

    public void setValue(String v) {
    }

    @Override
    public String toString() {
        return value;
    }
}

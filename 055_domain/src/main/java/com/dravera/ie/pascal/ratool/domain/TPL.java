/*
 * Maps each level text written in XML to an enum constant and back, with UNASSIGNED as the first
 * constant, for the "unassigned" text.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tPL")
@XmlEnum
public enum TPL
{

    @XmlEnumValue("unassigned")
    UNASSIGNED("unassigned"),
    @XmlEnumValue("PL_a")
    PL_A("PL_a"),
    @XmlEnumValue("PL_b")
    PL_B("PL_b"),
    @XmlEnumValue("PL_c")
    PL_C("PL_c"),
    @XmlEnumValue("PL_d")
    PL_D("PL_d"),
    @XmlEnumValue("PL_e")
    PL_E("PL_e");
    private final String value;

    TPL(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Scans the constants in declaration order and compares the text exactly, so "pl_a" or null
     * matches nothing and throws IllegalArgumentException.
     */
    public static TPL fromValue(String v)
    {
        for (TPL c: TPL.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Holds the five PL texts, "unassigned" and the three SIL texts in one type, using the same
 * strings as TPL and TSIL.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILPL")
@XmlEnum
public enum TSILPL
{

    @XmlEnumValue("PL_a")
    PL_A("PL_a"),
    @XmlEnumValue("PL_b")
    PL_B("PL_b"),
    @XmlEnumValue("PL_c")
    PL_C("PL_c"),
    @XmlEnumValue("PL_d")
    PL_D("PL_d"),
    @XmlEnumValue("PL_e")
    PL_E("PL_e"),
    /**
     * UNASSIGNED sits after PL_E here, so its ordinal is 5 rather than the 0 it has in TPL, and
     * ordinals do not line up between these enums.
     */
    @XmlEnumValue("unassigned")
    UNASSIGNED("unassigned"),
    SIL_1("SIL_1"),
    SIL_2("SIL_2"),
    SIL_3("SIL_3");
    private final String value;

    TSILPL(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    public static TSILPL fromValue(String v)
    {
        for (TSILPL c: TSILPL.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

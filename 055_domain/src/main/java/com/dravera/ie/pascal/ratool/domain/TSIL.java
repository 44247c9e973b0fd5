/*
 * Maps the XML texts "unassigned", "SIL_1", "SIL_2" and "SIL_3" to constants, with UNASSIGNED
 * first.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSIL")
@XmlEnum
public enum TSIL
{

    @XmlEnumValue("unassigned")
    UNASSIGNED("unassigned"),
    /**
     * These three have no XmlEnumValue, so JAXB uses the constant name, which equals the stored
     * text, and both directions agree.
     */
    SIL_1("SIL_1"),
    SIL_2("SIL_2"),
    SIL_3("SIL_3");
    private final String value;

    TSIL(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    public static TSIL fromValue(String v)
    {
        for (TSIL c: TSIL.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

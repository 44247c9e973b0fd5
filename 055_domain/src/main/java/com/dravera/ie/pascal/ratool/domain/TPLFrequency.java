/*
 * Two-valued enum that binds the XML texts "F1" and "F2" to constants whose names add an
 * underscore.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tPLFrequency")
@XmlEnum
public enum TPLFrequency
{

    @XmlEnumValue("F1")
    F_1("F1"),
    @XmlEnumValue("F2")
    F_2("F2");
    private final String value;

    TPLFrequency(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * The match is exact and case-sensitive: fromValue("F2") returns F_2, while "F_2" or "f2"
     * throws IllegalArgumentException carrying the input.
     */
    public static TPLFrequency fromValue(String v)
    {
        for (TPLFrequency c: TPLFrequency.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * JAXB enum for the tSILFrequency schema type; the XML values F1 to F5 map to the constants F_1 to
 * F_5.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILFrequency")
@XmlEnum
public enum TSILFrequency
{

    @XmlEnumValue("F1")
    F_1("F1"),
    @XmlEnumValue("F2")
    F_2("F2"),
    @XmlEnumValue("F3")
    F_3("F3"),
    @XmlEnumValue("F4")
    F_4("F4"),
    @XmlEnumValue("F5")
    F_5("F5");
    private final String value;

    TSILFrequency(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Compares the string exactly against each of the five values in turn: "F3" gives F_3, while
     * "f3", an unknown value or null throws IllegalArgumentException.
     */
    public static TSILFrequency fromValue(String v)
    {
        for (TSILFrequency c: TSILFrequency.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

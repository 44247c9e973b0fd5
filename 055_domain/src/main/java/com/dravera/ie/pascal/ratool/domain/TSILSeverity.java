/*
 * Four-valued severity enum for the XML texts "S1" to "S4", distinct from TPLSeverity, which
 * accepts only "S1" and "S2".
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILSeverity")
@XmlEnum
public enum TSILSeverity
{

    @XmlEnumValue("S1")
    S_1("S1"),
    @XmlEnumValue("S2")
    S_2("S2"),
    @XmlEnumValue("S3")
    S_3("S3"),
    @XmlEnumValue("S4")
    S_4("S4");
    private final String value;

    TSILSeverity(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * fromValue("S4") checks S_1, S_2 and S_3 before it returns S_4, and any text outside the four
     * throws IllegalArgumentException.
     */
    public static TSILSeverity fromValue(String v)
    {
        for (TSILSeverity c: TSILSeverity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Two-valued enum for the XML texts "P1" and "P2", whose XML type name keeps the same spelling as
 * the Java name.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tPLPossiblityOfAvoidance")
@XmlEnum
public enum TPLPossiblityOfAvoidance
{

    @XmlEnumValue("P1")
    P_1("P1"),
    @XmlEnumValue("P2")
    P_2("P2");
    private final String value;

    TPLPossiblityOfAvoidance(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Returns the constant whose stored text equals v; any other input, including null and the
     * constant name "P_1", ends in IllegalArgumentException.
     */
    public static TPLPossiblityOfAvoidance fromValue(String v)
    {
        for (TPLPossiblityOfAvoidance c: TPLPossiblityOfAvoidance.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

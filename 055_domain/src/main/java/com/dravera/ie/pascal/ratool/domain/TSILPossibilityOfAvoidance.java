/*
 * Three-valued enum for the XML texts "P1" to "P3", a separate type from TPLPossiblityOfAvoidance,
 * which stops at "P2".
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILPossibilityOfAvoidance")
@XmlEnum
public enum TSILPossibilityOfAvoidance
{

    @XmlEnumValue("P1")
    P_1("P1"),
    @XmlEnumValue("P2")
    P_2("P2"),
    @XmlEnumValue("P3")
    P_3("P3");
    private final String value;

    TSILPossibilityOfAvoidance(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Walks all three constants: fromValue("P3") returns P_3, while the same call on the
     * two-valued PL enum would throw.
     */
    public static TSILPossibilityOfAvoidance fromValue(String v)
    {
        for (TSILPossibilityOfAvoidance c: TSILPossibilityOfAvoidance.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Five-valued enum that maps the XML texts "O1" through "O5" to the constants O_1 through O_5, in
 * that declared order.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILPossibilityOfOccurence")
@XmlEnum
public enum TSILPossibilityOfOccurence
{

    @XmlEnumValue("O1")
    O_1("O1"),
    @XmlEnumValue("O2")
    O_2("O2"),
    @XmlEnumValue("O3")
    O_3("O3"),
    @XmlEnumValue("O4")
    O_4("O4"),
    @XmlEnumValue("O5")
    O_5("O5");
    private final String value;

    TSILPossibilityOfOccurence(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Compares each stored text with v using equals, so extra spaces or lower-case letters fail,
     * and on no match the unknown text becomes the exception message.
     */
    public static TSILPossibilityOfOccurence fromValue(String v)
    {
        for (TSILPossibilityOfOccurence c: TSILPossibilityOfOccurence.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

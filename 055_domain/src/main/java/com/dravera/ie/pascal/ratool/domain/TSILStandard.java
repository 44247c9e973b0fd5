/*
 * Single-constant enum whose stored text must appear word for word in XML, with value() returning
 * that text for writing.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tSILStandard")
@XmlEnum
public enum TSILStandard
{

    @XmlEnumValue("EN/IEC 62061:2005 + COR:2010")
    EN_IEC_62061_2005_COR_2010("EN/IEC 62061:2005 + COR:2010");
    private final String value;

    TSILStandard(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * With only one constant, every input other than that exact text, null included, throws
     * IllegalArgumentException.
     */
    public static TSILStandard fromValue(String v)
    {
        for (TSILStandard c: TSILStandard.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Combines the three texts of TPLStandard and the one of TSILStandard into a single enum, with
 * identical strings and constant names.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tStandard")
@XmlEnum
public enum TStandard
{

    @XmlEnumValue("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012")
    EN_ISO_13849_1_2006_COR_2009_EN_ISO_13849_2_2012("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012"),
    @XmlEnumValue("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003")
    EN_ISO_13849_1_2006_COR_2009_EN_ISO_13849_2_2003("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003"),
    @XmlEnumValue("EN ISO 13849-1:2016 + EN ISO 13849-2:2012")
    EN_ISO_13849_1_2016_EN_ISO_13849_2_2012("EN ISO 13849-1:2016 + EN ISO 13849-2:2012"),
    /**
     * This constant comes last, so the three PL constants keep ordinals 0 to 2 and this one is 3.
     */
    @XmlEnumValue("EN/IEC 62061:2005 + COR:2010")
    EN_IEC_62061_2005_COR_2010("EN/IEC 62061:2005 + COR:2010");
    private final String value;

    TStandard(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Because the strings match the narrower enums exactly, a value read here can be passed
     * through value() to TPLStandard.fromValue or TSILStandard.fromValue, and the wrong one
     * throws.
     */
    public static TStandard fromValue(String v)
    {
        for (TStandard c: TStandard.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

/*
 * Lists three accepted standard combinations, each held as the exact text that appears in XML,
 * spaces and plus signs included.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tPLStandard")
@XmlEnum
public enum TPLStandard
{

    /**
     * Each constant name is its text with every run of other characters turned into an underscore,
     * so reading the text needs fromValue, not valueOf.
     */
    @XmlEnumValue("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012")
    EN_ISO_13849_1_2006_COR_2009_EN_ISO_13849_2_2012("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2012"),
    @XmlEnumValue("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003")
    EN_ISO_13849_1_2006_COR_2009_EN_ISO_13849_2_2003("EN ISO 13849-1:2006 + COR:2009 + EN ISO 13849-2:2003"),
    @XmlEnumValue("EN ISO 13849-1:2016 + EN ISO 13849-2:2012")
    EN_ISO_13849_1_2016_EN_ISO_13849_2_2012("EN ISO 13849-1:2016 + EN ISO 13849-2:2012");
    private final String value;

    TPLStandard(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * The match is exact, so the text must keep its single spaces around each plus sign, and a
     * trimmed or reordered string throws.
     */
    public static TPLStandard fromValue(String v)
    {
        for (TPLStandard c: TPLStandard.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

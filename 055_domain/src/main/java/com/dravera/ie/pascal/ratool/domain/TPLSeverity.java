/*
 * Binds the XML texts "S1" and "S2" to S_1 and S_2, and value() gives back the same text for
 * writing.
 */
package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tPLSeverity")
@XmlEnum
public enum TPLSeverity
{

    @XmlEnumValue("S1")
    S_1("S1"),
    @XmlEnumValue("S2")
    S_2("S2");
    private final String value;

    TPLSeverity(String v)
    {
        value = v;
    }

    public String value()
    {
        return value;
    }

    /**
     * Searches both constants in turn; because equals is called on the stored text, a null
     * argument never matches and throws.
     */
    public static TPLSeverity fromValue(String v)
    {
        for (TPLSeverity c: TPLSeverity.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}

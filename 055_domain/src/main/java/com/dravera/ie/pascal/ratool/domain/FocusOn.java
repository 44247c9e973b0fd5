package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse f√ºr FocusOn
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "safetyFunctionName" })
@XmlRootElement(name = "FocusOn")
public class FocusOn {

    // Holds one safety function name as a plain string. No link to a SafetyFunction object is
    // kept, so renaming a safety function does not update this value.
    @XmlElement(name = "SafetyFunctionName", required = true)
    protected String safetyFunctionName;

    /**
     * Gets the value of the safetyFunctionName property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getSafetyFunctionName() {
        return safetyFunctionName;
    }

    /**
     * Sets the value of the safetyFunctionName property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setSafetyFunctionName(String value) {
        this.safetyFunctionName = value;
    }

}

package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly by JAXB, and propOrder fixes the order of the child elements on
 * output.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "name",
        "description",
        "open", "attachments",
        "plSafetyLevel",
        "silSafetyLevel"
})
@XmlRootElement(name = "SafetyFunction")
public class SafetyFunction
{

    // Marked required, but JAXB does not validate on unmarshal unless a schema is set, so a
    // missing Name still gives a null field.
    @XmlElement(name = "Name", required = true)
    protected String name;

    @XmlElement(name = "Description")
    protected String description;

    // The defaultValue only applies to an element that is present but empty; if the element is
    // absent, the field stays null.
    @XmlElement(name = "Open", defaultValue = "false")
    protected Boolean open;

    @XmlElement(name = "Attachments")
    protected Attachments attachments;

    // The getter and setter use the capitalised PL and SIL prefixes, while the XML names come from
    // these annotations.
    @XmlElement(name = "PLSafetyLevel")
    protected PLSafetyLevel plSafetyLevel;

    @XmlElement(name = "SILSafetyLevel")
    protected SILSafetyLevel silSafetyLevel;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setName(String value)
    {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDescription(String value)
    {
        this.description = value;
    }

    /**
     * Gets the value of the open property.
     *
     * @return possible object is {@link Boolean }
     *
     */
    public Boolean isOpen()
    {
        // Returns the Boolean wrapper, which can be null; unboxing it straight into a boolean
        // throws NullPointerException.
        return open;
    }

    /**
     * Sets the value of the open property.
     *
     * @param value allowed object is {@link Boolean }
     *
     */
    public void setOpen(Boolean value)
    {
        this.open = value;
    }

    /**
     * Gets the value of the attachments property.
     *
     * @return possible object is {@link Attachments }
     *
     */
    public Attachments getAttachments()
    {
        return attachments;
    }

    /**
     * Sets the value of the attachments property.
     *
     * @param value allowed object is {@link Attachments }
     *
     */
    public void setAttachments(Attachments value)
    {
        this.attachments = value;
    }

    /**
     * Gets the value of the plSafetyLevel property.
     *
     * @return possible object is {@link PLSafetyLevel }
     *
     */
    public PLSafetyLevel getPLSafetyLevel()
    {
        return plSafetyLevel;
    }

    /**
     * Sets the value of the plSafetyLevel property.
     *
     * @param value allowed object is {@link PLSafetyLevel }
     *
     */
    public void setPLSafetyLevel(PLSafetyLevel value)
    {
        this.plSafetyLevel = value;
    }

    /**
     * Gets the value of the silSafetyLevel property.
     *
     * @return possible object is {@link SILSafetyLevel }
     *
     */
    public SILSafetyLevel getSILSafetyLevel()
    {
        return silSafetyLevel;
    }

    /**
     * Sets the value of the silSafetyLevel property.
     *
     * @param value allowed object is {@link SILSafetyLevel }
     *
     */
    public void setSILSafetyLevel(SILSafetyLevel value)
    {
        this.silSafetyLevel = value;
    }

}

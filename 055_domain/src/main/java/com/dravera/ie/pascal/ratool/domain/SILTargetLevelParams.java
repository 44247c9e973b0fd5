package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes the fields directly, not through the getters and setters, so logic added
 * to an accessor is skipped while marshalling and unmarshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "severity",
        "frequency",
        "possibilityOfOccurence",
        "possibilityOfAvoidance"
})
@XmlRootElement(name = "SILTargetLevelParams")
public class SILTargetLevelParams
{

    // Element names are case-sensitive and must match the schema exactly; a mismatch leaves the
    // field null on unmarshal instead of raising an error.
    @XmlElement(name = "Severity")
    protected TSILSeverity severity;

    @XmlElement(name = "Frequency")
    protected TSILFrequency frequency;

    // The misspelling "Occurence" is part of the XML element name, so correcting it would stop
    // existing documents from being read.
    @XmlElement(name = "PossibilityOfOccurence")
    protected TSILPossibilityOfOccurence possibilityOfOccurence;

    @XmlElement(name = "PossibilityOfAvoidance")
    protected TSILPossibilityOfAvoidance possibilityOfAvoidance;

    /**
     * Gets the value of the severity property.
     *
     * @return possible object is {@link TSILSeverity }
     *
     */
    public TSILSeverity getSeverity()
    {
        // Null when the element was absent from the XML, since no default is set here.
        return severity;
    }

    /**
     * Sets the value of the severity property.
     *
     * @param value allowed object is {@link TSILSeverity }
     *
     */
    public void setSeverity(TSILSeverity value)
    {
        this.severity = value;
    }

    /**
     * Gets the value of the frequency property.
     *
     * @return possible object is {@link TSILFrequency }
     *
     */
    public TSILFrequency getFrequency()
    {
        return frequency;
    }

    /**
     * Sets the value of the frequency property.
     *
     * @param value allowed object is {@link TSILFrequency }
     *
     */
    public void setFrequency(TSILFrequency value)
    {
        this.frequency = value;
    }

    /**
     * Gets the value of the possibilityOfOccurence property.
     *
     * @return possible object is {@link TSILPossibilityOfOccurence }
     *
     */
    public TSILPossibilityOfOccurence getPossibilityOfOccurence()
    {
        return possibilityOfOccurence;
    }

    /**
     * Sets the value of the possibilityOfOccurence property.
     *
     * @param value allowed object is {@link TSILPossibilityOfOccurence }
     *
     */
    public void setPossibilityOfOccurence(TSILPossibilityOfOccurence value)
    {
        this.possibilityOfOccurence = value;
    }

    /**
     * Gets the value of the possibilityOfAvoidance property.
     *
     * @return possible object is {@link TSILPossibilityOfAvoidance }
     *
     */
    public TSILPossibilityOfAvoidance getPossibilityOfAvoidance()
    {
        return possibilityOfAvoidance;
    }

    /**
     * Sets the value of the possibilityOfAvoidance property.
     *
     * @param value allowed object is {@link TSILPossibilityOfAvoidance }
     *
     */
    public void setPossibilityOfAvoidance(TSILPossibilityOfAvoidance value)
    {
        this.possibilityOfAvoidance = value;
    }

}

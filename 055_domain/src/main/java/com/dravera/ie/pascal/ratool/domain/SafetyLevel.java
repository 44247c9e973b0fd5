package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both levels use the same TPL enum, so target and achieved levels have the same range of values.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "plTargetLevel",
        "plAchievedLevel"
})
@XmlRootElement(name = "SafetyLevel")
public class SafetyLevel
{

    // A missing element leaves the field null rather than UNASSIGNED; callers must treat null and
    // UNASSIGNED as separate cases.
    @XmlElement(name = "PLTargetLevel", required = true, defaultValue = "unassigned")
    protected TPL plTargetLevel;

    @XmlElement(name = "PLAchievedLevel", defaultValue = "unassigned")
    protected TPL plAchievedLevel;

    /**
     * Gets the value of the plTargetLevel property.
     *
     * @return possible object is {@link TPL }
     *
     */
    public TPL getPLTargetLevel()
    {
        return plTargetLevel;
    }

    /**
     * Sets the value of the plTargetLevel property.
     *
     * @param value allowed object is {@link TPL }
     *
     */
    public void setPLTargetLevel(TPL value)
    {
        this.plTargetLevel = value;
    }

    /**
     * Gets the value of the plAchievedLevel property.
     *
     * @return possible object is {@link TPL }
     *
     */
    public TPL getPLAchievedLevel()
    {
        return plAchievedLevel;
    }

    /**
     * Sets the value of the plAchievedLevel property.
     *
     * @param value allowed object is {@link TPL }
     *
     */
    public void setPLAchievedLevel(TPL value)
    {
        this.plAchievedLevel = value;
    }

}

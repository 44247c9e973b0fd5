package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse f√ºr SIL-Safety-Level
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "standardName", "targetLevel", "silTargetLevelParams", "achievedLevel" })
@XmlRootElement(name = "SILSafetyLevel")
public class SILSafetyLevel {

    // Uses TSILStandard, the SIL counterpart of TPLStandard in PLSafetyLevel. The two classes
    // follow the same four-element order.
    @XmlElement(name = "StandardName", required = true)
    protected TSILStandard standardName;
    // Required. The element order is StandardName, TargetLevel, SILTargetLevelParams,
    // AchievedLevel, as set by propOrder.
    @XmlElement(name = "TargetLevel", required = true)
    protected TSIL targetLevel;
    // Optional. Null leaves out the SILTargetLevelParams element. Nothing here requires it to be
    // set when targetLevel is set.
    @XmlElement(name = "SILTargetLevelParams")
    protected SILTargetLevelParams silTargetLevelParams;
    // No default on this field. An absent element leaves null, even though the global
    // SILAchievedLevel declaration defaults to SIL_2.
    @XmlElement(name = "AchievedLevel")
    protected TSIL achievedLevel;

    /**
     * Gets the value of the standardName property.
     * 
     * @return possible object is {@link TSILStandard }
     * 
     */
    public TSILStandard getStandardName() {
        return standardName;
    }

    /**
     * Sets the value of the standardName property.
     * 
     * @param value
     *            allowed object is {@link TSILStandard }
     * 
     */
    public void setStandardName(TSILStandard value) {
        this.standardName = value;
    }

    /**
     * Gets the value of the targetLevel property.
     * 
     * @return possible object is {@link TSIL }
     * 
     */
    public TSIL getTargetLevel() {
        return targetLevel;
    }

    /**
     * Sets the value of the targetLevel property.
     * 
     * @param value
     *            allowed object is {@link TSIL }
     * 
     */
    public void setTargetLevel(TSIL value) {
        this.targetLevel = value;
    }

    /**
     * Gets the value of the silTargetLevelParams property.
     * 
     * @return possible object is {@link SILTargetLevelParams }
     * 
     */
    public SILTargetLevelParams getSILTargetLevelParams() {
        // The accessor prefix SIL differs from the field name silTargetLevelParams. This does not
        // affect binding, because JAXB uses field access here.
        return silTargetLevelParams;
    }

    /**
     * Sets the value of the silTargetLevelParams property.
     * 
     * @param value
     *            allowed object is {@link SILTargetLevelParams }
     * 
     */
    public void setSILTargetLevelParams(SILTargetLevelParams value) {
        this.silTargetLevelParams = value;
    }

    /**
     * Gets the value of the achievedLevel property.
     * 
     * @return possible object is {@link TSIL }
     * 
     */
    public TSIL getAchievedLevel() {
        return achievedLevel;
    }

    /**
     * Sets the value of the achievedLevel property.
     * 
     * @param value
     *            allowed object is {@link TSIL }
     * 
     */
    public void setAchievedLevel(TSIL value) {
        this.achievedLevel = value;
    }

}

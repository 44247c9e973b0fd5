package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse für PL-Safety-Level
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "standardName", "targetLevel", "plTargetLevelParams", "achievedLevel" })
@XmlRootElement(name = "PLSafetyLevel")
public class PLSafetyLevel {

    // Uses TPLStandard, not the TStandard of the global StandardName declaration. Changing the
    // type changes which enum literals are accepted.
    @XmlElement(name = "StandardName", required = true)
    protected TPLStandard standardName;
    // Required. The propOrder above fixes the output sequence as StandardName, TargetLevel,
    // PLTargetLevelParams, AchievedLevel.
    @XmlElement(name = "TargetLevel", required = true)
    protected TPL targetLevel;
    // Optional. Null means the PLTargetLevelParams element is left out. No rule here ties it to
    // targetLevel.
    @XmlElement(name = "PLTargetLevelParams")
    protected PLTargetLevelParams plTargetLevelParams;
    // Optional, with no default. An absent AchievedLevel element leaves null, unlike the
    // "unassigned" default on the global PLAchievedLevel element.
    @XmlElement(name = "AchievedLevel")
    protected TPL achievedLevel;

    /**
     * Gets the value of the standardName property.
     * 
     * @return possible object is {@link TPLStandard }
     * 
     */
    public TPLStandard getStandardName() {
        return standardName;
    }

    /**
     * Sets the value of the standardName property.
     * 
     * @param value
     *            allowed object is {@link TPLStandard }
     * 
     */
    public void setStandardName(TPLStandard value) {
        this.standardName = value;
    }

    /**
     * Gets the value of the targetLevel property.
     * 
     * @return possible object is {@link TPL }
     * 
     */
    public TPL getTargetLevel() {
        return targetLevel;
    }

    /**
     * Sets the value of the targetLevel property.
     * 
     * @param value
     *            allowed object is {@link TPL }
     * 
     */
    public void setTargetLevel(TPL value) {
        this.targetLevel = value;
    }

    /**
     * Gets the value of the plTargetLevelParams property.
     * 
     * @return possible object is {@link PLTargetLevelParams }
     * 
     */
    public PLTargetLevelParams getPLTargetLevelParams() {
        // The getter is named getPLTargetLevelParams while the field is plTargetLevelParams. Field
        // access keeps the binding independent of this naming.
        return plTargetLevelParams;
    }

    /**
     * Sets the value of the plTargetLevelParams property.
     * 
     * @param value
     *            allowed object is {@link PLTargetLevelParams }
     * 
     */
    public void setPLTargetLevelParams(PLTargetLevelParams value) {
        this.plTargetLevelParams = value;
    }

    /**
     * Gets the value of the achievedLevel property.
     * 
     * @return possible object is {@link TPL }
     * 
     */
    public TPL getAchievedLevel() {
        return achievedLevel;
    }

    /**
     * Sets the value of the achievedLevel property.
     * 
     * @param value
     *            allowed object is {@link TPL }
     * 
     */
    public void setAchievedLevel(TPL value) {
        this.achievedLevel = value;
    }

}

package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse fÃ¼r PL-Target-Level-Parameter
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "severity", "frequency", "possibilityOfAvoidance" })
@XmlRootElement(name = "PLTargetLevelParams")
public class PLTargetLevelParams {

	// All three parameters are required in the schema. Without validation, any of them may still
	// be null after unmarshalling.
	@XmlElement(name = "Severity", required = true)
	protected TPLSeverity severity;
	@XmlElement(name = "Frequency", required = true)
	protected TPLFrequency frequency;
	// The type name TPLPossiblityOfAvoidance is spelled as it stands. Renaming the type means
	// updating every reference to it.
	@XmlElement(name = "PossibilityOfAvoidance", required = true)
	protected TPLPossiblityOfAvoidance possibilityOfAvoidance;

	/**
	 * Gets the value of the severity property.
	 * 
	 * @return possible object is {@link TPLSeverity }
	 * 
	 */
	public TPLSeverity getSeverity() {
		return severity;
	}

	/**
	 * Sets the value of the severity property.
	 * 
	 * @param value
	 *            allowed object is {@link TPLSeverity }
	 * 
	 */
	public void setSeverity(TPLSeverity value) {
		this.severity = value;
	}

	/**
	 * Gets the value of the frequency property.
	 * 
	 * @return possible object is {@link TPLFrequency }
	 * 
	 */
	public TPLFrequency getFrequency() {
		return frequency;
	}

	/**
	 * Sets the value of the frequency property.
	 * 
	 * @param value
	 *            allowed object is {@link TPLFrequency }
	 * 
	 */
	public void setFrequency(TPLFrequency value) {
		this.frequency = value;
	}

	/**
	 * Gets the value of the possibilityOfAvoidance property.
	 * 
	 * @return possible object is {@link TPLPossiblityOfAvoidance }
	 * 
	 */
	public TPLPossiblityOfAvoidance getPossibilityOfAvoidance() {
		return possibilityOfAvoidance;
	}

	/**
	 * Sets the value of the possibilityOfAvoidance property.
	 * 
	 * @param value
	 *            allowed object is {@link TPLPossiblityOfAvoidance }
	 * 
	 */
	public void setPossibilityOfAvoidance(TPLPossiblityOfAvoidance value) {
		this.possibilityOfAvoidance = value;
	}

}

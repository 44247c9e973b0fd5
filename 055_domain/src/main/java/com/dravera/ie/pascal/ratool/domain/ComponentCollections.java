package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Liste der Komponentensammlungen
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "componentCollection" })
@XmlRootElement(name = "ComponentCollections")
public class ComponentCollections {

	// Holds one string, not a list. A second ComponentCollection element in the input replaces the
	// first, so only the last value survives.
	@XmlElement(name = "ComponentCollection", required = true)
	protected String componentCollection;

	/**
	 * Gets the value of the componentCollection property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getComponentCollection() {
		return componentCollection;
	}

	/**
	 * Sets the value of the componentCollection property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setComponentCollection(String value) {
		this.componentCollection = value;
	}

}

package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse fÃ¼r externe Anwendung
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "executable" })
@XmlRootElement(name = "ExternalApplication")
public class ExternalApplication {

	// Field access binds this field directly. Required is not enforced on unmarshal without schema
	// validation, so an absent Name element gives null here.
	@XmlElement(name = "Name", required = true)
	protected String name;
	// Stored as plain text. Nothing in this class checks that the value names an existing file or
	// a runnable program.
	@XmlElement(name = "Executable", required = true)
	protected String executable;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the executable property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getExecutable() {
		return executable;
	}

	/**
	 * Sets the value of the executable property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setExecutable(String value) {
		this.executable = value;
	}

}

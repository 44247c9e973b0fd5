package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Klasse f√ºr Anhang
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "file", "description" })
@XmlRootElement(name = "Attachment")
public class Attachment {

	// Bound as the File child element. With field access JAXB reads and writes this field
	// directly, so logic added to the getter or setter is skipped during marshalling and
	// unmarshalling. The required flag only shapes a generated schema: an unvalidated document
	// with no File element leaves this field null.
	@XmlElement(name = "File", required = true)
	protected String file;
	// Optional element. Null means the Description element is left out of the output rather than
	// written empty.
	@XmlElement(name = "Description")
	protected String description;

	/**
	 * Gets the value of the file property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFile() {
		return file;
	}

	/**
	 * Sets the value of the file property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFile(String value) {
		this.file = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

}

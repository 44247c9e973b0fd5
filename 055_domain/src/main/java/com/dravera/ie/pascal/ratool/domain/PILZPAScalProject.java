package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wurzelelement PILZ_PAScal_Project
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "version", "externalApplication", "project", "crc" })
@XmlRootElement(name = "PILZ_PAScal_Project")
public class PILZPAScalProject {

	// The default 1.0.0 is used only when the Version element is present but empty. A missing
	// element leaves this field null, and a new object starts with null too.
	@XmlElement(name = "Version", required = true, defaultValue = "1.0.0")
	protected String version;
	// Optional element. When null, no ExternalApplication element is written.
	@XmlElement(name = "ExternalApplication")
	protected ExternalApplication externalApplication;
	// Required in the schema sense only. Code reading getProject() after an unvalidated unmarshal
	// must allow for null.
	@XmlElement(name = "Project", required = true)
	protected Project project;
	// Written last because of propOrder. The value is kept as text and is never computed or
	// checked in this class.
	@XmlElement(name = "CRC", required = true)
	protected String crc;

	/**
	 * Gets the value of the version property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getVersion() {
		// Returns the stored field, which stays null unless it was set or unmarshalled; the
		// annotation default is not applied here.
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setVersion(String value) {
		this.version = value;
	}

	/**
	 * Gets the value of the externalApplication property.
	 * 
	 * @return possible object is {@link ExternalApplication }
	 * 
	 */
	public ExternalApplication getExternalApplication() {
		return externalApplication;
	}

	/**
	 * Sets the value of the externalApplication property.
	 * 
	 * @param value
	 *            allowed object is {@link ExternalApplication }
	 * 
	 */
	public void setExternalApplication(ExternalApplication value) {
		this.externalApplication = value;
	}

	/**
	 * Gets the value of the project property.
	 * 
	 * @return possible object is {@link Project }
	 * 
	 */
	public Project getProject() {
		return project;
	}

	/**
	 * Sets the value of the project property.
	 * 
	 * @param value
	 *            allowed object is {@link Project }
	 * 
	 */
	public void setProject(Project value) {
		this.project = value;
	}

	/**
	 * Gets the value of the crc property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCRC() {
		// Accessor names use CRC, while the field and propOrder entry use crc. Field access keeps
		// the binding independent of these method names.
		return crc;
	}

	/**
	 * Sets the value of the crc property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setCRC(String value) {
		this.crc = value;
	}

}

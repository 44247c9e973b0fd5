package com.dravera.ie.pascal.ratool.domain;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Klasse für Projekt
 * 
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "name", "basePath", "projectFile", "projectFileVersion", "author", "creationDate",
		"modifyDate", "projectReportFile", "focusOn", "componentCollections", "attachments", "standard",
		"safetyFunctions" })
@XmlRootElement(name = "Project")
public class Project {

	// The propOrder list on the class is the element sequence that is written, and it must name
	// every bound field. Adding a field without listing it breaks creation of the JAXB context.
	@XmlElement(name = "Name", required = true)
	protected String name;
	// Optional path strings, stored without normalising or resolving them.
	@XmlElement(name = "BasePath")
	protected String basePath;
	@XmlElement(name = "ProjectFile")
	protected String projectFile;
	@XmlElement(name = "ProjectFileVersion")
	protected String projectFileVersion;
	@XmlElement(name = "Author")
	protected String author;
	// Bound as an xs:dateTime value. Required is not checked on unmarshal without validation, so
	// the field can be null.
	@XmlElement(name = "CreationDate", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar creationDate;
	// Nothing here keeps modifyDate at or after creationDate. Callers must update it when they
	// change the project.
	@XmlElement(name = "ModifyDate", required = true)
	@XmlSchemaType(name = "dateTime")
	protected XMLGregorianCalendar modifyDate;
	// Listed in propOrder between modifyDate and focusOn, so it is written in that position.
	@XmlElement(name = "ProjectReportFile")
	protected String projectReportFile;
	@XmlElement(name = "FocusOn")
	protected FocusOn focusOn;
	@XmlElement(name = "ComponentCollections")
	protected ComponentCollections componentCollections;
	// Attachments is a wrapper type. Null means the Attachments element is left out entirely.
	@XmlElement(name = "Attachments")
	protected Attachments attachments;
	// Uses the nested Project.Standard type, not a top-level class. Its one StandardName child is
	// of type TStandard.
	@XmlElement(name = "Standard", required = true)
	protected Standard standard;
	// Required. This is the last element in propOrder, so SafetyFunctions is always written after
	// Standard.
	@XmlElement(name = "SafetyFunctions", required = true)
	protected SafetyFunctions safetyFunctions;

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
	 * Gets the value of the basePath property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getBasePath() {
		return basePath;
	}

	/**
	 * Sets the value of the basePath property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setBasePath(String value) {
		this.basePath = value;
	}

	/**
	 * Gets the value of the projectFile property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProjectFile() {
		return projectFile;
	}

	/**
	 * Sets the value of the projectFile property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProjectFile(String value) {
		this.projectFile = value;
	}

	/**
	 * Gets the value of the projectFileVersion property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProjectFileVersion() {
		return projectFileVersion;
	}

	/**
	 * Sets the value of the projectFileVersion property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProjectFileVersion(String value) {
		this.projectFileVersion = value;
	}

	/**
	 * Gets the value of the author property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * Sets the value of the author property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAuthor(String value) {
		this.author = value;
	}

	/**
	 * Gets the value of the creationDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getCreationDate() {
		return creationDate;
	}

	/**
	 * Sets the value of the creationDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setCreationDate(XMLGregorianCalendar value) {
		this.creationDate = value;
	}

	/**
	 * Gets the value of the modifyDate property.
	 * 
	 * @return possible object is {@link XMLGregorianCalendar }
	 * 
	 */
	public XMLGregorianCalendar getModifyDate() {
		return modifyDate;
	}

	/**
	 * Sets the value of the modifyDate property.
	 * 
	 * @param value
	 *            allowed object is {@link XMLGregorianCalendar }
	 * 
	 */
	public void setModifyDate(XMLGregorianCalendar value) {
		this.modifyDate = value;
	}

	/**
	 * Gets the value of the projectReportFile property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getProjectReportFile() {
		return projectReportFile;
	}

	/**
	 * Sets the value of the projectReportFile property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setProjectReportFile(String value) {
		this.projectReportFile = value;
	}

	/**
	 * Gets the value of the focusOn property.
	 * 
	 * @return possible object is {@link FocusOn }
	 * 
	 */
	public FocusOn getFocusOn() {
		return focusOn;
	}

	/**
	 * Sets the value of the focusOn property.
	 * 
	 * @param value
	 *            allowed object is {@link FocusOn }
	 * 
	 */
	public void setFocusOn(FocusOn value) {
		this.focusOn = value;
	}

	/**
	 * Gets the value of the componentCollections property.
	 * 
	 * @return possible object is {@link ComponentCollections }
	 * 
	 */
	public ComponentCollections getComponentCollections() {
		return componentCollections;
	}

	/**
	 * Sets the value of the componentCollections property.
	 * 
	 * @param value
	 *            allowed object is {@link ComponentCollections }
	 * 
	 */
	public void setComponentCollections(ComponentCollections value) {
		this.componentCollections = value;
	}

	/**
	 * Gets the value of the attachments property.
	 * 
	 * @return possible object is {@link Attachments }
	 * 
	 */
	public Attachments getAttachments() {
		return attachments;
	}

	/**
	 * Sets the value of the attachments property.
	 * 
	 * @param value
	 *            allowed object is {@link Attachments }
	 * 
	 */
	public void setAttachments(Attachments value) {
		this.attachments = value;
	}

	/**
	 * Gets the value of the standard property.
	 * 
	 * @return possible object is {@link Standard }
	 * 
	 */
	public Standard getStandard() {
		return standard;
	}

	/**
	 * Sets the value of the standard property.
	 * 
	 * @param value
	 *            allowed object is {@link Standard }
	 * 
	 */
	public void setStandard(Standard value) {
		this.standard = value;
	}

	/**
	 * Gets the value of the safetyFunctions property.
	 * 
	 * @return possible object is {@link SafetyFunctions }
	 * 
	 */
	public SafetyFunctions getSafetyFunctions() {
		return safetyFunctions;
	}

	/**
	 * Sets the value of the safetyFunctions property.
	 * 
	 * @param value
	 *            allowed object is {@link SafetyFunctions }
	 * 
	 */
	public void setSafetyFunctions(SafetyFunctions value) {
		this.safetyFunctions = value;
	}

	/**
	 * <p>
	 * Java-Klasse fÃ¼r anonymous complex type.
	 * 
	 * <p>
	 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser
	 * Klasse enthalten ist.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="StandardName" type="{}TStandard"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "standardName" })
	public static class Standard {

		// Field access binds this field directly. Because the nested type has no XmlRootElement,
		// it can appear only inside Project, never as a document root.
		@XmlElement(name = "StandardName", required = true)
		protected TStandard standardName;

		/**
		 * Gets the value of the standardName property.
		 * 
		 * @return possible object is {@link TStandard }
		 * 
		 */
		public TStandard getStandardName() {
			return standardName;
		}

		/**
		 * Sets the value of the standardName property.
		 * 
		 * @param value
		 *            allowed object is {@link TStandard }
		 * 
		 */
		public void setStandardName(TStandard value) {
			this.standardName = value;
		}

	}

}

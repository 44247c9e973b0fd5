package com.dravera.ie.mpnoz.gui.exportimport.project;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * One translation of equipId and locationDescription for the given language. All three fields
 * start null, and the setters accept null.
 */
public class LanguageEntry implements java.io.Serializable {

	private java.lang.String language;
	private java.lang.String equipId;
	private java.lang.String locationDescription;

	public LanguageEntry() {
		super();
	}

	/**
	 * Returns the value of field 'equipId'.
	 * 
	 * @return String
	 * @return the value of field 'equipId'.
	 */
	public java.lang.String getEquipId() {
		return this.equipId;
	}

	/**
	 * Returns the value of field 'language'.
	 * 
	 * @return String
	 * @return the value of field 'language'.
	 */
	public java.lang.String getLanguage() {
		return this.language;
	}

	/**
	 * Returns the value of field 'locationDescription'.
	 * 
	 * @return String
	 * @return the value of field 'locationDescription'.
	 */
	public java.lang.String getLocationDescription() {
		return this.locationDescription;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Returns false instead of throwing when the Validator rejects this entry. Other
			// exceptions still propagate.
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		// Writes only this entry's three fields to out, because it holds no nested objects.
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'equipId'.
	 * 
	 * @param equipId
	 *            the value of field 'equipId'.
	 */
	public void setEquipId(java.lang.String equipId) {
		this.equipId = equipId;
	}

	/**
	 * Sets the value of field 'language'.
	 * 
	 * @param language
	 *            the value of field 'language'.
	 */
	public void setLanguage(java.lang.String language) {
		this.language = language;
	}

	/**
	 * Sets the value of field 'locationDescription'.
	 * 
	 * @param locationDescription
	 *            the value of field 'locationDescription'.
	 */
	public void setLocationDescription(java.lang.String locationDescription) {
		this.locationDescription = locationDescription;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 * @return LanguageEntry
	 */
	public static LanguageEntry unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		// Always builds a new LanguageEntry from reader; nothing is merged into an existing one.
		return (LanguageEntry) Unmarshaller.unmarshal(LanguageEntry.class,
				reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		// A fresh Validator is created for each call, so validations share no state.
		Validator validator = new Validator();
		validator.validate(this);
	}

}

package com.dravera.ie.mpnoz.gui.exportimport.project;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * Refers from an Io to another device by equipId and locationDesc. Both fields start null, and
 * nothing here checks that the equipId exists anywhere in the project.
 */
public class LinkedDevice implements java.io.Serializable {

	private java.lang.String equipId;
	private java.lang.String locationDesc;

	public LinkedDevice() {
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
	 * Returns the value of field 'locationDesc'.
	 * 
	 * @return String
	 * @return the value of field 'locationDesc'.
	 */
	public java.lang.String getLocationDesc() {
		return this.locationDesc;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Maps a ValidationException to false. Any other exception still reaches the caller.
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
		// Writes only the two string fields to out; there are no nested objects.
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
	 * Sets the value of field 'locationDesc'.
	 * 
	 * @param locationDesc
	 *            the value of field 'locationDesc'.
	 */
	public void setLocationDesc(java.lang.String locationDesc) {
		this.locationDesc = locationDesc;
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
	 * @return LinkedDevice
	 */
	public static LinkedDevice unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		// Always returns a new LinkedDevice read from reader.
		return (LinkedDevice) Unmarshaller.unmarshal(LinkedDevice.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}

package com.dravera.ie.mpnoz.gui.exportimport.project;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * A single I/O entry inside an Ios group. io_testpulse is a primitive, so whether it is present is
 * tracked separately in _hasio_testpulse.
 */
public class Io implements java.io.Serializable {

		
	private java.lang.String io_name;
	private java.lang.String io_equipId;
	private java.lang.String io_locationDescription;
	/**
	 * Defaults to 0. Without the flag below, this cannot be told apart from a value explicitly set
	 * to 0.
	 */
	private int io_testpulse;
	/**
	 * False until setIo_testpulse is called, and cleared again by deleteIo_testpulse.
	 */
	private boolean _hasio_testpulse;
	private java.lang.String io_importSourcePage;
	private LinkedDevice linkedDevice;
	private LanguageEntries languageEntries;

	public Io() {
		super();
	}

	public void deleteIo_testpulse() {
		// Only the flag is cleared. io_testpulse keeps its last value, so getIo_testpulse still
		// returns it; check hasIo_testpulse before reading.
		this._hasio_testpulse = false;
	}

	/**
	 * Returns the value of field 'io_equipId'.
	 * 
	 * @return String
	 * @return the value of field 'io_equipId'.
	 */
	public java.lang.String getIo_equipId() {
		return this.io_equipId;
	}

	/**
	 * Returns the value of field 'io_importSourcePage'.
	 * 
	 * @return String
	 * @return the value of field 'io_importSourcePage'.
	 */
	public java.lang.String getIo_importSourcePage() {
		return this.io_importSourcePage;
	}

	/**
	 * Returns the value of field 'io_locationDescription'.
	 * 
	 * @return String
	 * @return the value of field 'io_locationDescription'.
	 */
	public java.lang.String getIo_locationDescription() {
		return this.io_locationDescription;
	}

	/**
	 * Returns the value of field 'io_name'.
	 * 
	 * @return String
	 * @return the value of field 'io_name'.
	 */
	public java.lang.String getIo_name() {
		return this.io_name;
	}

	/**
	 * Returns the value of field 'io_testpulse'.
	 * 
	 * @return int
	 * @return the value of field 'io_testpulse'.
	 */
	public int getIo_testpulse() {
		// Returns 0 when never set, and the old value after deleteIo_testpulse. hasIo_testpulse
		// tells which case applies.
		return this.io_testpulse;
	}

	/**
	 * Returns the value of field 'languageEntries'.
	 * 
	 * @return LanguageEntries
	 * @return the value of field 'languageEntries'.
	 */
	public LanguageEntries getLanguageEntries() {
		return this.languageEntries;
	}

	/**
	 * Returns the value of field 'linkedDevice'.
	 * 
	 * @return LinkedDevice
	 * @return the value of field 'linkedDevice'.
	 */
	public LinkedDevice getLinkedDevice() {
		return this.linkedDevice;
	}

	/**
	 * Method hasIo_testpulse.
	 * 
	 * @return true if Io_testpulse has been set and not deleted since
	 */
	public boolean hasIo_testpulse() {
		return this._hasio_testpulse;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			// Only ValidationException becomes false; other exceptions propagate.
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
		// Writes this entry to out, with any linkedDevice and languageEntries it refers to.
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
	 * Sets the value of field 'io_equipId'.
	 * 
	 * @param io_equipId
	 *            the value of field 'io_equipId'.
	 */
	public void setIo_equipId(java.lang.String io_equipId) {
		this.io_equipId = io_equipId;
	}

	/**
	 * Sets the value of field 'io_importSourcePage'.
	 * 
	 * @param io_importSourcePage
	 *            the value of field 'io_importSourcePage'.
	 */
	public void setIo_importSourcePage(java.lang.String io_importSourcePage) {
		this.io_importSourcePage = io_importSourcePage;
	}

	/**
	 * Sets the value of field 'io_locationDescription'.
	 * 
	 * @param io_locationDescription
	 *            the value of field 'io_locationDescription'.
	 */
	public void setIo_locationDescription(java.lang.String io_locationDescription) {
		this.io_locationDescription = io_locationDescription;
	}

	/**
	 * Sets the value of field 'io_name'.
	 * 
	 * @param io_name
	 *            the value of field 'io_name'.
	 */
	public void setIo_name(java.lang.String io_name) {
		this.io_name = io_name;
	}

	/**
	 * Sets the value of field 'io_testpulse'.
	 * 
	 * @param io_testpulse
	 *            the value of field 'io_testpulse'.
	 */
	public void setIo_testpulse(int io_testpulse) {
		this.io_testpulse = io_testpulse;
		// Setting any value, including 0, marks the field as present.
		this._hasio_testpulse = true;
	}

	/**
	 * Sets the value of field 'languageEntries'.
	 * 
	 * @param languageEntries
	 *            the value of field 'languageEntries'.
	 */
	public void setLanguageEntries(LanguageEntries languageEntries) {
		this.languageEntries = languageEntries;
	}

	/**
	 * Sets the value of field 'linkedDevice'.
	 * 
	 * @param linkedDevice
	 *            the value of field 'linkedDevice'.
	 */
	public void setLinkedDevice(LinkedDevice linkedDevice) {
		this.linkedDevice = linkedDevice;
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
	 * @return Io
	 */
	public static Io unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		// Always returns a new Io built from reader.
		return (Io) Unmarshaller.unmarshal(Io.class, reader);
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

package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYMBOL.
 */
@SuppressWarnings("all")
public class SYMBOL implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _idref.
	 */
	private String _idref;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYMBOL() {
		super();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Returns the value of field 'idref'.
	 * 
	 * @return the value of field 'idref'.
	 */
	public String getIdref() {
		return this._idref;
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// The exception and its reason are dropped here; validate() reports them.
			return false;
		}
		return true;
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'idref'.
	 * 
	 * @param idref the value of field 'idref'.
	 */
	public void setIdref(final String idref) {
		// No check is made, and null is stored as given.
		this._idref = idref;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYMBOL
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYMBOL unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
		// Builds a new SYMBOL from the reader; the cast matches the class handed to Unmarshaller.
		// Bad input surfaces as MarshalException or ValidationException.
		return (com.dravera.ie.mpnoz.middleware.pvis.SYMBOL) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYMBOL.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		// A fresh Validator is made on each call, so no state carries over between checks.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

/*
 * One watch list entry for Castor XML binding, holding a unique id, an I/O index and an I/O type
 * string. uniqueId and indexOfIO are ints with has-flags, set true by their setters and false by
 * the delete methods, so an unset field can be told apart from zero, while typeOfIO uses null for
 * unset. marshal, unmarshal and validate hand the object to Castor's Marshaller, Unmarshaller and
 * Validator.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class WatchListEntry implements java.io.Serializable {

	private int uniqueId;
	/**
	 * deleteUniqueId lowers this flag, but getUniqueId still returns the last value stored.
	 */
	private boolean _hasuniqueId;
	private int indexOfIO;
	private boolean _hasindexOfIO;
	/**
	 * Null until setTypeOfIO is called.
	 */
	private String typeOfIO;

	public void deleteIndexOfIO() {
		this._hasindexOfIO = false;
	}

	public void deleteUniqueId() {
		this._hasuniqueId = false;
	}

	public int getIndexOfIO() {
		return this.indexOfIO;
	}

	public String getTypeOfIO() {
		return this.typeOfIO;
	}

	public int getUniqueId() {
		return this.uniqueId;
	}

	public boolean hasIndexOfIO() {
		return this._hasindexOfIO;
	}

	public boolean hasUniqueId() {
		return this._hasuniqueId;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// Validation failures come back only as false, without the reason.
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setIndexOfIO(int indexOfIO) {
		this.indexOfIO = indexOfIO;
		this._hasindexOfIO = true;
	}

	public void setTypeOfIO(String typeOfIO) {
		this.typeOfIO = typeOfIO;
	}

	public void setUniqueId(int uniqueId) {
		this.uniqueId = uniqueId;
		this._hasuniqueId = true;
	}

	public static com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry unmarshal(
			java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry.class,
						reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}

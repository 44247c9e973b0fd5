/*
 * Castor-bound data object for one error entry: an id, a text reference, a priority, a range, a
 * location, a judgement and an action pack. It is filled by Castor unmarshalling and written back
 * with marshal. isValid turns a ValidationException from validate into false.
 */
package com.dravera.ie.pssup.force.errorStack;

import java.io.Reader;

@SuppressWarnings("serial")
public class ERROR implements java.io.Serializable {
	
	/**
	 * ErrorMessageManager takes characters 6 to 10 of this id as the error-code key, so a shorter
	 * id makes that substring throw.
	 */
	private String _id;

	/**
	 * Its idref is matched against TEXT ids to find the localized message.
	 */
	private ERR_TEXT _ERR_TEXT;

	/**
	 * Its content is parsed into an Integer priority, so non-numeric content throws
	 * NumberFormatException.
	 */
	private PRIO _PRIO;
	
	private RANGE _RANGE;

	private String _LOCATION;

	private JUDGEMENT _JUDGEMENT;

	private ACTION_PACK _ACTION_PACK;


	public ACTION_PACK getACTION_PACK() {
		return _ACTION_PACK;
	}

	public ERR_TEXT getERR_TEXT() {
		return _ERR_TEXT;
	}

	public String getId() {
		return _id;
	}

	public JUDGEMENT getJUDGEMENT() {
		return _JUDGEMENT;
	}

	public String getLOCATION() {
		return _LOCATION;
	}

	public PRIO getPRIO() {
		return _PRIO;
	}

	public RANGE getRANGE() {
		return _RANGE;
	}

	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void setACTION_PACK(ACTION_PACK ACTION_PACK) {
		this._ACTION_PACK = ACTION_PACK;
	}

	public void setERR_TEXT(ERR_TEXT ERR_TEXT) {
		this._ERR_TEXT = ERR_TEXT;
	}

	public void setId(String id) {
		this._id = id;
	}

	public void setJUDGEMENT(JUDGEMENT JUDGEMENT) {
		this._JUDGEMENT = JUDGEMENT;
	}

	public void setLOCATION(String LOCATION) {
		this._LOCATION = LOCATION;
	}

	public void setPRIO(PRIO PRIO) {
		this._PRIO = PRIO;
	}

	public void setRANGE(RANGE RANGE) {
		this._RANGE = RANGE;
	}

	/**
	 * Declared to return Object, so callers must cast the result back to ERROR.
	 */
	public static java.lang.Object unmarshal(Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		return (ERROR) org.exolab.castor.xml.Unmarshaller.unmarshal(ERROR.class, reader);
	}

	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

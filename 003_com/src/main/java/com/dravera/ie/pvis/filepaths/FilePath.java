/*
 * Holds a file type together with its source and destination folders as a plain bean. The object
 * is written to and read from XML through Castor's Marshaller and Unmarshaller, and it is checked
 * with Castor's Validator.
 */
package com.dravera.ie.pvis.filepaths;

import com.dravera.ie.pvis.filepaths.types.FileTypes;

/**
 * holds the source and destination folder for a file type
 */
public class FilePath implements java.io.Serializable {

	private FileTypes _type;
	private String _srcFolder;
	private String _destFolder;

	public FilePath() {
		super();
	}

	public String getDestFolder() {
		return this._destFolder;
	}

	public String getSrcFolder() {
		return this._srcFolder;
	}

	public FileTypes getType() {
		return this._type;
	}

	/**
	 * Method isValid.
	 * @return boolean
	 */
	public boolean isValid() {
		// Only a ValidationException is turned into false. Any other exception from validate still
		// propagates to the caller.
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out)
		throws
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	public void marshal(org.xml.sax.ContentHandler handler)
		throws
			java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {

		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void setDestFolder(String destFolder) {
		this._destFolder = destFolder;
	}

	public void setSrcFolder(String srcFolder) {
		this._srcFolder = srcFolder;
	}

	public void setType(FileTypes type) {
		this._type = type;
	}

	public static java.lang.Object unmarshal(java.io.Reader reader)
		throws
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor builds a FilePath from the XML in the reader. The declared return type is Object,
		// so callers must cast the result back to FilePath.
		return (FilePath) org
			.exolab
			.castor
			.xml
			.Unmarshaller
			.unmarshal(
				com.dravera.ie.pvis.filepaths.FilePath.class,
				reader);
	}

	public void validate()
		throws org.exolab.castor.xml.ValidationException {
		// A new Validator is created on each call. Any rule it finds broken surfaces as
		// ValidationException, which isValid depends on.
		org.exolab.castor.xml.Validator validator =
			new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

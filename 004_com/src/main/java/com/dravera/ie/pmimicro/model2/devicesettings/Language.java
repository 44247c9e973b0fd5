/*
 * Value object that pairs a reference code with display text, such as the two-character language
 * code and device-facing name that LanguageFactory fills in. Castor methods write it as XML, read
 * it back and check it against its descriptor.
 */
package com.dravera.ie.pmimicro.model2.devicesettings;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Does not override equals or hashCode, so lists holding Language objects match them by identity.
 */
public class Language implements Serializable {
	private String refName;
	private String text;

	public String getRefName() {
		return this.refName;
	}

	public String getText() {
		return this.text;
	}

	/**
	 * Castor's validation failure becomes false here; any unchecked exception still propagates.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void setRefName(String refName) {
		this.refName = refName;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Static, so no instance is needed first; the class argument fixes the type of the object
	 * Castor builds.
	 */
	public static Language unmarshal(Reader reader) throws MarshalException, ValidationException {
		return (Language) Unmarshaller.unmarshal(Language.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}
}

package com.dravera.ie.pmimicro.model.language;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Representation of a language with a title/reference that identifies the
 * language and the language text.
 */
public class LanguageDetails implements Serializable
{
	/**
	 * The title/reference of the language.
	 */
	private String refName;

	/**
	 * Translation of the texts in the written language that fits the
	 * title/reference.
	 */
	private String text;

	/**
	 * Returns the title/reference for this language.
	 *
	 * @return the title for this language.
	 */
	public String getRefName()
	{
		return this.refName;
	}

	/**
	 * Returns the text that belongs to the title/reference.
	 *
	 * @return the text that belongs to the title/reference.
	 */
	public String getText()
	{
		return this.text;
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid()
	{
		// Only a ValidationException from validate() becomes false. Any runtime exception still
		// propagates to the caller.
		try
		{
			validate();
		}
		catch (ValidationException vex)
		{
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 *
	 * @param out
	 */
	public void marshal(Writer out) throws MarshalException, ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 *
	 * @param handler
	 */
	public void marshal(ContentHandler handler) throws IOException, MarshalException, ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the title/reference to use.
	 *
	 * @param refName
	 */
	public void setRefName(String refName)
	{
		this.refName = refName;
	}

	/**
	 * Sets the text to use.
	 *
	 * @param text
	 */
	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Method validate.
	 *
	 * @throws ValidationException
	 */
	public void validate() throws ValidationException
	{
		// A new Validator is created on every call, so no validator state is shared between calls
		// or threads.
		org.exolab.castor.xml.Validator validor = new org.exolab.castor.xml.Validator();
		validor.validate(this);
	}
}

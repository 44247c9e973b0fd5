package com.dravera.ie.mpnoz.gui.pvis;

/**
 * Representation of a language with a title/reference that identifies the
 * language and the language text used in the PVIS.
 */
public class PVISLanguage extends com.dravera.ie.mpnoz.gui.pvis.LanguageDetails
		implements java.io.Serializable
{

	/**
	 * Adds no fields of its own. The overrides repeat the parent's bodies with this typed as
	 * PVISLanguage.
	 */
	public PVISLanguage()
	{
		super();
	}

	/**
	 * Method isValid.
	 *
	 * @return true if this object is valid according to the schema
	 */
	@Override
	public boolean isValid()
	{
		// Only a ValidationException maps to false. Other exceptions from validate() propagate.
		try
		{
			validate();
		}
		catch (org.exolab.castor.xml.ValidationException vex)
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
	@Override
	public void marshal(java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 *
	 * @param handler
	 */
	@Override
	public void marshal(org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	/**
	 * Method unmarshal.
	 *
	 * @param reader
	 *
	 * @return the unmarshalled object.
	 */
	public static PVISLanguage unmarshal(java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// Returns a PVISLanguage rather than a plain LanguageDetails. The cast matches the class
		// handed to Castor.
		return (PVISLanguage) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.pvis.PVISLanguage.class,
				reader);
	}

	/**
	 * Method validate.
	 *
	 * @throws org.exolab.castor.xml.ValidationException
	 */
	@Override
	public void validate() throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validor = new org.exolab.castor.xml.Validator();
		validor.validate(this);
	}
}

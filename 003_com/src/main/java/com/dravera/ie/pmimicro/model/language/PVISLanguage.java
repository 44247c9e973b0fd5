/*
 * Makes a language entry whose data all comes from LanguageDetails, and adds reading and writing
 * it as XML through Castor, plus checks against Castor validation rules. Marshalling passes this
 * object, so its runtime class decides the mapping.
 */
package com.dravera.ie.pmimicro.model.language;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class PVISLanguage extends com.dravera.ie.pmimicro.model.language.LanguageDetails
implements java.io.Serializable
{



    public PVISLanguage() 
    {
        super();
    }



    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException,
    org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Callers must cast the Object result; the cast inside already makes a result of any other
     * class fail here with ClassCastException.
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (PVISLanguage) Unmarshaller.unmarshal(PVISLanguage.class, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
	    validator.validate(this);
        
    }


    /**
     * Only a ValidationException becomes false; any other exception thrown by validate still
     * reaches the caller.
     */
    public boolean isValid(){
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
}

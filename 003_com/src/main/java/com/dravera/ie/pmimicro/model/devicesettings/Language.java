/*
 * Language entry bound to XML through Castor. Its reference name and text come from the setters
 * inherited from LanguageDetails, which LanguageFactory uses, and the class adds marshalling,
 * unmarshalling and validation of itself.
 */
package com.dravera.ie.pmimicro.model.devicesettings;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

public class Language extends com.dravera.ie.pmimicro.model.language.LanguageDetails implements java.io.Serializable {

	  //----------------/
     //- Constructors -/
    //----------------/

    public Language() {
        super();
    }
      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // Runs the same Castor check as validate and turns a ValidationException into false
            // instead of throwing.
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Writes this object as XML to the writer, using Castor's mapping for this class.
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Sends the same output as SAX events to the handler instead of as text.
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new Language from the XML read from reader; the declared return type is Object,
        // so callers must cast it.
        return (Language) Unmarshaller.unmarshal(Language.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    } //-- void validate() 

}

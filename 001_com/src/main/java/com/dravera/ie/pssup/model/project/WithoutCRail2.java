/*
 * Gives the element named withoutCRail2 the same Castor handling as WithoutCRail, with no fields
 * beyond those of BModule. marshal writes it out as XML, the static unmarshal builds one from a
 * Reader, and validate checks it. isValid answers true only when validate returns without
 * throwing.
 */
package com.dravera.ie.pssup.model.project;

public class WithoutCRail2 extends com.dravera.ie.pssup.model.project.BModule implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public WithoutCRail2() {
        super();
    } //-- com.dravera.ie.pssup.model.project.WithoutCRail2()


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method isValid
     * 
     * 
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // Exceptions other than ValidationException pass straight through; only a failed
            // Castor check becomes false.
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The whole object, including what BModule holds, goes to Castor, which writes it as XML
        // text into out.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Same output as the Writer form, but delivered as SAX events to handler, which is why
        // IOException is also declared.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast confirms Castor produced a WithoutCRail2, though callers still receive it typed
        // as Object.
        return (com.dravera.ie.pssup.model.project.WithoutCRail2) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.project.WithoutCRail2.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator per call keeps no state between checks; it throws ValidationException
        // when a rule is broken.
        validator.validate(this);
    } //-- void validate() 

}

/*
 * Output adds XML binding on top of the fields it inherits from OutputType, such as amps and
 * relay. It can write itself to a Writer or a SAX handler, read a new instance from a Reader, and
 * check itself with Castor's Validator. isValid calls validate and turns a failed check into false
 * instead of an exception.
 */
package com.dravera.ie.pssup.model.hanoverProject;

public class Output extends com.dravera.ie.pssup.model.hanoverProject.OutputType implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public Output() {
        super();
    } //-- com.dravera.ie.pssup.model.hanoverProject.Output()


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
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            // Only ValidationException is caught; any other exception from validate still reaches
            // the caller.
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
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * 
     * 
     * @param handler
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The cast fails with ClassCastException if the input binds to a different class. Callers
        // still need their own cast, because the method returns Object.
        return (com.dravera.ie.pssup.model.hanoverProject.Output) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.hanoverProject.Output.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        // A fresh Validator is made on each call, so no state is shared between validations.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    } //-- void validate() 

}

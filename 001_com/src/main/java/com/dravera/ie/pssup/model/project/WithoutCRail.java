/*
 * Maps one XML element to a Java object through the Castor library; it adds no fields to BModule,
 * only the calls that write, read and check it. marshal hands this object to Castor's Marshaller,
 * unmarshal has Castor's Unmarshaller build a new WithoutCRail from a Reader, and validate runs
 * Castor's Validator over it. isValid folds that check into a boolean.
 */
package com.dravera.ie.pssup.model.project;

public class WithoutCRail extends com.dravera.ie.pssup.model.project.BModule implements java.io.Serializable {


      //----------------/
     //- Constructors -/
    //----------------/

    public WithoutCRail() {
        super();
    } //-- com.dravera.ie.pssup.model.project.WithoutCRail()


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
            // Only ValidationException is caught and turned into false; a runtime exception thrown
            // while validating still reaches the caller.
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
        // Castor writes this object as XML into out and signals failure only by throwing
        // MarshalException or ValidationException.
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
        // The cast checks that Castor built a WithoutCRail, but the declared return type stays
        // Object, so callers cast the result again.
        return (com.dravera.ie.pssup.model.project.WithoutCRail) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.model.project.WithoutCRail.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A normal return means the object met the rules Castor holds for this class; otherwise
        // ValidationException is thrown.
        validator.validate(this);
    } //-- void validate() 

}

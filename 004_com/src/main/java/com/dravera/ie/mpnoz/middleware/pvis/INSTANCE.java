package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class INSTANCE.
 * 
 */
public class INSTANCE implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Attribute id
     */
    private java.lang.String id;

    /**
     * Field SYMBOL
     */
    private SYMBOL SYMBOL;

    /**
     * Field SBBITS
     */
    private SBBITS SBBITS;


      //----------------/
     //- Constructors -/
    //----------------/

    public INSTANCE() {
        // Holds an id attribute plus one SYMBOL part and one SBBITS part, all starting null. Field
        // names match their type names, so inside this class a bare SYMBOL in an expression names
        // the field.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public java.lang.String getId()
    {
        return this.id;
    }

    /**
     * Returns the value of field 'SBBITS'.
     * 
     * @return the value of field 'SBBITS'.
     */
    public SBBITS getSBBITS()
    {
        return this.SBBITS;
    }

    /**
     * Returns the value of field 'SYMBOL'.
     * 
     * @return the value of field 'SYMBOL'.
     */
    public SYMBOL getSYMBOL()
    {
        return this.SYMBOL;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid()
    {
        try {
            // The exception is dropped and only false remains. Use validate() to see the cause.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     *
     *
     *
     * @param out
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     *
     *
     *
     * @param handler
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id)
    {
        this.id = id;
    }

    /**
     * Sets the value of field 'SBBITS'.
     * 
     * @param SBBITS the value of field 'SBBITS'.
     */
    public void setSBBITS(final SBBITS SBBITS)
    {
        // Passing null clears the part. No check ties it to SYMBOL or to id.
        this.SBBITS = SBBITS;
    }

    /**
     * Sets the value of field 'SYMBOL'.
     * 
     * @param SYMBOL the value of field 'SYMBOL'.
     */
    public void setSYMBOL(final SYMBOL SYMBOL)
    {
        this.SYMBOL = SYMBOL;
    }

    /**
     * Method unmarshal
     *
     *
     *
     * @param reader
     * @return the unmarshaled INSTANCE
     */
    public static INSTANCE unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates a new INSTANCE from the reader. The cast matches the class it is given.
        return (INSTANCE) Unmarshaller.unmarshal(INSTANCE.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

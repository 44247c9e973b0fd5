package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ERROR.
 * 
 */
public class ERROR implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Attribute id
     */
    private java.lang.String id;

    /**
     * Field ERR_TEXT
     */
    private ERR_TEXT ERR_TEXT;

    /**
     * Field PRIO
     */
    private PRIO PRIO;

    /**
     * Field SCOPE
     */
    private SCOPE SCOPE;

    /**
     * Field LOCATION
     */
    private LOCATION LOCATION;

    /**
     * Field SYS_JUDGEMENT
     */
    private SYS_JUDGEMENT SYS_JUDGEMENT;

    /**
     * Field APK
     */
    private APK APK;


      //----------------/
     //- Constructors -/
    //----------------/

    public ERROR() {
        // Every field starts null until it is set or filled by unmarshalling. Each field shares
        // its name with its type: inside this class a bare name such as PRIO means the field in an
        // expression and the type in a declaration.
        super();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field 'APK'.
     * 
     * @return the value of field 'APK'.
     */
    public APK getAPK()
    {
        return this.APK;
    }

    /**
     * Returns the value of field 'ERR_TEXT'.
     * 
     * @return the value of field 'ERR_TEXT'.
     */
    public ERR_TEXT getERR_TEXT()
    {
        return this.ERR_TEXT;
    }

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
     * Returns the value of field 'LOCATION'.
     * 
     * @return the value of field 'LOCATION'.
     */
    public LOCATION getLOCATION()
    {
        return this.LOCATION;
    }

    /**
     * Returns the value of field 'PRIO'.
     * 
     * @return the value of field 'PRIO'.
     */
    public PRIO getPRIO()
    {
        return this.PRIO;
    }

    /**
     * Returns the value of field 'SCOPE'.
     * 
     * @return the value of field 'SCOPE'.
     */
    public SCOPE getSCOPE()
    {
        return this.SCOPE;
    }

    /**
     * Returns the value of field 'SYS_JUDGEMENT'.
     * 
     * @return the value of field 'SYS_JUDGEMENT'.
     */
    public SYS_JUDGEMENT getSYS_JUDGEMENT()
    {
        return this.SYS_JUDGEMENT;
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
            // This swallows the ValidationException and returns only false. Call validate() to
            // learn which part failed.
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
     * Sets the value of field 'APK'.
     * 
     * @param APK the value of field 'APK'.
     */
    public void setAPK(final APK APK)
    {
        // The parameter hides both the field and the type, which is why the assignment needs this.
        // Passing null clears the part.
        this.APK = APK;
    }

    /**
     * Sets the value of field 'ERR_TEXT'.
     * 
     * @param ERR_TEXT the value of field 'ERR_TEXT'.
     */
    public void setERR_TEXT(final ERR_TEXT ERR_TEXT)
    {
        this.ERR_TEXT = ERR_TEXT;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id)
    {
        // The id is stored as given. Nothing in this class checks it for uniqueness or format.
        this.id = id;
    }

    /**
     * Sets the value of field 'LOCATION'.
     * 
     * @param LOCATION the value of field 'LOCATION'.
     */
    public void setLOCATION(final LOCATION LOCATION)
    {
        this.LOCATION = LOCATION;
    }

    /**
     * Sets the value of field 'PRIO'.
     * 
     * @param PRIO the value of field 'PRIO'.
     */
    public void setPRIO(final PRIO PRIO)
    {
        this.PRIO = PRIO;
    }

    /**
     * Sets the value of field 'SCOPE'.
     * 
     * @param SCOPE the value of field 'SCOPE'.
     */
    public void setSCOPE(final SCOPE SCOPE)
    {
        this.SCOPE = SCOPE;
    }

    /**
     * Sets the value of field 'SYS_JUDGEMENT'.
     * 
     * @param SYS_JUDGEMENT the value of field 'SYS_JUDGEMENT'.
     */
    public void setSYS_JUDGEMENT(final SYS_JUDGEMENT SYS_JUDGEMENT)
    {
        this.SYS_JUDGEMENT = SYS_JUDGEMENT;
    }

    /**
     * Method unmarshal
     *
     *
     *
     * @param reader
     * @return the unmarshaled ERROR
     */
    public static ERROR unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ERROR from the reader. The cast matches the class passed in, and bad
        // input ends in MarshalException or ValidationException.
        return (ERROR) Unmarshaller.unmarshal(ERROR.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A fresh Validator is used each time, so results depend only on the current field values.
        validator.validate(this);
    }

}

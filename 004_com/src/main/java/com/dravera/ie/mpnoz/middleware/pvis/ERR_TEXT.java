package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * ERR_TEXT With Simple Content
 * 
 */
public class ERR_TEXT implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Attribute {@link #content}.
     */
    private java.lang.String content = "";

    /**
     * Attribute {@link #idref}.
     */
    private java.lang.String idref;


      //----------------/
     //- Constructors -/
    //----------------/

    public ERR_TEXT() {
        // Carries a text value as element content, plus an idref attribute. The content starts as
        // the empty string rather than null, though setContent still accepts null later.
        super();
        // init member value
        setContent("");
    }

    /**

     * @param value
     */
    public ERR_TEXT(final java.lang.String value)
    {
        super();
        try {
            // new String copies the characters of value. A null value throws NullPointerException
            // here.
            setContent(new java.lang.String(value));
        } catch (Exception e) {
            // Any failure, including the null case, is rethrown as this RuntimeException. The
            // original exception is not kept as its cause.
            throw new RuntimeException("Unable to cast default value for simple content!");
        }
        
    }

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Returns the value of field {@link #content}. This
     * element represents the field
     * {@link #content} of class {@link ERR_TEXT}.
     * 
     * @return the value of field {@link #content}.
     */
    public java.lang.String getContent() {
        return this.content;
    }

    /**
     * Returns the value of field 'idref'.
     * 
     * @return the value of field 'Idref'.
     */
    public java.lang.String getIdref() {
        return this.idref;
    }

    /**
     * Method isValid
     * 
     * 
     * 
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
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
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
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
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field {@link #content}.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(final java.lang.String content) {
        // Null is stored as given, so getContent can return null even though both constructors
        // start from a string.
        this.content = content;
    }

    /**
     * Sets the value of field 'idref'.
     * 
     * @param idref the value of field 'idref'.
     */
    public void setIdref(final java.lang.String idref) {
        // The idref is kept as text. Nothing here checks that it matches any existing id.
        this.idref = idref;
    }

    /**
     * Method unmarshal
     * 
     * 
     * 
     * @param reader
     * @return the unmarshaled ERR_TEXT
     */
    public static ERR_TEXT unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (ERR_TEXT) Unmarshaller.unmarshal(ERR_TEXT.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
    throws org.exolab.castor.xml.ValidationException {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

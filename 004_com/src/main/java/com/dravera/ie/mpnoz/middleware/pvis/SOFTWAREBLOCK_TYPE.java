package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SOFTWAREBLOCK_TYPE.
 */
@SuppressWarnings("serial")
public class SOFTWAREBLOCK_TYPE implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field idref
     */
    private java.lang.String idref;

    /**
     * Field content
     */
    private int content;

    /**
     * keeps track of state for field: content
     */
    private boolean _hascontent;


      //----------------/
     //- Constructors -/
    //----------------/

    public SOFTWAREBLOCK_TYPE() {
        // Leaves content at 0 with hasContent() false, so a 0 here means unset rather than a
        // parsed value.
        super();
    }

    public SOFTWAREBLOCK_TYPE(
            final java.lang.String content) {
        super();
        try {
            // Parses decimal text; for example, "42" gives content 42 and sets the flag. Null,
            // non-numeric text or a value past the int range such as "3000000000" ends in the
            // RuntimeException below, and the original cause is not kept.
            setContent( new java.lang.Integer(content).intValue());
        } 
        catch (java.lang.Exception ex) {
            throw new java.lang.RuntimeException("Unable to cast default value for simple content!");
        }
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void deleteContent(
    ) {
        // Only the flag is cleared. getContent() still returns the last value, so check
        // hasContent() first.
        this._hascontent= false;
    }

    /**
     * Returns the value of field 'content'.
     * 
     * @return the value of field 'content'.
     */
    public int getContent(
    ) {
        return this.content;
    }

    /**
     * Returns the value of field 'idref'.
     * 
     * @return the value of field 'idref'.
     */
    public java.lang.String getIdref(
    ) {
        return this.idref;
    }

    /**
     * Method hasContent.
     * 
     * @return true if the content has been set
     */
    public boolean hasContent(
    ) {
        return this._hascontent;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'content'.
     * 
     * @param content the value of field 'content'.
     */
    public void setContent(
            final int content) {
        this.content = content;
        // The flag is needed because a primitive int cannot be null; it tells a stored 0 apart
        // from no content.
        this._hascontent = true;
    }

    /**
     * Sets the value of field 'idref'.
     * 
     * @param idref the value of field 'idref'.
     */
    public void setIdref(
            final java.lang.String idref) {
        // idref has no presence flag and stays null until set.
        this.idref = idref;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled SOFTWAREBLOCK_TYPE
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPE unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPE) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPE.class, reader);
    }

    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

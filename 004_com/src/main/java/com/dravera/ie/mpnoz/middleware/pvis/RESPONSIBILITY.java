package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Responsibility representive
 */
public class RESPONSIBILITY implements java.io.Serializable {

    /**
     * Field idref
     */
    private java.lang.String idref;

    /**
     * Constructor
     */
    public RESPONSIBILITY() {
        // idref starts as null until it is set or filled in by unmarshal.
        super();
    }

    /**
     * Returns the value of field 'idref'.
     *
     * @return the value of field 'idref'.
     */
    public java.lang.String getIdref() {
        // Null when it was never set or the XML carried no idref.
        return this.idref;
    }

    /**
     * Method isValid
     *
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a schema ValidationException is turned into false. Other exceptions still
            // propagate.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     *
     * @param out
     * @exception org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor writes this object as XML. A schema failure is reported as ValidationException.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     *
     * @param handler
     * @exception java.io.IOException if an IOException occurs during marshaling
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     * @exception org.exolab.castor.xml.MarshalException if object is null or if
     * any SAXException is thrown during marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
            throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'idref'.
     *
     * @param idref the value of field 'idref'.
     */
    public void setIdref(final java.lang.String idref) {
        this.idref = idref;
    }

    /**
     * Method unmarshal
     *
     *
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument selects the root type, and the cast narrows Castor's Object result.
        return (RESPONSIBILITY) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY.class, reader);
    }

    /**
     *
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator is used on every call.
        validator.validate(this);
    }

}

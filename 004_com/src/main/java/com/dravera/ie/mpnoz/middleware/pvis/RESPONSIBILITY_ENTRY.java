package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * Responsibility representive
 */
public class RESPONSIBILITY_ENTRY implements java.io.Serializable {

    /**
     * Field id
     */
    private java.lang.String id;

    /**
     * Field RESPONSIBILITY_ENTRY_TEXT
     */
    private RESPONSIBILITY_ENTRY_TEXT RESPONSIBILITY_ENTRY_TEXT;

    /**
     * Field RESPONSIBILITY_ENTRY_VALUE.
     */
    private int RESPONSIBILITY_ENTRY_VALUE;

    /**
     * keeps track of state for field: RESPONSIBILITY_ENTRY_VALUE
     */
    private boolean _hasRESPONSIBILITY_ENTRY_VALUE;

    /**
     * Constructor
     */
    public RESPONSIBILITY_ENTRY() {
        super();
    }

    /**
     * Method deleteRESPONSIBILITY_ENTRY_VALUE
     */
    public void deleteRESPONSIBILITY_ENTRY_VALUE() {
        // Clears only the flag. The stored int keeps its last value, so callers must check
        // hasRESPONSIBILITY_ENTRY_VALUE before trusting the getter.
        this._hasRESPONSIBILITY_ENTRY_VALUE = false;
    }

    /**
     * Returns the value of field 'id'.
     *
     * @return the value of field 'id'.
     */
    public java.lang.String getId() {
        return this.id;
    }

    /**
     * Returns the value of field 'RESPONSIBILITY_ENTRY_TEXT'.
     *
     * @return the value of field 'RESPONSIBILITY_ENTRY_TEXT'.
     */
    public RESPONSIBILITY_ENTRY_TEXT getRESPONSIBILITY_ENTRY_TEXT() {
        // Returns the held object itself, so changes made through it affect this entry.
        return this.RESPONSIBILITY_ENTRY_TEXT;
    }

    /**
     * Returns the value of field 'RESPONSIBILITY_ENTRY_VALUE'.
     *
     * @return the value of field 'RESPONSIBILITY_ENTRY_VALUE'.
     */
    public int getRESPONSIBILITY_ENTRY_VALUE() {
        // An int cannot be null, so an unset value and an explicit 0 both read as 0 here.
        // hasRESPONSIBILITY_ENTRY_VALUE tells them apart.
        return this.RESPONSIBILITY_ENTRY_VALUE;
    }

    /**
     * Method hasRESPONSIBILITY_ENTRY_VALUE
     *
     * @return true if RESPONSIBILITY_ENTRY_VALUE has been set
     */
    public boolean hasRESPONSIBILITY_ENTRY_VALUE() {
        // True only after setRESPONSIBILITY_ENTRY_VALUE, and false again after
        // deleteRESPONSIBILITY_ENTRY_VALUE.
        return this._hasRESPONSIBILITY_ENTRY_VALUE;
    }

    /**
     * Method isValid
     *
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException becomes false. Any other exception reaches the caller.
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
        // Castor writes this entry, including its text, as XML. A schema violation is reported as
        // ValidationException.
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
     * Sets the value of field 'id'.
     *
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id) {
        this.id = id;
    }

    /**
     * Sets the value of field 'RESPONSIBILITY_ENTRY_TEXT'.
     *
     * @param RESPONSIBILITY_ENTRY_TEXT the value of field
     * 'RESPONSIBILITY_ENTRY_TEXT'.
     */
    public void setRESPONSIBILITY_ENTRY_TEXT(
            final RESPONSIBILITY_ENTRY_TEXT RESPONSIBILITY_ENTRY_TEXT) {
        // Stores the reference as given, and null removes the text.
        this.RESPONSIBILITY_ENTRY_TEXT = RESPONSIBILITY_ENTRY_TEXT;
    }

    /**
     * Sets the value of field 'RESPONSIBILITY_ENTRY_VALUE'.
     *
     * @param RESPONSIBILITY_ENTRY_VALUE the value of field
     * 'RESPONSIBILITY_ENTRY_VALUE'.
     */
    public void setRESPONSIBILITY_ENTRY_VALUE(final int RESPONSIBILITY_ENTRY_VALUE) {
        this.RESPONSIBILITY_ENTRY_VALUE = RESPONSIBILITY_ENTRY_VALUE;
        // The flag is set together with the value so that a stored 0 can be told apart from no
        // value.
        this._hasRESPONSIBILITY_ENTRY_VALUE = true;
    }

    /**
     * Method unmarshal
     *
     *
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument selects the root type, and the cast narrows the Object that Castor
        // returns.
        return (RESPONSIBILITY_ENTRY) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY.class, reader);
    }

    /**
     *
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Each call uses a fresh Validator against the schema constraints.
        validator.validate(this);
    }

}

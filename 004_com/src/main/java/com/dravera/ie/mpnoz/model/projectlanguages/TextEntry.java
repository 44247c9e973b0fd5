package com.dravera.ie.mpnoz.model.projectlanguages;

/**
 * Class TextEntry.
 */
public class TextEntry implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    /**
     * Field id
     */
    private String id;

    /**
     * Field srcText
     */
    private String srcText;

    /**
     * Field duplicates
     */
    private String duplicates;

    /**
     * Field limit
     */
    private int limit;

    /**
     * keeps track of state for field: limit
     */
    private boolean _haslimit;

    // ----------------/
    // - Constructors -
    // ----------------/

    public TextEntry() {
        // A new entry has null strings and limit 0, with no limit flagged.
        super();
    }

    // -----------/
    // - Methods -
    // -----------/

    public void deleteLimit() {
        // Clears only the flag. getLimit keeps returning the previous number.
        this._haslimit = false;
    }

    /**
     * Returns the value of field 'duplicates'.
     * 
     * @return the value of field 'Duplicates'.
     */
    public String getDuplicates() {
        // Held as a raw string. This class does not interpret or check it.
        return this.duplicates;
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'Id'.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Returns the value of field 'limit'.
     * 
     * @return the value of field 'Limit'.
     */
    public int getLimit() {
        // Returns 0 when no limit was ever set. hasLimit tells that apart from an explicit 0.
        return this.limit;
    }

    /**
     * Returns the value of field 'srcText'.
     * 
     * @return the value of field 'SrcText'.
     */
    public String getSrcText() {
        return this.srcText;
    }

    /**
     * Method hasLimit.
     * 
     * @return true if at least one Limit has been added
     */
    public boolean hasLimit() {
        return this._haslimit;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException maps to false. Other exceptions from validation propagate
            // to the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Sets the value of field 'duplicates'.
     * 
     * @param duplicates the value of field 'duplicates'.
     */
    public void setDuplicates(final String duplicates) {
        this.duplicates = duplicates;
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final String id) {
        // Nothing here enforces unique ids across entries.
        this.id = id;
    }

    /**
     * Sets the value of field 'limit'.
     * 
     * @param limit the value of field 'limit'.
     */
    public void setLimit(final int limit) {
        // Any call, even with 0 or a negative number, marks the limit as present.
        this.limit = limit;
        this._haslimit = true;
    }

    /**
     * Sets the value of field 'srcText'.
     * 
     * @param srcText the value of field 'srcText'.
     */
    public void setSrcText(final String srcText) {
        this.srcText = srcText;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntry
     */
    public static com.dravera.ie.mpnoz.model.projectlanguages.TextEntry unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Static, so it creates a new TextEntry rather than filling an existing one.
        return (com.dravera.ie.mpnoz.model.projectlanguages.TextEntry) org.exolab.castor.xml.Unmarshaller.unmarshal(
                com.dravera.ie.mpnoz.model.projectlanguages.TextEntry.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}

package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * <BR>
 * class PRIO_TEXT
 */
public class PRIO_TEXT implements java.io.Serializable {

    /**
     * Field FILE_STRUCT_VERSION
     */
    private java.lang.String FILE_STRUCT_VERSION;

    /**
     * Field FILE_EXPORT_VERSION
     */
    private java.lang.String FILE_EXPORT_VERSION;

    /**
     * Field PROJECT_ID
     */
    private java.lang.String PROJECT_ID;

    /**
     * Field TEXTList
     */
    private java.util.List<TEXT> TEXTList;

    /**
     * Constructor
     */
    public PRIO_TEXT() {
        super();
        // The list is created here and never replaced, so accessors need no null check and an
        // object without texts holds an empty list.
        this.TEXTList = new java.util.ArrayList<TEXT>();
    }

    /**
     *
     * @param vTEXT
     */
    public void addTEXT(final TEXT vTEXT) throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. Null is not rejected and is stored like any other element.
        this.TEXTList.add(vTEXT);
    }

    /**
     *
     * @param vTEXT
     * @param index
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public void addTEXT(final int index, final TEXT vTEXT) throws java.lang.IndexOutOfBoundsException {
        // Valid positions are 0 to size inclusive, where size itself appends. With 2 texts, index
        // 2 appends and index 3 throws.
        this.TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT
     *
     * @return an Enumeration over all TEXT elements
     */
    public java.util.Enumeration<? extends TEXT> enumerateTEXT() {
        // The enumeration is backed by the live list. Changing the list while walking it fails
        // with a ConcurrentModificationException.
        return java.util.Collections.enumeration(this.TEXTList);
    }

    /**
     * Returns the value of field 'FILE_EXPORT_VERSION'.
     *
     * @return the value of field 'FILE_EXPORT_VERSION'.
     */
    public java.lang.String getFILE_EXPORT_VERSION() {
        return this.FILE_EXPORT_VERSION;
    }

    /**
     * Returns the value of field 'FILE_STRUCT_VERSION'.
     *
     * @return the value of field 'FILE_STRUCT_VERSION'.
     */
    public java.lang.String getFILE_STRUCT_VERSION() {
        return this.FILE_STRUCT_VERSION;
    }

    /**
     * Returns the value of field 'PROJECT_ID'.
     *
     * @return the value of field 'PROJECT_ID'.
     */
    public java.lang.String getPROJECT_ID() {
        return this.PROJECT_ID;
    }

    /**
     *
     * @param index
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public TEXT getTEXT(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.TEXTList.size())) {
            // The range is computed from the current size, so an empty list reports "[0..-1]".
            throw new IndexOutOfBoundsException("getTEXT: Index value '" + index
                    + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }

        return this.TEXTList.get(index);
    }

    /**
     * Method getTEXT
     *
     *
     * @return this collection as an Array
     */
    public TEXT[] getTEXT() {
        TEXT[] array = new TEXT[0];
        // A zero-length array lets toArray allocate one of exactly the needed size and type. The
        // array is separate from the list, but the TEXT objects are shared.
        return this.TEXTList.toArray(array);
    }

    /**
     * Method getTEXTCount
     *
     *
     * @return the size of this collection
     */
    public int getTEXTCount() {
        return this.TEXTList.size();
    }

    /**
     * Method isValid
     *
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Only a ValidationException maps to false. Other exceptions from validation are not
            // caught.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTEXT
     *
     * @return an Iterator over all TEXT elements
     */
    public java.util.Iterator<? extends TEXT> iterateTEXT() {
        // Removing through the iterator changes this object's list.
        return this.TEXTList.iterator();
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
        // Castor writes this object and all its texts as XML. A schema violation is reported as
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

    public void removeAllTEXT() {
        this.TEXTList.clear();
    }

    /**
     *
     * @param vTEXT
     */
    public boolean removeTEXT(final TEXT vTEXT) {
        // Uses equals and removes only the first match. Returns false if nothing matched.
        return this.TEXTList.remove(vTEXT);
    }

    /**
     *
     * @param index
     */
    public TEXT removeTEXTAt(final int index) {
        // No explicit range check here. An invalid index gets the list's own
        // IndexOutOfBoundsException, and following texts move down by one.
        return this.TEXTList.remove(index);
    }

    /**
     * Sets the value of field 'FILE_EXPORT_VERSION'.
     *
     * @param FILE_EXPORT_VERSION the value of field 'FILE_EXPORT_VERSION'.
     */
    public void setFILE_EXPORT_VERSION(final java.lang.String FILE_EXPORT_VERSION) {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
    }

    /**
     * Sets the value of field 'FILE_STRUCT_VERSION'.
     *
     * @param FILE_STRUCT_VERSION the value of field 'FILE_STRUCT_VERSION'.
     */
    public void setFILE_STRUCT_VERSION(final java.lang.String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    /**
     * Sets the value of field 'PROJECT_ID'.
     *
     * @param PROJECT_ID the value of field 'PROJECT_ID'.
     */
    public void setPROJECT_ID(final java.lang.String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    /**
     *
     * @param index
     * @param vTEXT
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public void setTEXT(final int index, final TEXT vTEXT) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.TEXTList.size())) {
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index
                    + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }

        // Replaces the text at that position, so the count does not change.
        this.TEXTList.set(index, vTEXT);
    }

    /**
     *
     * @param TEXTArray
     */
    public void setTEXT(final TEXT[] TEXTArray) {
        //-- copy array
        this.TEXTList.clear();

        // Order follows the array. A null array throws NullPointerException after the clear,
        // leaving the list empty.
        for (int i = 0; i < TEXTArray.length; i++) {
            this.TEXTList.add(TEXTArray[i]);
        }
    }

    /**
     * Method unmarshal
     *
     *
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.PRIO_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.PRIO_TEXT unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor builds the root type given by the class argument, and the cast narrows its Object
        // result.
        return (PRIO_TEXT) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.PRIO_TEXT.class, reader);
    }

    /**
     *
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Each call uses a fresh Validator to check this object against its schema constraints.
        validator.validate(this);
    }

}

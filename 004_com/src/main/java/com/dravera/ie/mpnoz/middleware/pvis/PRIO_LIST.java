package com.dravera.ie.mpnoz.middleware.pvis;

/**
 * <BR>
 * class PRIO_LIST
 */
public class PRIO_LIST implements java.io.Serializable {

    /**
     * Field PROJECT_ID
     */
    private java.lang.String PROJECT_ID;

    /**
     * Field FILE_EXPORT_VERSION
     */
    private java.lang.String FILE_EXPORT_VERSION;

    /**
     * Field FILE_STRUCT_VERSION
     */
    private java.lang.String FILE_STRUCT_VERSION;

    /**
     * Field PRIO_ENTRYList
     */
    private java.util.List<PRIO_ENTRY> PRIO_ENTRYList;

    /**
     * Constructor
     */
    public PRIO_LIST() {
        super();
        // The list is created here and never replaced. Every accessor can use it without a null
        // check, and an object with no entries holds an empty list rather than null.
        this.PRIO_ENTRYList = new java.util.ArrayList<PRIO_ENTRY>();
    }

    /**
     *
     * @param vPRIO_ENTRY
     */
    public void addPRIO_ENTRY(final PRIO_ENTRY vPRIO_ENTRY) throws java.lang.IndexOutOfBoundsException {
        // Appends at the end. The list does no null check, so null is stored like any other entry.
        this.PRIO_ENTRYList.add(vPRIO_ENTRY);
    }

    /**
     *
     * @param vPRIO_ENTRY
     * @param index
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public void addPRIO_ENTRY(final int index, final PRIO_ENTRY vPRIO_ENTRY) throws java.lang.IndexOutOfBoundsException {
        // Valid positions run from 0 to the current size inclusive, and an index equal to the size
        // appends. With 3 entries, index 3 appends and index 4 throws from the list itself. Later
        // entries shift up by one.
        this.PRIO_ENTRYList.add(index, vPRIO_ENTRY);
    }

    /**
     * Method enumeratePRIO_ENTRY
     *
     * @return an Enumeration over all PRIO_ENTRY elements
     */
    public java.util.Enumeration<? extends PRIO_ENTRY> enumeratePRIO_ENTRY() {
        // The enumeration walks the live list. Adding or removing entries while it is in use makes
        // its next step fail with a ConcurrentModificationException.
        return java.util.Collections.enumeration(this.PRIO_ENTRYList);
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
     *
     * @param index
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public PRIO_ENTRY getPRIO_ENTRY(final int index) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.PRIO_ENTRYList.size())) {
            // The message takes its range from the current size, so with an empty list it reads
            // "[0..-1]".
            throw new IndexOutOfBoundsException("getPRIO_ENTRY: Index value '" + index
                    + "' not in range [0.." + (this.PRIO_ENTRYList.size() - 1) + "]");
        }

        return this.PRIO_ENTRYList.get(index);
    }

    /**
     * Method getPRIO_ENTRY
     *
     *
     * @return this collection as an Array
     */
    public PRIO_ENTRY[] getPRIO_ENTRY() {
        // A zero-length array lets toArray return an array of the right size and element type.
        // Changing the returned array does not change the list, but the entries are the same
        // objects.
        PRIO_ENTRY[] array = new PRIO_ENTRY[0];
        return this.PRIO_ENTRYList.toArray(array);
    }

    /**
     * Method getPRIO_ENTRYCount
     *
     *
     * @return the size of this collection
     */
    public int getPRIO_ENTRYCount() {
        return this.PRIO_ENTRYList.size();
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
     * Method isValid
     *
     *
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        // Only a schema ValidationException becomes false. Any other exception thrown during
        // validation still reaches the caller.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iteratePRIO_ENTRY
     *
     * @return an Iterator over all PRIO_ENTRY elements
     */
    public java.util.Iterator<? extends PRIO_ENTRY> iteratePRIO_ENTRY() {
        // Removing through this iterator removes the entry from this object.
        return this.PRIO_ENTRYList.iterator();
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
        // Castor writes this object and its entries as XML to the writer. A schema failure
        // surfaces as ValidationException instead of partial output being accepted.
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

    public void removeAllPRIO_ENTRY() {
        this.PRIO_ENTRYList.clear();
    }

    /**
     *
     * @param vPRIO_ENTRY
     */
    public boolean removePRIO_ENTRY(final PRIO_ENTRY vPRIO_ENTRY) {
        // Removes only the first entry that equals the argument and returns false when none
        // matches.
        return this.PRIO_ENTRYList.remove(vPRIO_ENTRY);
    }

    /**
     *
     * @param index
     */
    public PRIO_ENTRY removePRIO_ENTRYAt(final int index) {
        // Unlike get and set, there is no explicit range check here, so a bad index gets the
        // list's own exception without the range text. Later entries shift down by one.
        return this.PRIO_ENTRYList.remove(index);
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
     *
     * @param index
     * @param vPRIO_ENTRY
     * @exception IndexOutOfBoundsException if the index given is outside the
     * bounds of the collection
     */
    public void setPRIO_ENTRY(final int index, final PRIO_ENTRY vPRIO_ENTRY) throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index >= this.PRIO_ENTRYList.size())) {
            throw new IndexOutOfBoundsException("setPRIO_ENTRY: Index value '" + index
                    + "' not in range [0.." + (this.PRIO_ENTRYList.size() - 1) + "]");
        }

        // Replaces in place, so the entry count is unchanged.
        this.PRIO_ENTRYList.set(index, vPRIO_ENTRY);
    }

    /**
     *
     * @param PRIO_ENTRYArray
     */
    public void setPRIO_ENTRY(final PRIO_ENTRY[] PRIO_ENTRYArray) {
        //-- copy array
        this.PRIO_ENTRYList.clear();

        // Entries keep the array's order. A null array throws NullPointerException after the list
        // has already been cleared, which leaves it empty.
        for (int i = 0; i < PRIO_ENTRYArray.length; i++) {
            this.PRIO_ENTRYList.add(PRIO_ENTRYArray[i]);
        }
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
     * Method unmarshal
     *
     *
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.PRIO_LIST
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.PRIO_LIST unmarshal(final java.io.Reader reader)
            throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // The class argument tells Castor which root type to build. The cast is needed because the
        // call returns Object.
        return (PRIO_LIST) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.PRIO_LIST.class, reader);
    }

    /**
     *
     * @exception org.exolab.castor.xml.ValidationException if this object is an
     * invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        // A new Validator is created on every call and checks this object against its schema
        // constraints, throwing on violation.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}

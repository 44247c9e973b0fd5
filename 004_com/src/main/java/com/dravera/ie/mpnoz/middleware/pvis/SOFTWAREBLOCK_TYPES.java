package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SOFTWAREBLOCK_TYPES.
 */
@SuppressWarnings("serial")
public class SOFTWAREBLOCK_TYPES implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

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
     * Field BASE_TYPEList
     */
    private java.util.List<com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE> BASE_TYPEList;


      //----------------/
     //- Constructors -/
    //----------------/

    public SOFTWAREBLOCK_TYPES() {
        // Holds three header strings and an ordered list of BASE_TYPE children, mapped to and from
        // XML by Castor through marshal, unmarshal and validate.
        super();
        // The list is created here and never reassigned, so callers never see null. No BASE_TYPE
        // children means an empty list.
        this.BASE_TYPEList = new ArrayList<BASE_TYPE>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addBASE_TYPE(final com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE vBASE_TYPE)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end. Null and duplicate entries are accepted, and an append cannot raise
        // the declared IndexOutOfBoundsException.
        this.BASE_TYPEList.add(vBASE_TYPE);
    }

    public void addBASE_TYPE(final int index, final com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE vBASE_TYPE)
        throws java.lang.IndexOutOfBoundsException
    {
        // Accepts index 0 through size inclusive, and index == size appends. Entries at and after
        // index move up one place.
        this.BASE_TYPEList.add(index, vBASE_TYPE);
    }

    /**
     * Method enumerateBASE_TYPE.
     * 
     * @return an Enumeration over all BASE_TYPE elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE> enumerateBASE_TYPE(
    ) {
        // Backed by an iterator over the live list, so changing the list while enumerating makes
        // the next call throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.BASE_TYPEList);
    }

    /**
     * 
     * 
     * @param index
     * @return the value of the BASE_TYPE at the given index
     */
    public com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE getBASE_TYPE(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.BASE_TYPEList.size())) {
            // The upper bound shown is size - 1, so with no entries the message reads "not in
            // range [0..-1]".
            throw new IndexOutOfBoundsException("getBASE_TYPE: Index value '" + index + "' not in range [0.." + (this.BASE_TYPEList.size() - 1) + "]");
        }
        
        return BASE_TYPEList.get(index);
    }

    /**
     * Method getBASE_TYPE.Returns the contents of the collection in
     * an Array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE[] getBASE_TYPE(
    ) {
        com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE[] array = new com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE[0];
        // The zero-length array makes toArray allocate a new array of exact size. It is a copy,
        // empty rather than null when there are no entries, holding the same BASE_TYPE objects.
        return this.BASE_TYPEList.toArray(array);
    }

    /**
     * Method getBASE_TYPECount.
     * 
     * @return the size of this collection
     */
    public int getBASE_TYPECount(
    ) {
        return this.BASE_TYPEList.size();
    }

    /**
     * Returns the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @return the value of field 'FILE_EXPORT_VERSION'.
     */
    public java.lang.String getFILE_EXPORT_VERSION(
    ) {
        return this.FILE_EXPORT_VERSION;
    }

    /**
     * Returns the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @return the value of field 'FILE_STRUCT_VERSION'.
     */
    public java.lang.String getFILE_STRUCT_VERSION(
    ) {
        return this.FILE_STRUCT_VERSION;
    }

    /**
     * Returns the value of field 'PROJECT_ID'.
     * 
     * @return the value of field 'PROJECT_ID'.
     */
    public java.lang.String getPROJECT_ID(
    ) {
        return this.PROJECT_ID;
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
            // The exception and its detail are dropped; use validate() to find out why the object
            // was rejected.
            return false;
        }
        return true;
    }

    /**
     * Method iterateBASE_TYPE.
     * 
     * @return an Iterator over all BASE_TYPE elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE> iterateBASE_TYPE(
    ) {
        // Iterates the live list, so its remove() deletes entries from this object.
        return this.BASE_TYPEList.iterator();
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Declares ValidationException too, so schema-breaking content can stop the object from
        // being written.
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllBASE_TYPE(
    ) {
        this.BASE_TYPEList.clear();
    }

    /**
     * Method removeBASE_TYPE.
     * 
     * @param vBASE_TYPE
     * @return true if the object was removed from the collection.
     */
    public boolean removeBASE_TYPE(final com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE vBASE_TYPE) {
        // Removes only the first equal entry. It returns false and changes nothing when there is
        // no match.
        boolean removed = BASE_TYPEList.remove(vBASE_TYPE);
        return removed;
    }

    /**
     * Method removeBASE_TYPEAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE removeBASE_TYPEAt(final int index) {
        java.lang.Object obj = this.BASE_TYPEList.remove(index);
        // Uses the list's own bounds check for 0..size-1, with its own message. Later entries
        // shift down by one.
        return (com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE) obj;
    }

    public void setBASE_TYPE(final int index, final com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE vBASE_TYPE)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.BASE_TYPEList.size())) {
            // Replacement needs an existing entry, so index == size is refused here although
            // addBASE_TYPE(int, ...) accepts it.
            throw new IndexOutOfBoundsException("setBASE_TYPE: Index value '" + index + "' not in range [0.." + (this.BASE_TYPEList.size() - 1) + "]");
        }
        
        this.BASE_TYPEList.set(index, vBASE_TYPE);
    }

    public void setBASE_TYPE(final com.dravera.ie.mpnoz.middleware.pvis.BASE_TYPE[] vBASE_TYPEArray) {
        //-- copy array
        BASE_TYPEList.clear();
        
        for (int i = 0; i < vBASE_TYPEArray.length; i++) {
                // clear() runs first, so a null array leaves the list empty when the
                // NullPointerException is raised. Null elements are copied unchanged.
                this.BASE_TYPEList.add(vBASE_TYPEArray[i]);
        }
    }

    /**
     * Sets the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @param FILE_EXPORT_VERSION the value of field
     * 'FILE_EXPORT_VERSION'.
     */
    public void setFILE_EXPORT_VERSION(
            final java.lang.String FILE_EXPORT_VERSION) {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
    }

    /**
     * Sets the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @param FILE_STRUCT_VERSION the value of field
     * 'FILE_STRUCT_VERSION'.
     */
    public void setFILE_STRUCT_VERSION(
            final java.lang.String FILE_STRUCT_VERSION) {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    /**
     * Sets the value of field 'PROJECT_ID'.
     * 
     * @param PROJECT_ID the value of field 'PROJECT_ID'.
     */
    public void setPROJECT_ID(
            final java.lang.String PROJECT_ID) {
        this.PROJECT_ID = PROJECT_ID;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled SOFTWAREBLOCK_TYPES
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new SOFTWAREBLOCK_TYPES from the reader. Malformed or non-matching XML ends in
        // MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES.class, reader);
    }

    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Validator is made on every call, and any broken rule surfaces as
        // ValidationException.
        validator.validate(this);
    }

}

package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SCOPE_TEXT.
 */
@SuppressWarnings("serial")
public class SCOPE_TEXT implements java.io.Serializable {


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
     * Field TEXTList
     */
    private java.util.List<com.dravera.ie.mpnoz.middleware.pvis.TEXT> TEXTList;


      //----------------/
     //- Constructors -/
    //----------------/

    public SCOPE_TEXT() {
        // Holds three header strings and an ordered list of TEXT children, read from and written
        // to XML through the Castor marshal, unmarshal and validate methods below.
        super();
        // The list is created here and never reassigned, so the accessors can rely on it not being
        // null. An empty list means there are no TEXT children.
        this.TEXTList = new ArrayList<TEXT>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends to the end. Null and duplicate entries are accepted, and a plain append never
        // raises the declared IndexOutOfBoundsException.
        this.TEXTList.add(vTEXT);
    }

    public void addTEXT(final int index, final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Valid positions run from 0 to the current size inclusive, so index == size appends.
        // Later entries shift up by one, and an index outside that range makes the list itself
        // throw.
        this.TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT.
     * 
     * @return an Enumeration over all TEXT elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.middleware.pvis.TEXT> enumerateTEXT(
    ) {
        // Built on an iterator over the live list, so changing the list while enumerating makes
        // the next call fail with ConcurrentModificationException.
        return java.util.Collections.enumeration(this.TEXTList);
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
     * 
     * 
     * @param index
     * @return the value of the TEXT at the given index
     */
    public com.dravera.ie.mpnoz.middleware.pvis.TEXT getTEXT(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.TEXTList.size())) {
            // The upper bound is size - 1, so on an empty list the message reads "not in range
            // [0..-1]".
            throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }
        
        return TEXTList.get(index);
    }

    /**
     * Method getTEXT.Returns the contents of the collection in an
     * Array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.middleware.pvis.TEXT[] getTEXT(
    ) {
        com.dravera.ie.mpnoz.middleware.pvis.TEXT[] array = new com.dravera.ie.mpnoz.middleware.pvis.TEXT[0];
        // The zero-length array makes toArray allocate one of the exact size. An empty list gives
        // an empty array, never null, and changing the returned array leaves the list unchanged,
        // though the TEXT objects are shared.
        return this.TEXTList.toArray(array);
    }

    /**
     * Method getTEXTCount.
     * 
     * @return the size of this collection
     */
    public int getTEXTCount(
    ) {
        return this.TEXTList.size();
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
            // The exception detail is dropped here; call validate() to see why the object was
            // rejected.
            return false;
        }
        return true;
    }

    /**
     * Method iterateTEXT.
     * 
     * @return an Iterator over all TEXT elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.middleware.pvis.TEXT> iterateTEXT(
    ) {
        // Iterates the live list, so its remove() deletes entries from this object.
        return this.TEXTList.iterator();
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Also declares ValidationException, so an object that breaks the schema can fail to be
        // written.
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTEXT(
    ) {
        this.TEXTList.clear();
    }

    /**
     * 
     * 
     * @param vTEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT) {
        // Removes only the first entry equal to vTEXT. Returns false and changes nothing when no
        // entry matches.
        boolean removed = TEXTList.remove(vTEXT);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.middleware.pvis.TEXT removeTEXTAt(final int index) {
        // There is no custom range check, so an index outside 0..size-1 gets the list's own
        // IndexOutOfBoundsException. Later entries shift down by one.
        java.lang.Object obj = this.TEXTList.remove(index);
        return (com.dravera.ie.mpnoz.middleware.pvis.TEXT) obj;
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

    public void setTEXT(final int index, final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.TEXTList.size())) {
            // Unlike addTEXT(int, TEXT), index == size is rejected here; this method only replaces
            // an existing entry.
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }
        
        this.TEXTList.set(index, vTEXT);
    }

    public void setTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT[] vTEXTArray) {
        //-- copy array
        TEXTList.clear();
        
        // The list is cleared before the loop, so a null array leaves it empty when the
        // NullPointerException is raised. Null elements are copied as they are.
        for (int i = 0; i < vTEXTArray.length; i++) {
                this.TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled SCOPE_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Builds a new SCOPE_TEXT from the reader. Malformed or non-matching XML ends in
        // MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT.class, reader);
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

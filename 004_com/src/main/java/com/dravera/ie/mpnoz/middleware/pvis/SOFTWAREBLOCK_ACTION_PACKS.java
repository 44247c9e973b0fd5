package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SOFTWAREBLOCK_ACTION_PACKS.
 */
@SuppressWarnings("serial")
public class SOFTWAREBLOCK_ACTION_PACKS implements java.io.Serializable {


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
     * Field ACTION_PACKList
     */
    private java.util.List<com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK> ACTION_PACKList;


      //----------------/
     //- Constructors -/
    //----------------/

    public SOFTWAREBLOCK_ACTION_PACKS() {
        // Holds three header strings and an ordered list of ACTION_PACK children, mapped to and
        // from XML by Castor through marshal, unmarshal and validate.
        super();
        // Created once and never reassigned, so the count, array and iterator methods never meet a
        // null list. No ACTION_PACK children means an empty list, not null.
        this.ACTION_PACKList = new ArrayList<ACTION_PACK>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addACTION_PACK(final com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK vACTION_PACK)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Nulls and repeated entries are kept, and the declared
        // IndexOutOfBoundsException cannot arise from an append.
        this.ACTION_PACKList.add(vACTION_PACK);
    }

    public void addACTION_PACK(final int index, final com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK vACTION_PACK)
        throws java.lang.IndexOutOfBoundsException
    {
        // Accepts 0 through size inclusive, where index == size behaves like an append. Entries
        // from that position onward move up one place.
        this.ACTION_PACKList.add(index, vACTION_PACK);
    }

    /**
     * Method enumerateACTION_PACK.
     * 
     * @return an Enumeration over all ACTION_PACK elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK> enumerateACTION_PACK(
    ) {
        // Walks the live list; adding or removing entries during the walk makes the next step
        // throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.ACTION_PACKList);
    }

    /**
     * 
     * 
     * @param index
     * @return the value of the ACTION_PACK at the given index
     */
    public com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK getACTION_PACK(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.ACTION_PACKList.size())) {
            // The range shown is 0 to size - 1; with three entries, index 3 reports "not in range
            // [0..2]", and an empty list reports "[0..-1]".
            throw new IndexOutOfBoundsException("getACTION_PACK: Index value '" + index + "' not in range [0.." + (this.ACTION_PACKList.size() - 1) + "]");
        }
        
        return ACTION_PACKList.get(index);
    }

    /**
     * Method getACTION_PACK.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK[] getACTION_PACK(
    ) {
        com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK[] array = new com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK[0];
        // Passing a zero-length array makes toArray return a new array sized to the list. The
        // result is a copy of the references and is empty, not null, when there are no entries.
        return this.ACTION_PACKList.toArray(array);
    }

    /**
     * Method getACTION_PACKCount.
     * 
     * @return the size of this collection
     */
    public int getACTION_PACKCount(
    ) {
        return this.ACTION_PACKList.size();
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
            // The ValidationException is swallowed, so only validate() shows the cause.
            return false;
        }
        return true;
    }

    /**
     * Method iterateACTION_PACK.
     * 
     * @return an Iterator over all ACTION_PACK elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK> iterateACTION_PACK(
    ) {
        // The iterator is over the live list; calling its remove() changes this object.
        return this.ACTION_PACKList.iterator();
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Besides MarshalException, this can end in ValidationException when the content does not
        // meet the schema.
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeACTION_PACK.
     * 
     * @param vACTION_PACK
     * @return true if the object was removed from the collection.
     */
    public boolean removeACTION_PACK(final com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK vACTION_PACK) {
        // Only the first matching entry is removed. The result is false when nothing matched, and
        // the list is then unchanged.
        boolean removed = ACTION_PACKList.remove(vACTION_PACK);
        return removed;
    }

    /**
     * Method removeACTION_PACKAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK removeACTION_PACKAt(final int index) {
        java.lang.Object obj = this.ACTION_PACKList.remove(index);
        // The list's own bounds check applies here (0..size-1), with its own message. Following
        // entries move down one place.
        return (com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK) obj;
    }

    public void removeAllACTION_PACK(
    ) {
        this.ACTION_PACKList.clear();
    }

    public void setACTION_PACK(final int index, final com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK vACTION_PACK)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if ((index < 0) || (index >= this.ACTION_PACKList.size())) {
            // index == size fails here even though addACTION_PACK(int, ...) allows it; use that
            // method to append.
            throw new IndexOutOfBoundsException("setACTION_PACK: Index value '" + index + "' not in range [0.." + (this.ACTION_PACKList.size() - 1) + "]");
        }
        
        this.ACTION_PACKList.set(index, vACTION_PACK);
    }

    public void setACTION_PACK(final com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK[] vACTION_PACKArray) {
        //-- copy array
        ACTION_PACKList.clear();
        
        for (int i = 0; i < vACTION_PACKArray.length; i++) {
                // Clearing comes first, so passing null leaves the list empty before the
                // NullPointerException. Null elements in the array are kept.
                this.ACTION_PACKList.add(vACTION_PACKArray[i]);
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
     * @return the unmarshaled SOFTWAREBLOCK_ACTION_PACKS
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Returns a fresh SOFTWAREBLOCK_ACTION_PACKS built from the reader. Unreadable or
        // non-conforming XML raises MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_PACKS.class, reader);
    }

    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Uses a new Validator each time and reports a failed rule as ValidationException.
        validator.validate(this);
    }

}

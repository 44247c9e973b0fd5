package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Holds the FILE_STRUCT_VERSION, FILE_EXPORT_VERSION and PROJECT_ID strings and an ordered list of
 * TEXT entries, read and written as XML through Castor. Nothing here is synchronized, so
 * concurrent use needs outside locking.
 */
public class ITEMS_LOCATION_TEXT implements java.io.Serializable {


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
    private java.util.List<TEXT> TEXTList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ITEMS_LOCATION_TEXT() {
        super();
        // The list is made once and never reassigned in this class, so the count, get and
        // iteration methods work on an empty list from the start.
        this.TEXTList = new java.util.ArrayList<TEXT>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTEXT
     *
     *
     *
     * @param vTEXT
     */
    public void addTEXT(final TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Null and duplicate entries go in unchanged.
        this.TEXTList.add(vTEXT);
    }

    /**
     * Method addTEXT
     *
     *
     *
     * @param index
     * @param vTEXT
     */
    public void addTEXT(final int index, final TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // The index may be anything from 0 to size inclusive, so with 2 entries index 2 appends
        // and index 3 throws from the list.
        this.TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT
     *
     *
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration<? extends TEXT> enumerateTEXT()
    {
        // The enumeration is a live view of the list. Changing the list while walking it makes the
        // next step throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.TEXTList);
    }

    /**
     * Returns the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @return the value of field 'FILE_EXPORT_VERSION'.
     */
    public java.lang.String getFILE_EXPORT_VERSION()
    {
        // FILE_EXPORT_VERSION is a field that ITEMS_DEVICE_TEXT lacks. It is kept as text and
        // never parsed here.
        return this.FILE_EXPORT_VERSION;
    }

    /**
     * Returns the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @return the value of field 'FILE_STRUCT_VERSION'.
     */
    public java.lang.String getFILE_STRUCT_VERSION()
    {
        return this.FILE_STRUCT_VERSION;
    }

    /**
     * Returns the value of field 'PROJECT_ID'.
     * 
     * @return the value of field 'PROJECT_ID'.
     */
    public java.lang.String getPROJECT_ID()
    {
        return this.PROJECT_ID;
    }

    /**
     * Method getTEXT
     *
     *
     *
     * @param index
     * @return the value of the TEXT at the given index
     */
    public TEXT getTEXT(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.TEXTList.size()) {
            // The message's upper bound is size - 1, so with 5 entries index 5 reports "[0..4]"
            // and an empty list reports "[0..-1]".
            throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }

        return TEXTList.get(index);
    }

    /**
     * Method getTEXT
     *
     *
     *
     * @return the value of the TEXT in the collection
     */
    public TEXT[] getTEXT()
    {
        TEXT[] array = new TEXT[0];
        // Returns a new array sized to the list, zero length when the list is empty. Changing the
        // array's slots does not affect the list, but the TEXT objects are shared.
        return this.TEXTList.toArray(array);
    }

    /**
     * Method getTEXTCount
     *
     *
     *
     * @return the size of this collection
     */
    public int getTEXTCount()
    {
        return this.TEXTList.size();
    }

    /**
     * Method isValid
     *
     *
     *
     * @return true if this object is valid according to the
     * schema
     */
    public boolean isValid()
    {
        try {
            // Converts any ValidationException into false. Call validate() to get the message.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTEXT
     *
     *
     *
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator<? extends TEXT> iterateTEXT()
    {
        // The iterator is the list's own, so calling remove() on it changes this object.
        return this.TEXTList.iterator();
    }

    /**
     * Method marshal
     *
     *
     *
     * @param out
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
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
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllTEXT()
    {
        this.TEXTList.clear();
    }

    /**
     * Method removeTEXT
     *
     *
     *
     * @param vTEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeTEXT(final TEXT vTEXT)
    {
        // Only the first entry equal under TEXT's equals is removed.
        boolean removed = TEXTList.remove(vTEXT);
        return removed;
    }

    /**
     * Method removeTEXTAt
     *
     *
     *
     * @param index
     * @return the element removed from the collection
     */
    public TEXT removeTEXTAt(final int index)
    {
        // This method has no range check of its own, so an out-of-range index throws the list's
        // IndexOutOfBoundsException with the list's wording.
        java.lang.Object obj = this.TEXTList.remove(index);
        return (TEXT) obj;
    }

    /**
     * Sets the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @param FILE_EXPORT_VERSION the value of field
     * 'FILE_EXPORT_VERSION'.
     */
    public void setFILE_EXPORT_VERSION(final java.lang.String FILE_EXPORT_VERSION)
    {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
    }

    /**
     * Sets the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @param FILE_STRUCT_VERSION the value of field
     * 'FILE_STRUCT_VERSION'.
     */
    public void setFILE_STRUCT_VERSION(final java.lang.String FILE_STRUCT_VERSION)
    {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    /**
     * Sets the value of field 'PROJECT_ID'.
     * 
     * @param PROJECT_ID the value of field 'PROJECT_ID'.
     */
    public void setPROJECT_ID(final java.lang.String PROJECT_ID)
    {
        this.PROJECT_ID = PROJECT_ID;
    }

    /**
     *
     *
     * @param index
     * @param vTEXT
     */
    public void setTEXT(final int index, final TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.TEXTList.size()) {
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }

        // Replaces an existing entry only, so an index equal to size is rejected, unlike
        // addTEXT(index, ...).
        this.TEXTList.set(index, vTEXT);
    }

    /**
     *
     *
     * @param vTEXTArray
     */
    public void setTEXT(final TEXT[] vTEXTArray)
    {
        //-- copy array
        TEXTList.clear();

        // Clearing happens first, so a null array throws NullPointerException and leaves the list
        // empty. Otherwise the elements are copied in array order.
        for (int i = 0; i < vTEXTArray.length; i++) {
                this.TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal
     *
     *
     *
     * @param reader
     * @return the unmarshaled ITEMS_LOCATION_TEXT
     */
    public static ITEMS_LOCATION_TEXT unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ITEMS_LOCATION_TEXT, with its list filled, from the reader.
        // Unreadable or non-conforming XML ends in MarshalException or ValidationException.
        return (ITEMS_LOCATION_TEXT) Unmarshaller.unmarshal(ITEMS_LOCATION_TEXT.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class ITEMS_DEVICE_TEXT.
 * 
 */
public class ITEMS_DEVICE_TEXT implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field FILE_STRUCT_VERSION
     */
    private java.lang.String FILE_STRUCT_VERSION;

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

    public ITEMS_DEVICE_TEXT() {
        // Holds the FILE_STRUCT_VERSION and PROJECT_ID strings and an ordered list of TEXT
        // entries. The list is created here and never reassigned, so getTEXTCount starts at 0 and
        // never sees null.
        super();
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
        // Appends at the end. Null and duplicate TEXT entries are accepted.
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
        // Valid indexes are 0 through size inclusive, so with 3 entries index 3 appends. Others
        // throw from the list.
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
        // The enumeration is backed by the live list. Modifying the list while walking it makes
        // the next step throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.TEXTList);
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
            // The upper bound shown is size - 1, so with 3 entries index 7 reports "[0..2]" and an
            // empty list reports "[0..-1]".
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
        // Returns a new array of exactly size elements, zero when the list is empty. The TEXT
        // objects are shared with the list.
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
            // A failed check returns false and discards the reason. validate() keeps it.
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
        // The iterator's remove() removes from this object's list.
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
        // Removes only the first entry that TEXT's equals matches. Later duplicates stay.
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
        // Bounds are left to the list here, so its own IndexOutOfBoundsException and message
        // apply.
        java.lang.Object obj = this.TEXTList.remove(index);
        return (TEXT) obj;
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

        // This replaces an existing slot only. An index equal to size fails, unlike addTEXT(index,
        // ...).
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

        // The clear runs before the array is touched, so a null array throws NullPointerException
        // after all texts are gone. The elements are copied in order.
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
     * @return the unmarshaled ITEMS_DEVICE_TEXT
     */
    public static ITEMS_DEVICE_TEXT unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ITEMS_DEVICE_TEXT from the reader. Bad input ends in
        // MarshalException or ValidationException.
        return (ITEMS_DEVICE_TEXT) Unmarshaller.unmarshal(ITEMS_DEVICE_TEXT.class, reader);
    }

    /**
     * Method validate
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // A fresh Validator each time means results reflect only the current fields and list.
        validator.validate(this);
    }

}

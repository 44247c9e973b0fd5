package com.dravera.ie.mpnoz.middleware.pvis;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Holds the FILE_STRUCT_VERSION and PROJECT_ID strings and an ordered list of ITEM entries, read
 * and written as XML through Castor. Nothing here is synchronized.
 */
public class ITEMS implements java.io.Serializable {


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
     * Field ITEMList
     */
    private java.util.List<ITEM> ITEMList;


      //----------------/
     //- Constructors -/
    //----------------/

    public ITEMS() {
        super();
        // The list is created once and never reassigned in this class, so the count is 0 rather
        // than an error before anything is added.
        this.ITEMList = new java.util.ArrayList<ITEM>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addITEM
     *
     *
     *
     * @param vITEM
     */
    public void addITEM(final ITEM vITEM)
        throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end. Null and duplicate entries are stored as given.
        this.ITEMList.add(vITEM);
    }

    /**
     * Method addITEM
     *
     *
     *
     * @param index
     * @param vITEM
     */
    public void addITEM(final int index, final ITEM vITEM)
        throws java.lang.IndexOutOfBoundsException
    {
        // The index may range from 0 to size inclusive, so on a list of 2 entries index 2 appends.
        // Other indexes throw from the list.
        this.ITEMList.add(index, vITEM);
    }

    /**
     * Method enumerateITEM
     *
     *
     *
     * @return an Enumeration over all possible elements of this
     * collection
     */
    public java.util.Enumeration<? extends ITEM> enumerateITEM()
    {
        // The enumeration is a live view. Changing the list while walking it makes the next step
        // throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.ITEMList);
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
     * Method getITEM
     *
     *
     *
     * @param index
     * @return the value of the ITEM at the given index
     */
    public ITEM getITEM(final int index)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.ITEMList.size()) {
            // With 4 entries, index 4 yields "not in range [0..3]". On an empty list the message
            // reads "[0..-1]".
            throw new IndexOutOfBoundsException("getITEM: Index value '" + index + "' not in range [0.." + (this.ITEMList.size() - 1) + "]");
        }

        return ITEMList.get(index);
    }

    /**
     * Method getITEM
     *
     *
     *
     * @return the value of the ITEM in the collection
     */
    public ITEM[] getITEM()
    {
        ITEM[] array = new ITEM[0];
        // Returns a new array sized to the list, empty when the list is empty. The ITEM objects
        // inside are shared, not copied.
        return this.ITEMList.toArray(array);
    }

    /**
     * Method getITEMCount
     *
     *
     *
     * @return the size of this collection
     */
    public int getITEMCount()
    {
        return this.ITEMList.size();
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
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateITEM
     *
     *
     *
     * @return an Iterator over all possible elements in this
     * collection
     */
    public java.util.Iterator<? extends ITEM> iterateITEM()
    {
        // This is the list's own iterator, so its remove() deletes from this object.
        return this.ITEMList.iterator();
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

    public void removeAllITEM()
    {
        this.ITEMList.clear();
    }

    /**
     * Method removeITEM
     *
     *
     *
     * @param vITEM
     * @return true if the object was removed from the collection.
     */
    public boolean removeITEM(final ITEM vITEM)
    {
        // Removes only the first equal entry. ITEM keeps Object's equals, so only the same
        // instance matches.
        boolean removed = ITEMList.remove(vITEM);
        return removed;
    }

    /**
     * Method removeITEMAt
     *
     *
     *
     * @param index
     * @return the element removed from the collection
     */
    public ITEM removeITEMAt(final int index)
    {
        // This method has no bounds check of its own. An index outside 0..size-1 throws the list's
        // IndexOutOfBoundsException.
        java.lang.Object obj = this.ITEMList.remove(index);
        return (ITEM) obj;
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
     *
     *
     * @param index
     * @param vITEM
     */
    public void setITEM(final int index, final ITEM vITEM)
        throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.ITEMList.size()) {
            throw new IndexOutOfBoundsException("setITEM: Index value '" + index + "' not in range [0.." + (this.ITEMList.size() - 1) + "]");
        }

        // This only replaces an entry, so an index equal to size is rejected, unlike
        // addITEM(index, ...).
        this.ITEMList.set(index, vITEM);
    }

    /**
     *
     *
     * @param vITEMArray
     */
    public void setITEM(final ITEM[] vITEMArray)
    {
        //-- copy array
        ITEMList.clear();

        // The list is already cleared when the array is read, so a null array throws
        // NullPointerException and leaves no items. The array's elements are copied in order.
        for (int i = 0; i < vITEMArray.length; i++) {
                this.ITEMList.add(vITEMArray[i]);
        }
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
     * Method unmarshal
     *
     *
     *
     * @param reader
     * @return the unmarshaled ITEMS
     */
    public static ITEMS unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new ITEMS, with its list filled, from the reader. Bad input ends in
        // MarshalException or ValidationException.
        return (ITEMS) Unmarshaller.unmarshal(ITEMS.class, reader);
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

package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SOFTWAREBLOCK_ACTION_TEXT.
 */
@SuppressWarnings("serial")
public class SOFTWAREBLOCK_ACTION_TEXT implements java.io.Serializable {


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

    public SOFTWAREBLOCK_ACTION_TEXT() {
        // Keeps three header strings plus an ordered list of TEXT children, converted to and from
        // XML by Castor via marshal, unmarshal and validate.
        super();
        // The list is made here and never replaced, so no accessor has to handle null. Having no
        // TEXT children shows as an empty list.
        this.TEXTList = new ArrayList<TEXT>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Adds to the end. Null and duplicate TEXT entries are not rejected, and an append never
        // throws the declared IndexOutOfBoundsException.
        this.TEXTList.add(vTEXT);
    }

    public void addTEXT(final int index, final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Index may be 0 up to size inclusive, and index == size appends. The entry already at
        // that place and all after it shift up by one.
        this.TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT.
     * 
     * @return an Enumeration over all TEXT elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.middleware.pvis.TEXT> enumerateTEXT(
    ) {
        // The enumeration reads the live list, and a change to the list mid-way makes it throw
        // ConcurrentModificationException.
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
            // Because the message shows size - 1 as the top, an empty list yields "[0..-1]".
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
        // A zero-length array argument makes toArray create a correctly sized copy. No entries
        // give an empty array, never null, and edits to the array do not reach the list.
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
            // The reason for failure is lost; call validate() to get the exception.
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
        // Over the live list: removing through this iterator removes from this object.
        return this.TEXTList.iterator();
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // ValidationException is declared too, so schema-breaking content may stop the write.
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
        // Removes the first equal entry only. It returns false and leaves the list as it was when
        // no entry matches.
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
        java.lang.Object obj = this.TEXTList.remove(index);
        // Relies on the list's own bounds check for 0..size-1. Entries after the removed one move
        // down.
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
            // Only existing positions may be replaced; index == size, which addTEXT(int, TEXT)
            // accepts, throws here.
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }
        
        this.TEXTList.set(index, vTEXT);
    }

    public void setTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT[] vTEXTArray) {
        //-- copy array
        TEXTList.clear();
        
        for (int i = 0; i < vTEXTArray.length; i++) {
                // Because clear() runs first, a null array leaves the list empty when the loop
                // throws NullPointerException. Null elements are copied unchanged.
                this.TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled SOFTWAREBLOCK_ACTION_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_TEXT unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Creates a new SOFTWAREBLOCK_ACTION_TEXT from the reader. Bad or non-matching XML gives
        // MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ACTION_TEXT.class, reader);
    }

    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Validator per call; a broken rule comes back as ValidationException.
        validator.validate(this);
    }

}

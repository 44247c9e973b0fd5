package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SOFTWAREBLOCK_ERROR_TEXT.
 */
@SuppressWarnings("serial")
public class SOFTWAREBLOCK_ERROR_TEXT implements java.io.Serializable {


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

    public SOFTWAREBLOCK_ERROR_TEXT() {
        // Carries three header strings and an ordered TEXT list, turned into and read back from
        // XML by Castor through marshal, unmarshal and validate.
        super();
        // Assigned only here, so the list is never null. An object without TEXT children holds an
        // empty list.
        this.TEXTList = new ArrayList<TEXT>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Adds at the tail, keeping nulls and duplicates. The declared IndexOutOfBoundsException
        // does not occur for an append.
        this.TEXTList.add(vTEXT);
    }

    public void addTEXT(final int index, final com.dravera.ie.mpnoz.middleware.pvis.TEXT vTEXT)
        throws java.lang.IndexOutOfBoundsException
    {
        // Positions 0 to size inclusive are valid, and size itself means append. Existing entries
        // from index onward shift up by one.
        this.TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT.
     * 
     * @return an Enumeration over all TEXT elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.middleware.pvis.TEXT> enumerateTEXT(
    ) {
        // Enumerates the live list, so modifying it during enumeration leads to
        // ConcurrentModificationException on the next element.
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
            // The reported top bound is size - 1. For example, two entries give "[0..1]", and no
            // entries give "[0..-1]".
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
        // toArray with an empty array returns a new, exactly sized array. The result is a copy,
        // empty rather than null when the list is empty, but it shares the TEXT objects.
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
            // The caught exception's detail is discarded; validate() exposes it.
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
        // This iterator is over the live list, and its remove() changes the object.
        return this.TEXTList.iterator();
    }

    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Can fail with ValidationException as well as MarshalException when the content breaks
        // the schema.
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
        // Removes just the first equal entry, and returns false with no change when nothing
        // matches.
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
        // Index must be 0..size-1, enforced by the list with its own message. Subsequent entries
        // shift down.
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
            // Replacing requires an existing entry, so index == size is refused, though
            // addTEXT(int, TEXT) accepts it.
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (this.TEXTList.size() - 1) + "]");
        }
        
        this.TEXTList.set(index, vTEXT);
    }

    public void setTEXT(final com.dravera.ie.mpnoz.middleware.pvis.TEXT[] vTEXTArray) {
        //-- copy array
        TEXTList.clear();
        
        for (int i = 0; i < vTEXTArray.length; i++) {
                // The list is emptied before copying, so a null array leaves it empty when the
                // NullPointerException follows. Null elements are kept as they are.
                this.TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled SOFTWAREBLOCK_ERROR_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ERROR_TEXT unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Produces a new SOFTWAREBLOCK_ERROR_TEXT from the reader. Malformed or non-conforming XML
        // raises MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ERROR_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_ERROR_TEXT.class, reader);
    }

    public void validate(
    )
        throws org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Each call builds its own Validator, and a violated rule is thrown as
        // ValidationException.
        validator.validate(this);
    }

}

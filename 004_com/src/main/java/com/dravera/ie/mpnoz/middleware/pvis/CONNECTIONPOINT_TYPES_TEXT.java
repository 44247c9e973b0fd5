package com.dravera.ie.mpnoz.middleware.pvis;

import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * Class CONNECTIONPOINT_TYPES_TEXT.
 */
public class CONNECTIONPOINT_TYPES_TEXT implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field FILE_STRUCT_VERSION
     */
    private String FILE_STRUCT_VERSION;

    /**
     * Field PROJECT_ID
     */
    private String PROJECT_ID;

    /**
     * Field TEXTList
     */
    private List<TEXT> TEXTList;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public CONNECTIONPOINT_TYPES_TEXT()
    {
        super();
        // The list is created once here and never replaced, so every TEXT accessor can use it
        // without a null check.
        TEXTList = new ArrayList<TEXT>();
    }

    /**
     * Method addTEXT.
     * 
     * @param vTEXT
     */
    public void addTEXT(final TEXT vTEXT)
    {
        TEXTList.add(vTEXT);
    }

    /**
     * Method addTEXT.
     * 
     * @param index
     * @param vTEXT
     */
    public void addTEXT(final int index, final TEXT vTEXT)
    {
        // Index 0..size is accepted, where size appends at the end; anything else makes ArrayList
        // throw IndexOutOfBoundsException.
        TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT.
     * 
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration<? extends TEXT> enumerateTEXT()
    {
        // Backed by the live list; changing the list while this enumeration is still being read
        // throws ConcurrentModificationException.
        return Collections.enumeration(TEXTList);
    }

    /**
     * Returns the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @return the value of field 'FILE_STRUCT_VERSION'.
     */
    public String getFILE_STRUCT_VERSION()
    {
        return this.FILE_STRUCT_VERSION;
    }

    /**
     * Returns the value of field 'PROJECT_ID'.
     * 
     * @return the value of field 'PROJECT_ID'.
     */
    public String getPROJECT_ID()
    {
        return this.PROJECT_ID;
    }

    /**
     * Method getTEXT.
     * 
     * @param index
     * @return TEXT
     */
    public TEXT getTEXT(final int index) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= TEXTList.size())
        {
            // For an empty list the reported range is [0..-1], which signals that no index is
            // valid.
            throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.."
                    + (TEXTList.size() - 1) + "]");
        }

        return TEXTList.get(index);
    }

    /**
     * Method getTEXT.Returns the contents of the collection in an Array.
     * 
     * @return TEXT
     */
    public TEXT[] getTEXT()
    {
        TEXT[] array = new TEXT[0];
        // Passing an empty array makes toArray return a new array sized to the list. Writes to
        // that array do not affect this object, and an empty list yields a zero-length array
        // rather than null.
        return this.TEXTList.toArray(array);
    }

    /**
     * Method getTEXTCount.
     * 
     * @return the size of this collection
     */
    public int getTEXTCount()
    {
        return TEXTList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try
        {
            // Only a ValidationException is mapped to false; other runtime exceptions escape to
            // the caller.
            validate();
        }
        catch (ValidationException vex)
        {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTEXT.
     * 
     * @return an Iterator over all elements of this collection
     */
    public Iterator<? extends TEXT> iterateTEXT()
    {
        // Removing through this iterator removes the element from this object's list.
        return TEXTList.iterator();
    }

    public void marshal(final Writer out) throws MarshalException, ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final ContentHandler handler) throws java.io.IOException,
            MarshalException,
            ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    /**
     * Method removeAllTEXT.
     */
    public void removeAllTEXT()
    {
        TEXTList.clear();
    }

    /**
     * Method removeTEXT.
     * 
     * @param vTEXT
     * @return true if the object was removed from the collection.
     */
    public boolean removeTEXT(final TEXT vTEXT)
    {
        // Removes the first element that equals the argument and leaves any later duplicates;
        // returns false when nothing matches.
        return TEXTList.remove(vTEXT);
    }

    /**
     * Method removeTEXTAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public TEXT removeTEXTAt(final int index)
    {
        // Being an int, the argument picks the positional List.remove(int), not removal by value.
        // Out-of-range indexes throw without the custom range message.
        return TEXTList.remove(index);
    }

    /**
     * Sets the value of field 'FILE_STRUCT_VERSION'.
     * 
     * @param FILE_STRUCT_VERSION
     *            the value of field 'FILE_STRUCT_VERSION'.
     */
    public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION)
    {
        this.FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
    }

    /**
     * Sets the value of field 'PROJECT_ID'.
     * 
     * @param PROJECT_ID
     *            the value of field 'PROJECT_ID'.
     */
    public void setPROJECT_ID(final String PROJECT_ID)
    {
        this.PROJECT_ID = PROJECT_ID;
    }

    public void setTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= TEXTList.size())
        {
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.."
                    + (TEXTList.size() - 1) + "]");
        }

        // Replaces the element in place, so the list size stays the same.
        TEXTList.set(index, vTEXT);
    }

    public void setTEXT(final TEXT[] vTEXTArray)
    {
        // -- copy array
        TEXTList.clear();

        for (int i = 0; i < vTEXTArray.length; i++)
        {
            // The array elements are copied into the existing list, so the caller keeps no link to
            // it. A null array fails with NullPointerException only after the clear above has
            // emptied the list.
            TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES_TEXT unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast cannot fail on a returned object because this class is passed as the target
        // type.
        return (com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES_TEXT.class,
                reader);
    }

    /**
     * Method validate.
     */
    public void validate() throws ValidationException
    {
        Validator validator = new Validator();
        validator.validate(this);
    }

}

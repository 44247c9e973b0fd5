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
 * Class DEFAULT_DEVICE_TEXT.
 */
public class DEFAULT_DEVICE_TEXT implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field FILE_STRUCT_VERSION
     */
    private String FILE_STRUCT_VERSION;

    /**
     * Field FILE_EXPORT_VERSION
     */
    private String FILE_EXPORT_VERSION;

    /**
     * Field TEXTList
     */
    private List<TEXT> TEXTList;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DEFAULT_DEVICE_TEXT()
    {
        super();
        // This is the only assignment of the list, so it is never null for the TEXT methods below.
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
        // Index may run from 0 to size inclusive, where size appends; outside that range ArrayList
        // throws IndexOutOfBoundsException.
        TEXTList.add(index, vTEXT);
    }

    /**
     * Method enumerateTEXT.
     * 
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration<? extends TEXT> enumerateTEXT()
    {
        // Wraps the live list; modifying the list while this enumeration is still in use throws
        // ConcurrentModificationException.
        return Collections.enumeration(TEXTList);
    }

    /**
     * Returns the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @return the value of field 'FILE_EXPORT_VERSION'.
     */
    public String getFILE_EXPORT_VERSION()
    {
        return this.FILE_EXPORT_VERSION;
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
            // When the list is empty, the message reports the range as [0..-1].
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
        // The empty array argument makes toArray return a new array of the list's size. Changing
        // that array does not change this object, and no elements give a zero-length array, never
        // null.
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
            // Only a ValidationException is reported as false; any other exception from validation
            // is passed on.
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
        // Calling remove on this iterator deletes from this object's own list.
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
        // Removes just the first element equal to the argument; duplicates after it remain, and
        // false is returned when there is no match.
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
        // The int type routes this to positional removal. An index outside 0..size-1 throws
        // without the range message that getTEXT builds.
        return TEXTList.remove(index);
    }

    /**
     * Sets the value of field 'FILE_EXPORT_VERSION'.
     * 
     * @param FILE_EXPORT_VERSION
     *            the value of field 'FILE_EXPORT_VERSION'.
     */
    public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION)
    {
        this.FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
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

    public void setTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= TEXTList.size())
        {
            throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.."
                    + (TEXTList.size() - 1) + "]");
        }

        // The element is replaced in place, so the count of TEXT entries is unchanged.
        TEXTList.set(index, vTEXT);
    }

    public void setTEXT(final TEXT[] vTEXTArray)
    {
        // -- copy array
        TEXTList.clear();

        for (int i = 0; i < vTEXTArray.length; i++)
        {
            // Elements are copied into the kept list, so the caller's array stays separate.
            // Passing null throws NullPointerException after the earlier clear has already emptied
            // the list.
            TEXTList.add(vTEXTArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.DEFAULT_DEVICE_TEXT
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.DEFAULT_DEVICE_TEXT unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast holds because the unmarshaller is asked for exactly this class.
        return (com.dravera.ie.mpnoz.middleware.pvis.DEFAULT_DEVICE_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.DEFAULT_DEVICE_TEXT.class,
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

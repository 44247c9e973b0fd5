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
 * Class DEVICE_CODE.
 */

public class DEVICE_CODE implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field id
     */
    private String id;

    /**
     * Field SYS_ERROR_ASSIGN_FILEList
     */
    private List<String> SYS_ERROR_ASSIGN_FILEList;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public DEVICE_CODE()
    {
        super();
        // Created once and never reassigned, so the list accessors below can use it without a null
        // check.
        SYS_ERROR_ASSIGN_FILEList = new ArrayList<String>();
    }

    /**
     * Method addSYS_ERROR_ASSIGN_FILE.
     * 
     * @param vSYS_ERROR_ASSIGN_FILE
     */
    public void addSYS_ERROR_ASSIGN_FILE(final String vSYS_ERROR_ASSIGN_FILE)
    {
        // No check is made on the string, so null and duplicates are stored as given.
        SYS_ERROR_ASSIGN_FILEList.add(vSYS_ERROR_ASSIGN_FILE);
    }

    /**
     * Method addSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @param vSYS_ERROR_ASSIGN_FILE
     */
    public void addSYS_ERROR_ASSIGN_FILE(final int index, final String vSYS_ERROR_ASSIGN_FILE)
    {
        // Index 0..size is allowed, where size appends at the end; other values make ArrayList
        // throw IndexOutOfBoundsException.
        SYS_ERROR_ASSIGN_FILEList.add(index, vSYS_ERROR_ASSIGN_FILE);
    }

    /**
     * Method enumerateSYS_ERROR_ASSIGN_FILE.
     * 
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration<? extends String> enumerateSYS_ERROR_ASSIGN_FILE()
    {
        // Backed by the live list; changing the list during enumeration throws
        // ConcurrentModificationException on the next read.
        return Collections.enumeration(SYS_ERROR_ASSIGN_FILEList);
    }

    /**
     * Returns the value of field 'id'.
     * 
     * @return the value of field 'id'.
     */
    public String getId()
    {
        return this.id;
    }

    /**
     * Method getSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @return String
     */
    public String getSYS_ERROR_ASSIGN_FILE(final int index) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= SYS_ERROR_ASSIGN_FILEList.size())
        {
            // If the list is empty, the message shows the range [0..-1].
            throw new IndexOutOfBoundsException("getSYS_ERROR_ASSIGN_FILE: Index value '" + index + "' not in range [0.."
                    + (SYS_ERROR_ASSIGN_FILEList.size() - 1) + "]");
        }

        return SYS_ERROR_ASSIGN_FILEList.get(index);
    }

    /**
     * Method getSYS_ERROR_ASSIGN_FILE.Returns the contents of
     * the collection in an Array.
     * 
     * @return String
     */
    public String[] getSYS_ERROR_ASSIGN_FILE()
    {
        String[] array = new String[0];
        // The empty argument lets toArray build a new String array of the list's size. Editing it
        // does not change the list, and an empty list yields an empty array, not null.
        return this.SYS_ERROR_ASSIGN_FILEList.toArray(array);
    }

    /**
     * Method getSYS_ERROR_ASSIGN_FILECount.
     * 
     * @return the size of this collection
     */
    public int getSYS_ERROR_ASSIGN_FILECount()
    {
        return SYS_ERROR_ASSIGN_FILEList.size();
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
            validate();
        }
        catch (ValidationException vex)
        {
            // Only ValidationException turns into false; other exceptions still escape to the
            // caller.
            return false;
        }
        return true;
    }

    /**
     * Method iterateSYS_ERROR_ASSIGN_FILE.
     * 
     * @return an Iterator over all elements of this collection
     */
    public Iterator<? extends String> iterateSYS_ERROR_ASSIGN_FILE()
    {
        // Removing through this iterator removes the entry from this object's list.
        return SYS_ERROR_ASSIGN_FILEList.iterator();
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
     * Method removeAllSYS_ERROR_ASSIGN_FILE.
     */
    public void removeAllSYS_ERROR_ASSIGN_FILE()
    {
        SYS_ERROR_ASSIGN_FILEList.clear();
    }

    /**
     * Method removeSYS_ERROR_ASSIGN_FILE.
     * 
     * @param vSYS_ERROR_ASSIGN_FILE
     * @return true if the object was removed from the collection.
     */
    public boolean removeSYS_ERROR_ASSIGN_FILE(final String vSYS_ERROR_ASSIGN_FILE)
    {
        // Strings are matched with equals, so any entry with the same text matches, not only the
        // same object. Only the first match is removed, and false comes back when none matches.
        return SYS_ERROR_ASSIGN_FILEList.remove(vSYS_ERROR_ASSIGN_FILE);
    }

    /**
     * Method removeSYS_ERROR_ASSIGN_FILEAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public String removeSYS_ERROR_ASSIGN_FILEAt(final int index)
    {
        // The int parameter selects positional removal rather than removal by value. Out-of-range
        // indexes throw without the custom range message.
        return SYS_ERROR_ASSIGN_FILEList.remove(index);
    }

    /**
     * Sets the value of field 'id'.
     * 
     * @param id
     *            the value of field 'id'.
     */
    public void setId(final String id)
    {
        this.id = id;
    }

    public void setSYS_ERROR_ASSIGN_FILE(final int index, final String vSYS_ERROR_ASSIGN_FILE)
            throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= SYS_ERROR_ASSIGN_FILEList.size())
        {
            throw new IndexOutOfBoundsException("setSYS_ERROR_ASSIGN_FILE: Index value '" + index + "' not in range [0.."
                    + (SYS_ERROR_ASSIGN_FILEList.size() - 1) + "]");
        }

        // Replaces the entry in place; the list size does not change.
        SYS_ERROR_ASSIGN_FILEList.set(index, vSYS_ERROR_ASSIGN_FILE);
    }

    public void setSYS_ERROR_ASSIGN_FILE(final String[] vSYS_ERROR_ASSIGN_FILEArray)
    {
        // -- copy array
        SYS_ERROR_ASSIGN_FILEList.clear();

        for (int i = 0; i < vSYS_ERROR_ASSIGN_FILEArray.length; i++)
        {
            // Entries are copied into the existing list, so the caller's array stays separate from
            // it. A null array throws NullPointerException after the clear has already emptied the
            // list.
            SYS_ERROR_ASSIGN_FILEList.add(vSYS_ERROR_ASSIGN_FILEArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast holds because the unmarshaller is asked for exactly this class.
        return (com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.DEVICE_CODE.class,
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

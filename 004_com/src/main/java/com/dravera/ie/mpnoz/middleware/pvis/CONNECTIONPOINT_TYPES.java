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
 * Class CONNECTIONPOINT_TYPES.
 */

public class CONNECTIONPOINT_TYPES implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    private String FILE_STRUCT_VERSION;

    private String PROJECT_ID;

    /**
     * Never null: the constructor creates this list and no method reassigns it, so the list
     * methods below need no null check.
     */
    private List<TYPE> TYPEList;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public CONNECTIONPOINT_TYPES()
    {
        super();
        TYPEList = new ArrayList<TYPE>();
    }

    public void addTYPE(final TYPE vTYPE)
    {
        TYPEList.add(vTYPE);
    }

    public void addTYPE(final int index, final TYPE vTYPE)
    {
        // The index may equal the current size to append at the end; below 0 or above the size,
        // ArrayList throws IndexOutOfBoundsException.
        TYPEList.add(index, vTYPE);
    }

    public Enumeration<? extends TYPE> enumerateTYPE()
    {
        // The enumeration reads the live list, so adding or removing elements while it is in use
        // throws ConcurrentModificationException on the next read.
        return Collections.enumeration(TYPEList);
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
     * Method getTYPE.
     *
     * @param index
     * @return TYPE
     */
    public TYPE getTYPE(final int index) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= TYPEList.size())
        {
            // On an empty list the message shows the range as [0..-1].
            throw new IndexOutOfBoundsException("getTYPE: Index value '" + index + "' not in range [0.."
                    + (TYPEList.size() - 1) + "]");
        }

        return TYPEList.get(index);
    }

    /**
     * Method getTYPE.Returns the contents of the collection in an Array.
     *
     * @return TYPE
     */
    public TYPE[] getTYPE()
    {
        // With a zero-length argument, toArray allocates an array of the exact size. The result is
        // a fresh array, so changing it leaves the list untouched, and an empty list gives an
        // empty array, not null.
        TYPE[] array = new TYPE[0];
        return this.TYPEList.toArray(array);
    }

    /**
     * Method getTYPECount.
     * 
     * @return int
     */
    public int getTYPECount()
    {
        return TYPEList.size();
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
            // Only ValidationException becomes false; any other exception from the validator still
            // propagates.
            validate();
        }
        catch (ValidationException vex)
        {
            return false;
        }
        return true;
    }

    public Iterator<? extends TYPE> iterateTYPE()
    {
        return TYPEList.iterator();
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

    public void removeAllTYPE()
    {
        TYPEList.clear();
    }

    public boolean removeTYPE(final TYPE vTYPE)
    {
        // Removes only the first element equal to the argument and returns false when none
        // matches.
        return TYPEList.remove(vTYPE);
    }

    public TYPE removeTYPEAt(final int index)
    {
        // The int parameter selects List.remove(int), so this removes by position; an index
        // outside 0..size-1 throws without the message used by getTYPE.
        return TYPEList.remove(index);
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

    public void setTYPE(final int index, final TYPE vTYPE) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= TYPEList.size())
        {
            throw new IndexOutOfBoundsException("setTYPE: Index value '" + index + "' not in range [0.."
                    + (TYPEList.size() - 1) + "]");
        }

        TYPEList.set(index, vTYPE);
    }

    public void setTYPE(final TYPE[] vTYPEArray)
    {
        // -- copy array
        TYPEList.clear();

        // Elements are copied one by one, so later changes to the array do not reach the list. A
        // null array throws NullPointerException after the list has already been cleared.
        for (int i = 0; i < vTYPEArray.length; i++)
        {
            TYPEList.add(vTYPEArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        // The cast holds because the unmarshaller is asked for exactly this class.
        return (com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.CONNECTIONPOINT_TYPES.class,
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

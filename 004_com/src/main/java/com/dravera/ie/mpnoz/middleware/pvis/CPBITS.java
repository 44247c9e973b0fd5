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
 * Class CPBITS.
 */
public class CPBITS implements Serializable
{
    // --------------------------/
    // - Member variables -/
    // --------------------------/

    /**
     * Field mask
     */
    private int mask;

    /**
     * keeps track of state for field: mask
     */
    private boolean _hasmask;

    /**
     * Field CPBITList
     */
    private List<CPBIT> CPBITList;

    // ---------------/
    // - Constructors -/
    // ---------------/

    public CPBITS()
    {
        super();
        // Created once and never reassigned, so the CPBIT list methods below run without a null
        // check.
        CPBITList = new ArrayList<CPBIT>();
    }

    /**
     * Method addCPBIT.
     * 
     * @param vCPBIT
     */
    public void addCPBIT(final CPBIT vCPBIT)
    {
        CPBITList.add(vCPBIT);
    }

    /**
     * Method addCPBIT.
     * 
     * @param index
     * @param vCPBIT
     */
    public void addCPBIT(final int index, final CPBIT vCPBIT)
    {
        // Index 0..size is accepted, where size appends; other values make ArrayList throw
        // IndexOutOfBoundsException.
        CPBITList.add(index, vCPBIT);
    }

    /**
     * Method deleteMask.
     */
    public void deleteMask()
    {
        // Clears only the flag; the previous mask number stays in the field and getMask keeps
        // returning it.
        this._hasmask = false;
    }

    /**
     * Method enumerateCPBIT.
     * 
     * @return an Enumeration over all elements of this collection
     */
    public Enumeration<? extends CPBIT> enumerateCPBIT()
    {
        // Reads the live list; changing the list while enumerating throws
        // ConcurrentModificationException on the next read.
        return Collections.enumeration(CPBITList);
    }

    /**
     * Method getCPBIT.
     * 
     * @param index
     * @return CPBIT
     */
    public CPBIT getCPBIT(final int index) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= CPBITList.size())
        {
            // With no elements the message shows the range [0..-1].
            throw new IndexOutOfBoundsException("getCPBIT: Index value '" + index + "' not in range [0.."
                    + (CPBITList.size() - 1) + "]");
        }

        return CPBITList.get(index);
    }

    /**
     * Method getCPBIT.Returns the contents of the collection in an Array.
     * 
     * @return CPBIT
     */
    public CPBIT[] getCPBIT()
    {
        CPBIT[] array = new CPBIT[0];
        // The zero-length argument lets toArray allocate an array of the exact size. The returned
        // array is independent of the list, and an empty list gives an empty array.
        return this.CPBITList.toArray(array);
    }

    /**
     * Method getCPBITCount.
     * 
     * @return the size of this collection
     */
    public int getCPBITCount()
    {
        return CPBITList.size();
    }

    /**
     * Returns the value of field 'mask'.
     * 
     * @return the value of field 'mask'.
     */
    public int getMask()
    {
        // Returns 0 both when no mask was set and when the mask was set to 0; check hasMask to
        // know which.
        return this.mask;
    }

    /**
     * Method hasMask.
     * 
     * @return true if the mask has been set
     */
    public boolean hasMask()
    {
        return this._hasmask;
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
            // Only ValidationException is mapped to false; any other exception escapes.
            return false;
        }
        return true;
    }

    /**
     * Method iterateCPBIT.
     * 
     * @return an Iterator over all elements of this collection
     */
    public Iterator<? extends CPBIT> iterateCPBIT()
    {
        return CPBITList.iterator();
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
     * Method removeAllCPBIT.
     */
    public void removeAllCPBIT()
    {
        CPBITList.clear();
    }

    /**
     * Method removeCPBIT.
     * 
     * @param vCPBIT
     * @return true if the object was removed from the collection.
     */
    public boolean removeCPBIT(final CPBIT vCPBIT)
    {
        // Removes the first element equal to the argument; returns false if none is found.
        return CPBITList.remove(vCPBIT);
    }

    /**
     * Method removeCPBITAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public CPBIT removeCPBITAt(final int index)
    {
        // The int argument selects remove by position; out-of-range indexes throw without the
        // custom range message.
        return CPBITList.remove(index);
    }

    public void setCPBIT(final int index, final CPBIT vCPBIT) throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= CPBITList.size())
        {
            throw new IndexOutOfBoundsException("setCPBIT: Index value '" + index + "' not in range [0.."
                    + (CPBITList.size() - 1) + "]");
        }

        CPBITList.set(index, vCPBIT);
    }

    public void setCPBIT(final CPBIT[] vCPBITArray)
    {
        // -- copy array
        CPBITList.clear();

        for (int i = 0; i < vCPBITArray.length; i++)
        {
            // Copies references into the existing list, so later changes to the array do not reach
            // it. A null array throws NullPointerException after the list was already cleared.
            CPBITList.add(vCPBITArray[i]);
        }
    }

    /**
     * Sets the value of field 'mask'.
     * 
     * @param mask
     *            the value of field 'mask'.
     */
    public void setMask(final int mask)
    {
        this.mask = mask;
        // The flag is set with every call, so setMask(0) still counts as set. For example, a new
        // CPBITS has hasMask false and getMask 0; after setMask(0), hasMask is true.
        this._hasmask = true;
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the unmarshaled com.dravera.ie.mpnoz.middleware.pvis.CPBITS
     */
    public static com.dravera.ie.mpnoz.middleware.pvis.CPBITS unmarshal(final Reader reader)
            throws MarshalException,
            ValidationException
    {
        return (com.dravera.ie.mpnoz.middleware.pvis.CPBITS) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.CPBITS.class,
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

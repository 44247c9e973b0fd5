package com.dravera.ie.diagnostic.versioning.syserrorconfig;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Class DEVICE_CODE.
 */
public class DEVICE_CODE implements java.io.Serializable
{

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.lang.String _id;

    private java.util.Vector _SYS_ERROR_ASSIGN_FILEList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public DEVICE_CODE()
    {
        super();
        // The list is created here and never reassigned, so the getters never see null and an
        // element with no entries yields an empty array.
        this._SYS_ERROR_ASSIGN_FILEList = new Vector<String>();
    } // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE()

    // -----------/
    // - Methods -/
    // -----------/

    /**
     * Method addSYS_ERROR_ASSIGN_FILE.
     * 
     * @param vSYS_ERROR_ASSIGN_FILE
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addSYS_ERROR_ASSIGN_FILE(final java.lang.String vSYS_ERROR_ASSIGN_FILE)
            throws java.lang.IndexOutOfBoundsException
    {
        // Null and duplicate names are accepted as they are. Consumers such as the third-party
        // scan must cope with both.
        this._SYS_ERROR_ASSIGN_FILEList.addElement(vSYS_ERROR_ASSIGN_FILE);
    } // -- void addSYS_ERROR_ASSIGN_FILE(java.lang.String)

    /**
     * Method addSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @param vSYS_ERROR_ASSIGN_FILE
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void addSYS_ERROR_ASSIGN_FILE(final int index, final java.lang.String vSYS_ERROR_ASSIGN_FILE)
            throws java.lang.IndexOutOfBoundsException
    {
        // The Vector enforces the range 0..size and throws ArrayIndexOutOfBoundsException, a
        // subclass of IndexOutOfBoundsException.
        this._SYS_ERROR_ASSIGN_FILEList.insertElementAt(vSYS_ERROR_ASSIGN_FILE, index);
    } // -- void addSYS_ERROR_ASSIGN_FILE(int, java.lang.String)

    /**
     * Method enumerateSYS_ERROR_ASSIGN_FILE.
     * 
     * @return Enumeration
     */
    public java.util.Enumeration enumerateSYS_ERROR_ASSIGN_FILE()
    {
        // The Enumeration is live over the backing Vector, so changes made while enumerating show
        // through.
        return this._SYS_ERROR_ASSIGN_FILEList.elements();
    } // -- java.util.Enumeration enumerateSYS_ERROR_ASSIGN_FILE()

    /**
     * Returns the value of field 'id'.
     * 
     * @return String
     * @return the value of field 'id'.
     */
    public java.lang.String getId()
    {
        return this._id;
    } // -- java.lang.String getId()

    /**
     * Method getSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException
     * @return String
     */
    public java.lang.String getSYS_ERROR_ASSIGN_FILE(final int index) throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index > this._SYS_ERROR_ASSIGN_FILEList.size()) { throw new IndexOutOfBoundsException(); }

        // The guard lets index == size through. elementAt then throws
        // ArrayIndexOutOfBoundsException, which is still an IndexOutOfBoundsException.
        return (java.lang.String) this._SYS_ERROR_ASSIGN_FILEList.elementAt(index);
    } // -- java.lang.String getSYS_ERROR_ASSIGN_FILE(int)

    /**
     * Method getSYS_ERROR_ASSIGN_FILE.Returns the contents of the
     * collection in an Array.
     * 
     * @return String
     */
    public java.lang.String[] getSYS_ERROR_ASSIGN_FILE()
    {
        // This returns a new array each call, so writing into it does not change the list.
        int size = this._SYS_ERROR_ASSIGN_FILEList.size();
        java.lang.String[] mArray = new java.lang.String[size];
        for (int index = 0; index < size; index++)
        {
            mArray[index] = (java.lang.String) this._SYS_ERROR_ASSIGN_FILEList.elementAt(index);
        }
        return mArray;
    } // -- java.lang.String[] getSYS_ERROR_ASSIGN_FILE()

    /**
     * Method getSYS_ERROR_ASSIGN_FILECount.
     * 
     * @return int
     */
    public int getSYS_ERROR_ASSIGN_FILECount()
    {
        return this._SYS_ERROR_ASSIGN_FILEList.size();
    } // -- int getSYS_ERROR_ASSIGN_FILECount()

    /**
     * Method isValid.
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        // Any ValidationException is reduced to false, and its detail is lost.
        try
        {
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    } // -- boolean isValid()

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     *             null or if any SAXException is thrown during
     *             marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     *             object is an invalid instance according to the
     *             schema
     */
    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // The static Castor call writes this object as the root element of the writer's output.
        Marshaller.marshal(this, out);
    } // -- void marshal(java.io.Writer)

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     *             marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     *             object is an invalid instance according to the
     *             schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     *             null or if any SAXException is thrown during
     *             marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException,
            org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } // -- void marshal(org.xml.sax.ContentHandler)

    /**
     * Method removeAllSYS_ERROR_ASSIGN_FILE.
     */
    public void removeAllSYS_ERROR_ASSIGN_FILE()
    {
        this._SYS_ERROR_ASSIGN_FILEList.removeAllElements();
    } // -- void removeAllSYS_ERROR_ASSIGN_FILE()

    /**
     * Method removeSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @return String
     */
    public java.lang.String removeSYS_ERROR_ASSIGN_FILE(final int index)
    {
        // An invalid index throws from elementAt before any removal takes place.
        java.lang.Object obj = this._SYS_ERROR_ASSIGN_FILEList.elementAt(index);
        this._SYS_ERROR_ASSIGN_FILEList.removeElementAt(index);
        return (String) obj;
    } // -- java.lang.String removeSYS_ERROR_ASSIGN_FILE(int)

    /**
     * Sets the value of field 'id'.
     * 
     * @param id the value of field 'id'.
     */
    public void setId(final java.lang.String id)
    {
        this._id = id;
    } // -- void setId(java.lang.String)

    /**
     * Method setSYS_ERROR_ASSIGN_FILE.
     * 
     * @param index
     * @param vSYS_ERROR_ASSIGN_FILE
     * @throws java.lang.IndexOutOfBoundsException
     */
    public void setSYS_ERROR_ASSIGN_FILE(final int index, final java.lang.String vSYS_ERROR_ASSIGN_FILE)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index > this._SYS_ERROR_ASSIGN_FILEList.size()) { throw new IndexOutOfBoundsException(); }
        // As with the getter, index == size passes the guard and setElementAt then throws.
        this._SYS_ERROR_ASSIGN_FILEList.setElementAt(vSYS_ERROR_ASSIGN_FILE, index);
    } // -- void setSYS_ERROR_ASSIGN_FILE(int, java.lang.String)

    /**
     * Method setSYS_ERROR_ASSIGN_FILE.
     * 
     * @param SYS_ERROR_ASSIGN_FILEArray
     */
    public void setSYS_ERROR_ASSIGN_FILE(final java.lang.String[] SYS_ERROR_ASSIGN_FILEArray)
    {
        // -- copy array
        this._SYS_ERROR_ASSIGN_FILEList.removeAllElements();
        // The list is cleared first, so a null array throws after the old contents are already
        // gone.
        for (int i = 0; i < SYS_ERROR_ASSIGN_FILEArray.length; i++)
        {
            this._SYS_ERROR_ASSIGN_FILEList.addElement(SYS_ERROR_ASSIGN_FILEArray[i]);
        }
    } // -- void setSYS_ERROR_ASSIGN_FILE(java.lang.String[])

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     *             null or if any SAXException is thrown during
     *             marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     *             object is an invalid instance according to the
     *             schema
     * @return Object
     */
    public static java.lang.Object unmarshal(final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // The cast is already implied by the class passed to Castor. The declared return type
        // stays Object, so callers must cast again.
        return (com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE) Unmarshaller.unmarshal(DEVICE_CODE.class,
                reader);
    } // -- java.lang.Object unmarshal(java.io.Reader)

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     *             object is an invalid instance according to the
     *             schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is made each call and validates against the Castor descriptors for this
        // class.
        Validator validator = new Validator();
        validator.validate(this);
    } // -- void validate()

}

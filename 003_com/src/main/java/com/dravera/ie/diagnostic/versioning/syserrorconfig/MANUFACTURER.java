package com.dravera.ie.diagnostic.versioning.syserrorconfig;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class MANUFACTURER.
 */
public class MANUFACTURER implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _id;

	private java.util.Vector _DEVICE_CODEList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public MANUFACTURER() {
		super();
		// The list is created here and never reassigned, so getDEVICE_CODE() returns an empty
		// array, never null, when there are no children.
		this._DEVICE_CODEList = new Vector<DEVICE_CODE>();
	} // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addDEVICE_CODE.
	 * 
	 * @param vDEVICE_CODE
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addDEVICE_CODE(
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE vDEVICE_CODE)
			throws java.lang.IndexOutOfBoundsException {
		// Null and duplicate children are accepted. A null child later breaks the nested loop that
		// reads assign files.
		this._DEVICE_CODEList.addElement(vDEVICE_CODE);
	} // -- void addDEVICE_CODE(com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE)

	/**
	 * Method addDEVICE_CODE.
	 * 
	 * @param index
	 * @param vDEVICE_CODE
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addDEVICE_CODE(
			final int index,
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE vDEVICE_CODE)
			throws java.lang.IndexOutOfBoundsException {
		// Insertion shifts later children. The valid range is 0..size, and anything else raises an
		// IndexOutOfBoundsException subtype.
		this._DEVICE_CODEList.insertElementAt(vDEVICE_CODE, index);
	} // -- void addDEVICE_CODE(int,
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE)

	/**
	 * Method enumerateDEVICE_CODE.
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateDEVICE_CODE() {
		// The Enumeration reads the live Vector rather than a snapshot.
		return this._DEVICE_CODEList.elements();
	} // -- java.util.Enumeration enumerateDEVICE_CODE()

	/**
	 * Method getDEVICE_CODE.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 * @return DEVICE_CODE
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE getDEVICE_CODE(
			final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._DEVICE_CODEList.size()) {
			// This guard lets index == size pass. The elementAt call below then throws for that
			// case.
			throw new IndexOutOfBoundsException();
		}

		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE) this._DEVICE_CODEList
				.elementAt(index);
	} // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE
	// getDEVICE_CODE(int)

	/**
	 * Method getDEVICE_CODE.Returns the contents of the collection in an Array.
	 * 
	 * @return DEVICE_CODE
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[] getDEVICE_CODE() {
		// The result is a fresh array in list order. Replacing its entries leaves the list
		// unchanged, but the DEVICE_CODE objects themselves are shared.
		int size = this._DEVICE_CODEList.size();
		com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[] mArray = new com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE) this._DEVICE_CODEList
					.elementAt(index);
		}
		return mArray;
	} // --
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[]
	// getDEVICE_CODE()

	/**
	 * Method getDEVICE_CODECount.
	 * 
	 * @return int
	 */
	public int getDEVICE_CODECount() {
		return this._DEVICE_CODEList.size();
	} // -- int getDEVICE_CODECount()

	/**
	 * Returns the value of field 'id'.
	 * 
	 * @return String
	 * @return the value of field 'id'.
	 */
	public java.lang.String getId() {
		return this._id;
	} // -- java.lang.String getId()

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Validation failure is reported only as false, without the reason.
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} // -- boolean isValid()

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException
	 *           if object is null or if any SAXException is thrown during
	 *           marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *           if this object is an invalid instance according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, out);
	} // -- void marshal(java.io.Writer)

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException
	 *           if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *           if this object is an invalid instance according to the schema
	 * @throws org.exolab.castor.xml.MarshalException
	 *           if object is null or if any SAXException is thrown during
	 *           marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException,
			org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	} // -- void marshal(org.xml.sax.ContentHandler)

	/**
	 * Method removeAllDEVICE_CODE.
	 */
	public void removeAllDEVICE_CODE() {
		// Clearing keeps the same Vector instance, so enumerations already handed out will then
		// see an empty list.
		this._DEVICE_CODEList.removeAllElements();
	} // -- void removeAllDEVICE_CODE()

	/**
	 * Method removeDEVICE_CODE.
	 * 
	 * @param index
	 * @return DEVICE_CODE
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE removeDEVICE_CODE(
			final int index) {
		// An out-of-range index throws here, before the list is modified.
		java.lang.Object obj = this._DEVICE_CODEList.elementAt(index);
		this._DEVICE_CODEList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE) obj;
	} // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE
	// removeDEVICE_CODE(int)

	/**
	 * Method setDEVICE_CODE.
	 * 
	 * @param index
	 * @param vDEVICE_CODE
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setDEVICE_CODE(
			final int index,
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE vDEVICE_CODE)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._DEVICE_CODEList.size()) {
			// index == size passes this check, and setElementAt then rejects it.
			throw new IndexOutOfBoundsException();
		}
		this._DEVICE_CODEList.setElementAt(vDEVICE_CODE, index);
	} // -- void setDEVICE_CODE(int,
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE)

	/**
	 * Method setDEVICE_CODE.
	 * 
	 * @param DEVICE_CODEArray
	 */
	public void setDEVICE_CODE(
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[] DEVICE_CODEArray) {
		// -- copy array
		this._DEVICE_CODEList.removeAllElements();
		// The old children are removed first. A null array throws after that, leaving the list
		// empty.
		for (int i = 0; i < DEVICE_CODEArray.length; i++) {
			this._DEVICE_CODEList.addElement(DEVICE_CODEArray[i]);
		}
	} // -- void setDEVICE_CODE(com.dravera.ie.diagnostic.versioning.syserrorconfig.DEVICE_CODE[])

	/**
	 * Sets the value of field 'id'.
	 * 
	 * @param id
	 *          the value of field 'id'.
	 */
	public void setId(final java.lang.String id) {
		this._id = id;
	} // -- void setId(java.lang.String)

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException
	 *           if object is null or if any SAXException is thrown during
	 *           marshaling
	 * @throws org.exolab.castor.xml.ValidationException
	 *           if this object is an invalid instance according to the schema
	 * @return Object
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The declared return type is Object, so callers cast the result to MANUFACTURER.
		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER) Unmarshaller
				.unmarshal(MANUFACTURER.class, reader);
	} // -- java.lang.Object unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *           if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// Each call uses a fresh Validator over the Castor descriptors.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}

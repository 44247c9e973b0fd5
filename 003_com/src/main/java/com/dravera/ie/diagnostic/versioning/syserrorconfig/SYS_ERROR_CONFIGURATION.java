package com.dravera.ie.diagnostic.versioning.syserrorconfig;

import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Class SYS_ERROR_CONFIGURATION.
 */
public class SYS_ERROR_CONFIGURATION implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	private java.lang.String _PROJECT_ID;

	/**
	 * This is carried through unchanged when the parser re-marshals the configuration, because
	 * only PROJECT_ID is overwritten.
	 */
	private java.lang.String _FILE_STRUCT_VERSION;

	private java.util.Vector _MANUFACTURERList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ERROR_CONFIGURATION() {
		super();
		// The list always exists, so getMANUFACTURER() returns an empty array rather than null
		// when the file lists no manufacturers.
		this._MANUFACTURERList = new Vector<MANUFACTURER>();
	} // --
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.SYS_ERROR_CONFIGURATION()

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * Method addMANUFACTURER.
	 * 
	 * @param vMANUFACTURER
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addMANUFACTURER(
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER vMANUFACTURER)
			throws java.lang.IndexOutOfBoundsException {
		// Null and duplicate manufacturers are accepted. A null entry makes the parser's loop
		// throw when it reads device codes.
		this._MANUFACTURERList.addElement(vMANUFACTURER);
	} // -- void addMANUFACTURER(com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER)

	/**
	 * Method addMANUFACTURER.
	 * 
	 * @param index
	 * @param vMANUFACTURER
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void addMANUFACTURER(
			final int index,
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER vMANUFACTURER)
			throws java.lang.IndexOutOfBoundsException {
		// The position must be in 0..size, and later entries move up by one.
		this._MANUFACTURERList.insertElementAt(vMANUFACTURER, index);
	} // -- void addMANUFACTURER(int,
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER)

	/**
	 * Method enumerateMANUFACTURER.
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration enumerateMANUFACTURER() {
		// This is a live view, so changes made during enumeration are visible to it.
		return this._MANUFACTURERList.elements();
	} // -- java.util.Enumeration enumerateMANUFACTURER()

	/**
	 * Returns the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @return String
	 * @return the value of field 'FILE_STRUCT_VERSION'.
	 */
	public java.lang.String getFILE_STRUCT_VERSION() {
		return this._FILE_STRUCT_VERSION;
	} // -- java.lang.String getFILE_STRUCT_VERSION()

	/**
	 * Method getMANUFACTURER.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 * @return MANUFACTURER
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER getMANUFACTURER(
			final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._MANUFACTURERList.size()) {
			// The check lets index == size through, and elementAt then throws for that case.
			throw new IndexOutOfBoundsException();
		}

		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER) this._MANUFACTURERList
				.elementAt(index);
	} // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER
	// getMANUFACTURER(int)

	/**
	 * Method getMANUFACTURER.Returns the contents of the collection in an Array.
	 * 
	 * @return MANUFACTURER
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[] getMANUFACTURER() {
		int size = this._MANUFACTURERList.size();
		// A fresh array is built per call in list order. The MANUFACTURER objects in it are the
		// same instances held by this object.
		com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[] mArray = new com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER) this._MANUFACTURERList
					.elementAt(index);
		}
		return mArray;
	} // --
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[]
	// getMANUFACTURER()

	/**
	 * Method getMANUFACTURERCount.
	 * 
	 * @return int
	 */
	public int getMANUFACTURERCount() {
		return this._MANUFACTURERList.size();
	} // -- int getMANUFACTURERCount()

	/**
	 * Returns the value of field 'PROJECT_ID'.
	 * 
	 * @return String
	 * @return the value of field 'PROJECT_ID'.
	 */
	public java.lang.String getPROJECT_ID() {
		return this._PROJECT_ID;
	} // -- java.lang.String getPROJECT_ID()

	/**
	 * Method isValid.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		// Any schema violation is reduced to false.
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
		// Writes the full configuration tree. The parser calls Marshaller directly instead, so it
		// can set the UTF-8 encoding and suppress xsi:type.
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
	 * Method removeAllMANUFACTURER.
	 */
	public void removeAllMANUFACTURER() {
		// The same Vector instance is kept, so existing enumerations see the cleared list.
		this._MANUFACTURERList.removeAllElements();
	} // -- void removeAllMANUFACTURER()

	/**
	 * Method removeMANUFACTURER.
	 * 
	 * @param index
	 * @return MANUFACTURER
	 */
	public com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER removeMANUFACTURER(
			final int index) {
		// An invalid index throws here, before anything is removed.
		java.lang.Object obj = this._MANUFACTURERList.elementAt(index);
		this._MANUFACTURERList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER) obj;
	} // -- com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER
	// removeMANUFACTURER(int)

	/**
	 * Sets the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @param FILE_STRUCT_VERSION
	 *          the value of field 'FILE_STRUCT_VERSION'.
	 */
	public void setFILE_STRUCT_VERSION(
			final java.lang.String FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
	} // -- void setFILE_STRUCT_VERSION(java.lang.String)

	/**
	 * Method setMANUFACTURER.
	 * 
	 * @param index
	 * @param vMANUFACTURER
	 * @throws java.lang.IndexOutOfBoundsException
	 */
	public void setMANUFACTURER(
			final int index,
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER vMANUFACTURER)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._MANUFACTURERList.size()) {
			// index == size passes this guard, and setElementAt then throws.
			throw new IndexOutOfBoundsException();
		}
		this._MANUFACTURERList.setElementAt(vMANUFACTURER, index);
	} // -- void setMANUFACTURER(int,
	// com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER)

	/**
	 * Method setMANUFACTURER.
	 * 
	 * @param MANUFACTURERArray
	 */
	public void setMANUFACTURER(
			final com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[] MANUFACTURERArray) {
		// -- copy array
		this._MANUFACTURERList.removeAllElements();
		// The list is cleared before copying, so a null array empties it and then throws.
		for (int i = 0; i < MANUFACTURERArray.length; i++) {
			this._MANUFACTURERList.addElement(MANUFACTURERArray[i]);
		}
	} // -- void setMANUFACTURER(com.dravera.ie.diagnostic.versioning.syserrorconfig.MANUFACTURER[])

	/**
	 * Sets the value of field 'PROJECT_ID'.
	 * 
	 * @param PROJECT_ID
	 *          the value of field 'PROJECT_ID'.
	 */
	public void setPROJECT_ID(final java.lang.String PROJECT_ID) {
		// The parser overwrites this with its project name before re-saving the file.
		this._PROJECT_ID = PROJECT_ID;
	} // -- void setPROJECT_ID(java.lang.String)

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
		// The return type is Object, and the parser casts it back to SYS_ERROR_CONFIGURATION.
		return (com.dravera.ie.diagnostic.versioning.syserrorconfig.SYS_ERROR_CONFIGURATION) Unmarshaller
				.unmarshal(SYS_ERROR_CONFIGURATION.class, reader);
	} // -- java.lang.Object unmarshal(java.io.Reader)

	/**
	 * Method validate.
	 * 
	 * @throws org.exolab.castor.xml.ValidationException
	 *           if this object is an invalid instance according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		// A new Validator is built on each call.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} // -- void validate()

}

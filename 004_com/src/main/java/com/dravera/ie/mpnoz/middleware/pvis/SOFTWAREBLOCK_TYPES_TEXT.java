package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SOFTWAREBLOCK_TYPES_TEXT.
 */
@SuppressWarnings("all")
public class SOFTWAREBLOCK_TYPES_TEXT implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _FILE_STRUCT_VERSION.
	 */
	private String _FILE_STRUCT_VERSION;

	/**
	 * Field _FILE_EXPORT_VERSION.
	 */
	private String _FILE_EXPORT_VERSION;

	/**
	 * Field _PROJECT_ID.
	 */
	private String _PROJECT_ID;

	/**
	 * Field _TEXTList.
	 */
	private java.util.List<TEXT> _TEXTList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SOFTWAREBLOCK_TYPES_TEXT() {
		super();
		// Created once here and never replaced, so no TEXT accessor needs a null check on the
		// list.
		this._TEXTList = new ArrayList<TEXT>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addTEXT(final TEXT vTEXT) {
		this._TEXTList.add(vTEXT);
	}

	public void addTEXT(final int index, final TEXT vTEXT) {
		// List.add does the range check: an index equal to the count appends, while one below 0 or
		// above the count throws IndexOutOfBoundsException.
		this._TEXTList.add(index, vTEXT);
	}

	/**
	 * Method enumerateTEXT.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends TEXT> enumerateTEXT() {
		// The enumeration walks the live list. Adding or removing entries while it is in use makes
		// the next step throw ConcurrentModificationException.
		return Collections.enumeration(this._TEXTList);
	}

	/**
	 * Returns the value of field 'FILE_EXPORT_VERSION'.
	 * 
	 * @return the value of field 'FILE_EXPORT_VERSION'.
	 */
	public String getFILE_EXPORT_VERSION() {
		return this._FILE_EXPORT_VERSION;
	}

	/**
	 * Returns the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @return the value of field 'FILE_STRUCT_VERSION'.
	 */
	public String getFILE_STRUCT_VERSION() {
		return this._FILE_STRUCT_VERSION;
	}

	/**
	 * Returns the value of field 'PROJECT_ID'.
	 * 
	 * @return the value of field 'PROJECT_ID'.
	 */
	public String getPROJECT_ID() {
		return this._PROJECT_ID;
	}

	public TEXT getTEXT(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._TEXTList.size()) {
			// With no entries the message shows the range as [0..-1], since the count minus one is
			// -1.
			throw new IndexOutOfBoundsException("getTEXT: Index value '" + index + "' not in range [0.." + (this._TEXTList.size() - 1) + "]");
		}

		return _TEXTList.get(index);
	}

	/**
	 * Method getTEXT.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public TEXT[] getTEXT() {
		TEXT array[] = new TEXT[0];
		// The empty array only fixes the element type. toArray returns a new array, so editing it
		// leaves the list alone, but the TEXT objects inside are shared.
		return this._TEXTList.toArray(array);
	}

	/**
	 * Method getTEXTCount.
	 * 
	 * @return the size of this collection
	 */
	public int getTEXTCount() {
		return this._TEXTList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			// The exception and its message are dropped here; call validate() to learn which rule
			// failed.
			return false;
		}
		return true;
	}

	/**
	 * Method iterateTEXT.
	 * 
	 * @return an Iterator over all the elements
	 * in this collection
	 */
	public java.util.Iterator<? extends TEXT> iterateTEXT() {
		return this._TEXTList.iterator();
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllTEXT() {
		this._TEXTList.clear();
	}

	/**
	 * Method removeTEXT.
	 * 
	 * @param vTEXT
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeTEXT(final TEXT vTEXT) {
		// Only the first entry equal to vTEXT is removed; later duplicates stay.
		boolean removed = _TEXTList.remove(vTEXT);
		return removed;
	}

	/**
	 * Method removeTEXTAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public TEXT removeTEXTAt(final int index) {
		// There is no range check of its own, so a bad index gets the List's
		// IndexOutOfBoundsException and message.
		java.lang.Object obj = this._TEXTList.remove(index);
		return (TEXT) obj;
	}

	/**
	 * Sets the value of field 'FILE_EXPORT_VERSION'.
	 * 
	 * @param FILE_EXPORT_VERSION the value of field
	 * 'FILE_EXPORT_VERSION'.
	 */
	public void setFILE_EXPORT_VERSION(final String FILE_EXPORT_VERSION) {
		this._FILE_EXPORT_VERSION = FILE_EXPORT_VERSION;
	}

	/**
	 * Sets the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @param FILE_STRUCT_VERSION the value of field
	 * 'FILE_STRUCT_VERSION'.
	 */
	public void setFILE_STRUCT_VERSION(final String FILE_STRUCT_VERSION) {
		this._FILE_STRUCT_VERSION = FILE_STRUCT_VERSION;
	}

	/**
	 * Sets the value of field 'PROJECT_ID'.
	 * 
	 * @param PROJECT_ID the value of field 'PROJECT_ID'.
	 */
	public void setPROJECT_ID(final String PROJECT_ID) {
		this._PROJECT_ID = PROJECT_ID;
	}

	/**
	 * Unlike addTEXT(int, TEXT), an index equal to the count is rejected, since set only replaces
	 * an existing entry.
	 */
	public void setTEXT(final int index, final TEXT vTEXT) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._TEXTList.size()) {
			throw new IndexOutOfBoundsException("setTEXT: Index value '" + index + "' not in range [0.." + (this._TEXTList.size() - 1) + "]");
		}

		this._TEXTList.set(index, vTEXT);
	}

	public void setTEXT(final TEXT[] vTEXTArray) {
		// -- copy array
		_TEXTList.clear();

		// The list is cleared before length is read, so a null array leaves it empty and then
		// throws NullPointerException. Null elements are copied as they are.
		for (int i = 0; i < vTEXTArray.length; i++) {
			this._TEXTList.add(vTEXTArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SOFTWAREBLOCK_TYPES_TEXT
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) Unmarshaller.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

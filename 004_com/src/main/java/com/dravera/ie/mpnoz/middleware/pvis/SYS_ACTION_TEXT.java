package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYS_ACTION_TEXT.
 */
@SuppressWarnings("all")
public class SYS_ACTION_TEXT implements java.io.Serializable {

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
	 * Field _TEXTList.
	 */
	private java.util.List<TEXT> _TEXTList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ACTION_TEXT() {
		super();
		// Set once here, so the TEXT list is never null afterwards.
		this._TEXTList = new ArrayList<TEXT>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addTEXT(final TEXT vTEXT) {
		this._TEXTList.add(vTEXT);
	}

	public void addTEXT(final int index, final TEXT vTEXT) {
		// An index equal to the count appends. An index outside 0..count makes List.add throw
		// IndexOutOfBoundsException.
		this._TEXTList.add(index, vTEXT);
	}

	/**
	 * Method enumerateTEXT.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends TEXT> enumerateTEXT() {
		// This is not a snapshot. Editing the list during enumeration makes the next step throw
		// ConcurrentModificationException.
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

	public TEXT getTEXT(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._TEXTList.size()) {
			// When the list is empty the message shows [0..-1].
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
		// Passing a zero-length array makes toArray return a new TEXT array of the exact size. The
		// array is a copy, but its elements are not.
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
			// The reason for failure is lost here; call validate() to get it.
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
		// Removes only the first equal entry.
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
		// Out-of-range indexes throw from List.remove with its own message.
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
	 * Only an existing slot can be replaced, so an index equal to the count is rejected.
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

		// Clearing comes first, so a null array leaves the list empty before the
		// NullPointerException.
		for (int i = 0; i < vTEXTArray.length; i++) {
			this._TEXTList.add(vTEXTArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYS_ACTION_TEXT
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_TEXT unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_TEXT) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_TEXT.class, reader);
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

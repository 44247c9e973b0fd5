package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYS_ERROR_ASSIGN.
 */
@SuppressWarnings("all")
public class SYS_ERROR_ASSIGN implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _FILE_STRUCT_VERSION.
	 */
	private String _FILE_STRUCT_VERSION;

	/**
	 * Field _MANUFACTURER.
	 */
	private String _MANUFACTURER;

	/**
	 * Field _FILE_EXPORT_VERSION.
	 */
	private String _FILE_EXPORT_VERSION;

	/**
	 * Field _TEXTFILE.
	 */
	private String _TEXTFILE;

	/**
	 * Field _ACTIONPACKSFILE.
	 */
	private String _ACTIONPACKSFILE;

	/**
	 * Field _ERRORList.
	 */
	private java.util.List<ERROR> _ERRORList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ERROR_ASSIGN() {
		super();
		// Created once and never replaced, so every ERROR accessor can use the list without a null
		// check.
		this._ERRORList = new ArrayList<ERROR>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addERROR(final ERROR vERROR) {
		this._ERRORList.add(vERROR);
	}

	public void addERROR(final int index, final ERROR vERROR) {
		// Valid indexes run from 0 to the count inclusive, and the count itself appends. Any other
		// index makes List.add throw IndexOutOfBoundsException.
		this._ERRORList.add(index, vERROR);
	}

	/**
	 * Method enumerateERROR.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends ERROR> enumerateERROR() {
		// Walks the live list. Adding or removing ERROR entries meanwhile makes the next step
		// throw ConcurrentModificationException.
		return Collections.enumeration(this._ERRORList);
	}

	/**
	 * Returns the value of field 'ACTIONPACKSFILE'.
	 * 
	 * @return the value of field 'ACTIONPACKSFILE'.
	 */
	public String getACTIONPACKSFILE() {
		return this._ACTIONPACKSFILE;
	}

	public ERROR getERROR(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._ERRORList.size()) {
			// For an empty list the reported range is [0..-1], since the count minus one is -1.
			throw new IndexOutOfBoundsException("getERROR: Index value '" + index + "' not in range [0.." + (this._ERRORList.size() - 1) + "]");
		}

		return _ERRORList.get(index);
	}

	/**
	 * Method getERROR.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public ERROR[] getERROR() {
		ERROR array[] = new ERROR[0];
		// The zero-length array gives toArray the element type, and a new, exactly sized array
		// comes back. Edits to it do not reach the list, while the ERROR objects are shared.
		return this._ERRORList.toArray(array);
	}

	/**
	 * Method getERRORCount.
	 * 
	 * @return the size of this collection
	 */
	public int getERRORCount() {
		return this._ERRORList.size();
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
	 * Returns the value of field 'MANUFACTURER'.
	 * 
	 * @return the value of field 'MANUFACTURER'.
	 */
	public String getMANUFACTURER() {
		return this._MANUFACTURER;
	}

	/**
	 * Returns the value of field 'TEXTFILE'.
	 * 
	 * @return the value of field 'TEXTFILE'.
	 */
	public String getTEXTFILE() {
		return this._TEXTFILE;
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
			// Validation details are dropped; use validate() to see which rule failed.
			return false;
		}
		return true;
	}

	/**
	 * Method iterateERROR.
	 * 
	 * @return an Iterator over all the elements
	 * in this collection
	 */
	public java.util.Iterator<? extends ERROR> iterateERROR() {
		// This is a fail-fast iterator over the live list, and its remove() deletes from this
		// object.
		return this._ERRORList.iterator();
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllERROR() {
		this._ERRORList.clear();
	}

	/**
	 * Method removeERROR.
	 * 
	 * @param vERROR
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeERROR(final ERROR vERROR) {
		// Matches by equals and removes only the first occurrence; duplicates remain.
		boolean removed = _ERRORList.remove(vERROR);
		return removed;
	}

	/**
	 * Method removeERRORAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public ERROR removeERRORAt(final int index) {
		// There is no check of its own, so a bad index gets the List's IndexOutOfBoundsException.
		java.lang.Object obj = this._ERRORList.remove(index);
		return (ERROR) obj;
	}

	/**
	 * Sets the value of field 'ACTIONPACKSFILE'.
	 * 
	 * @param ACTIONPACKSFILE the value of field 'ACTIONPACKSFILE'.
	 */
	public void setACTIONPACKSFILE(final String ACTIONPACKSFILE) {
		this._ACTIONPACKSFILE = ACTIONPACKSFILE;
	}

	/**
	 * This only replaces entries. Unlike addERROR(int, ERROR), an index equal to the count is
	 * rejected.
	 */
	public void setERROR(final int index, final ERROR vERROR) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._ERRORList.size()) {
			throw new IndexOutOfBoundsException("setERROR: Index value '" + index + "' not in range [0.." + (this._ERRORList.size() - 1) + "]");
		}

		this._ERRORList.set(index, vERROR);
	}

	public void setERROR(final ERROR[] vERRORArray) {
		// -- copy array
		_ERRORList.clear();

		// The list is already cleared when length is read, so a null array leaves it empty and
		// then throws NullPointerException. Null elements are copied.
		for (int i = 0; i < vERRORArray.length; i++) {
			this._ERRORList.add(vERRORArray[i]);
		}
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
	 * Sets the value of field 'MANUFACTURER'.
	 * 
	 * @param MANUFACTURER the value of field 'MANUFACTURER'.
	 */
	public void setMANUFACTURER(final String MANUFACTURER) {
		this._MANUFACTURER = MANUFACTURER;
	}

	/**
	 * Sets the value of field 'TEXTFILE'.
	 * 
	 * @param TEXTFILE the value of field 'TEXTFILE'.
	 */
	public void setTEXTFILE(final String TEXTFILE) {
		this._TEXTFILE = TEXTFILE;
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYS_ERROR_ASSIGN
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_ASSIGN unmarshal(final java.io.Reader reader) throws MarshalException, ValidationException {
		// Builds a new SYS_ERROR_ASSIGN from the reader; the cast matches the class passed to
		// Unmarshaller.
		return (com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_ASSIGN) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_ASSIGN.class, reader);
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

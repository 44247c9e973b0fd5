package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYS_ERROR_CONFIGURATION.
 */
@SuppressWarnings("all")
public class SYS_ERROR_CONFIGURATION implements java.io.Serializable {

	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _FILE_STRUCT_VERSION.
	 */
	private String _FILE_STRUCT_VERSION;

	/**
	 * Field _PROJECT_ID.
	 */
	private String _PROJECT_ID;

	/**
	 * Field _MANUFACTURERList.
	 */
	private java.util.List<MANUFACTURER> _MANUFACTURERList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ERROR_CONFIGURATION() {
		super();
		// Created once and never reassigned, and the MANUFACTURER accessors rely on the list being
		// non-null.
		this._MANUFACTURERList = new ArrayList<MANUFACTURER>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addMANUFACTURER(final MANUFACTURER vMANUFACTURER) {
		this._MANUFACTURERList.add(vMANUFACTURER);
	}

	public void addMANUFACTURER(final int index, final MANUFACTURER vMANUFACTURER) {
		// An index equal to the count appends. Below 0 or above the count, List.add throws
		// IndexOutOfBoundsException.
		this._MANUFACTURERList.add(index, vMANUFACTURER);
	}

	/**
	 * Method enumerateMANUFACTURER.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends MANUFACTURER> enumerateMANUFACTURER() {
		// The enumeration runs over the live list. Changing the list mid-walk makes the next step
		// throw ConcurrentModificationException.
		return Collections.enumeration(this._MANUFACTURERList);
	}

	/**
	 * Returns the value of field 'FILE_STRUCT_VERSION'.
	 * 
	 * @return the value of field 'FILE_STRUCT_VERSION'.
	 */
	public String getFILE_STRUCT_VERSION() {
		return this._FILE_STRUCT_VERSION;
	}

	public MANUFACTURER getMANUFACTURER(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._MANUFACTURERList.size()) {
			// With no entries the stated range is [0..-1].
			throw new IndexOutOfBoundsException("getMANUFACTURER: Index value '" + index + "' not in range [0.."
					+ (this._MANUFACTURERList.size() - 1) + "]");
		}

		return _MANUFACTURERList.get(index);
	}

	/**
	 * Method getMANUFACTURER.Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public MANUFACTURER[] getMANUFACTURER() {
		MANUFACTURER array[] = new MANUFACTURER[0];
		// toArray returns a new array sized to the list, so changes to it do not affect this
		// object. The MANUFACTURER objects are shared.
		return this._MANUFACTURERList.toArray(array);
	}

	/**
	 * Method getMANUFACTURERCount.
	 * 
	 * @return the size of this collection
	 */
	public int getMANUFACTURERCount() {
		return this._MANUFACTURERList.size();
	}

	/**
	 * Returns the value of field 'PROJECT_ID'.
	 * 
	 * @return the value of field 'PROJECT_ID'.
	 */
	public String getPROJECT_ID() {
		return this._PROJECT_ID;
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
			// The exception is swallowed, so its message is lost; validate() keeps it.
			return false;
		}
		return true;
	}

	/**
	 * Method iterateMANUFACTURER.
	 * 
	 * @return an Iterator over all the elements
	 * in this collection
	 */
	public java.util.Iterator<? extends MANUFACTURER> iterateMANUFACTURER() {
		return this._MANUFACTURERList.iterator();
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllMANUFACTURER() {
		this._MANUFACTURERList.clear();
	}

	/**
	 * Method removeMANUFACTURER.
	 * 
	 * @param vMANUFACTURER
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeMANUFACTURER(final MANUFACTURER vMANUFACTURER) {
		// Only the first entry equal to vMANUFACTURER is removed.
		boolean removed = _MANUFACTURERList.remove(vMANUFACTURER);
		return removed;
	}

	/**
	 * Method removeMANUFACTURERAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public MANUFACTURER removeMANUFACTURERAt(final int index) {
		// Relies on List.remove for the range check and its message.
		java.lang.Object obj = this._MANUFACTURERList.remove(index);
		return (MANUFACTURER) obj;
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
	 * This is stricter than addMANUFACTURER(int, ...): an index equal to the count throws, since
	 * set can only replace.
	 */
	public void setMANUFACTURER(final int index, final MANUFACTURER vMANUFACTURER) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._MANUFACTURERList.size()) {
			throw new IndexOutOfBoundsException("setMANUFACTURER: Index value '" + index + "' not in range [0.."
					+ (this._MANUFACTURERList.size() - 1) + "]");
		}

		this._MANUFACTURERList.set(index, vMANUFACTURER);
	}

	public void setMANUFACTURER(final MANUFACTURER[] vMANUFACTURERArray) {
		// -- copy array
		_MANUFACTURERList.clear();

		// Clearing happens before length is read, so a null array empties the list and then throws
		// NullPointerException.
		for (int i = 0; i < vMANUFACTURERArray.length; i++) {
			this._MANUFACTURERList.add(vMANUFACTURERArray[i]);
		}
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
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYS_ERROR_CONFIGURATION
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_CONFIGURATION unmarshal(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		// The cast matches the class passed to Unmarshaller, and each call returns a new instance.
		return (com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_CONFIGURATION) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_CONFIGURATION.class, reader);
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

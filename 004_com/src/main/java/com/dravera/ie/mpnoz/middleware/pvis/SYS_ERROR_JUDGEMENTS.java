package com.dravera.ie.mpnoz.middleware.pvis;

import java.util.ArrayList;
import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class SYS_ERROR_JUDGEMENTS.
 */
@SuppressWarnings("all")
public class SYS_ERROR_JUDGEMENTS implements java.io.Serializable {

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
	 * Field _JUDGEMENTList.
	 */
	private java.util.List<JUDGEMENT> _JUDGEMENTList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public SYS_ERROR_JUDGEMENTS() {
		super();
		// Set once and never replaced, so the JUDGEMENT list is never null.
		this._JUDGEMENTList = new ArrayList<JUDGEMENT>();
	}

	// -----------/
	// - Methods -/
	// -----------/

	public void addJUDGEMENT(final JUDGEMENT vJUDGEMENT) {
		this._JUDGEMENTList.add(vJUDGEMENT);
	}

	public void addJUDGEMENT(final int index, final JUDGEMENT vJUDGEMENT) {
		// List.add checks the range. An index equal to the count appends; one outside 0..count
		// throws IndexOutOfBoundsException.
		this._JUDGEMENTList.add(index, vJUDGEMENT);
	}

	/**
	 * Method enumerateJUDGEMENT.
	 * 
	 * @return an Enumeration over all
	 * possible elements of this collection
	 */
	public java.util.Enumeration<? extends JUDGEMENT> enumerateJUDGEMENT() {
		// Backed by the live list, so editing the list during enumeration makes the next step
		// throw ConcurrentModificationException.
		return Collections.enumeration(this._JUDGEMENTList);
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

	public JUDGEMENT getJUDGEMENT(final int index) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._JUDGEMENTList.size()) {
			// An empty list yields the range [0..-1] in the message.
			throw new IndexOutOfBoundsException("getJUDGEMENT: Index value '" + index + "' not in range [0.." + (this._JUDGEMENTList.size() - 1) + "]");
		}

		return _JUDGEMENTList.get(index);
	}

	/**
	 * Method getJUDGEMENT.Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public JUDGEMENT[] getJUDGEMENT() {
		JUDGEMENT array[] = new JUDGEMENT[0];
		// Each call returns a new array sized to the list. Editing it does not change this object,
		// though the JUDGEMENT objects are the same ones.
		return this._JUDGEMENTList.toArray(array);
	}

	/**
	 * Method getJUDGEMENTCount.
	 * 
	 * @return the size of this collection
	 */
	public int getJUDGEMENTCount() {
		return this._JUDGEMENTList.size();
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
			// Drops the exception; call validate() to see the reason.
			return false;
		}
		return true;
	}

	/**
	 * Method iterateJUDGEMENT.
	 * 
	 * @return an Iterator over all the elements
	 * in this collection
	 */
	public java.util.Iterator<? extends JUDGEMENT> iterateJUDGEMENT() {
		return this._JUDGEMENTList.iterator();
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllJUDGEMENT() {
		this._JUDGEMENTList.clear();
	}

	/**
	 * Method removeJUDGEMENT.
	 * 
	 * @param vJUDGEMENT
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeJUDGEMENT(final JUDGEMENT vJUDGEMENT) {
		// Removes only the first equal entry; duplicates stay.
		boolean removed = _JUDGEMENTList.remove(vJUDGEMENT);
		return removed;
	}

	/**
	 * Method removeJUDGEMENTAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public JUDGEMENT removeJUDGEMENTAt(final int index) {
		// A bad index gets List.remove's own IndexOutOfBoundsException, not the message used by
		// getJUDGEMENT(int).
		java.lang.Object obj = this._JUDGEMENTList.remove(index);
		return (JUDGEMENT) obj;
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
	 * This only replaces entries. An index equal to the count is rejected here, although
	 * addJUDGEMENT(int, ...) accepts it.
	 */
	public void setJUDGEMENT(final int index, final JUDGEMENT vJUDGEMENT) throws IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this._JUDGEMENTList.size()) {
			throw new IndexOutOfBoundsException("setJUDGEMENT: Index value '" + index + "' not in range [0.."
					+ (this._JUDGEMENTList.size() - 1) + "]");
		}

		this._JUDGEMENTList.set(index, vJUDGEMENT);
	}

	public void setJUDGEMENT(final JUDGEMENT[] vJUDGEMENTArray) {
		// -- copy array
		_JUDGEMENTList.clear();

		// The list is cleared first, so a null array leaves it empty before the
		// NullPointerException. Null elements are copied in.
		for (int i = 0; i < vJUDGEMENTArray.length; i++) {
			this._JUDGEMENTList.add(vJUDGEMENTArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @return the unmarshaled SYS_ERROR_JUDGEMENTS
	 */
	public static com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_JUDGEMENTS unmarshal(final java.io.Reader reader)
			throws MarshalException, ValidationException {
		return (com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_JUDGEMENTS) Unmarshaller
				.unmarshal(com.dravera.ie.mpnoz.middleware.pvis.SYS_ERROR_JUDGEMENTS.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate() throws ValidationException {
		// A fresh Validator is made on each call, so no state carries over between checks.
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

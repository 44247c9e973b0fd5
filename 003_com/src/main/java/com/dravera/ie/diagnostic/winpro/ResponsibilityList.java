/*
 * Holds an ordered, Vector-backed list of Responsibility objects for Castor XML binding. Callers
 * fill it through the add and set methods, marshal writes it out through Castor's Marshaller, and
 * the static unmarshal rebuilds one from a Reader. Both add methods refuse to grow the list past
 * 31 entries, and the indexed setter refuses positions 31 and above. The array setter replaces the
 * whole contents in array order. isValid and validate both run Castor's Validator on the current
 * state, so the result reflects whatever has been added so far.
 */
package com.dravera.ie.diagnostic.winpro;

import java.io.Reader;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

public class ResponsibilityList implements java.io.Serializable {
	private static final long serialVersionUID = -7789793681893576331L;
	/**
	 * Backing store shared by every accessor; it is created empty in the constructor, so no method
	 * has to check it for null.
	 */
	private Vector _responsibilityList;

	public ResponsibilityList() {
		super();
		_responsibilityList = new Vector();
	}

	public void addResponsibility(Responsibility vResponsibility)
			throws IndexOutOfBoundsException {
		
		// Caps the list at 31 entries: with 30 present the add goes ahead and makes 31, and with
		// 31 present it throws before anything changes.
		if( _responsibilityList.size() >= 31 )
			throw new IndexOutOfBoundsException();
		
		_responsibilityList.addElement(vResponsibility);
	}

	public void addResponsibility(int index, Responsibility vResponsibility)
			throws IndexOutOfBoundsException {
		
		// Same 31-entry cap as the append form, checked before inserting; otherwise
		// insertElementAt shifts the entry at index and all later ones up by one.
		if( _responsibilityList.size() >= 31 )
			throw new IndexOutOfBoundsException();
		
		_responsibilityList.insertElementAt(vResponsibility, index);
	}

	public Enumeration enumerateResponsibility() {
		return _responsibilityList.elements();
	}

	public Responsibility getResponsibility(int index)
			throws IndexOutOfBoundsException {
		if (index < 0 || index > _responsibilityList.size()) {
			throw new IndexOutOfBoundsException();
		}
		return (Responsibility) _responsibilityList.elementAt(index);
	}

	/**
	 * Copies the entries into a new array, so writing into the array does not change the list,
	 * though the Responsibility objects themselves are shared.
	 */
	public Responsibility[] getResponsibility() {
		int size = _responsibilityList.size();
		Responsibility[] mArray = new Responsibility[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Responsibility) _responsibilityList
					.elementAt(index);
		}
		return mArray;
	}

	public int getResponsibilityCount() {
		return _responsibilityList.size();
	}

	/**
	 * Turns the ValidationException from validate into a false result, for callers that only need
	 * a yes or no.
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (ValidationException vex) {
			return false;
		}
		return true;
	}

	public void marshal(java.io.Writer out) throws MarshalException,
			ValidationException {
		Marshaller.marshal(this, out);
	}

	public void marshal(ContentHandler handler) throws java.io.IOException,
			MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	public void removeAllResponsibility() {
		_responsibilityList.removeAllElements();
	}

	public Responsibility removeResponsibility(int index) {
		Object obj = _responsibilityList.elementAt(index);
		_responsibilityList.removeElementAt(index);
		return (Responsibility) obj;
	}

	public void setResponsibility(int index, Responsibility vResponsibility)
			throws IndexOutOfBoundsException {
		if (index < 0 || index > _responsibilityList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Positions 31 and above are refused, matching the cap kept by the add methods.
		if( index >= 31 )
			throw new IndexOutOfBoundsException();
		
		_responsibilityList.setElementAt(vResponsibility, index);
	}

	/**
	 * Clears first, then appends in array order; an empty array leaves the list empty.
	 */
	public void setResponsibility(Responsibility[] responsibilityArray) {
		_responsibilityList.removeAllElements();
		for (int i = 0; i < responsibilityArray.length; i++) {
			_responsibilityList.addElement(responsibilityArray[i]);
		}
	}

	/**
	 * The cast checks that Castor built a ResponsibilityList, but the declared return type is
	 * Object, so callers must cast again.
	 */
	public static Object unmarshal(Reader reader) throws MarshalException,
			ValidationException {
		return (ResponsibilityList) Unmarshaller.unmarshal(
				ResponsibilityList.class, reader);
	}

	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}

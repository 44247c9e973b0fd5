package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 *                     Class PriorityList.
 */
public class PriorityList implements java.io.Serializable {

	// ---------------------------/
	// - Member Variables -
	// ---------------------------/

	private java.util.Vector _priorityList;

	// ----------------/
	// - Constructors -
	// ----------------/

	public PriorityList() {
		// The vector is created here and never replaced, so every accessor can use it without a
		// null check.
		super();
		_priorityList = new java.util.Vector();
	}

	// -----------/
	// - Methods -
	// -----------/

	/**
	 * 
	 * 
	 * @param vPriority
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the collection already holds the maximum number of elements
	 */
	public void addPriority(final Priority vPriority) throws java.lang.IndexOutOfBoundsException {
		// check to see if we can add another Priority
		// have not exceeded the maximum length
		if (this._priorityList.size() >= 16) {
			// The cap of 16 matches the maxOccurs of 16 set in the descriptor; a 17th add fails
			// here instead of at validation.
			throw new IndexOutOfBoundsException();
		}

		this._priorityList.addElement(vPriority);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vPriority
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addPriority(final int index, final Priority vPriority)
			throws java.lang.IndexOutOfBoundsException {
		// check to see if we can add another Priority
		// have not exceeded the maximum length
		if (this._priorityList.size() >= 16) {
			throw new IndexOutOfBoundsException();
		}

		// Vector.insertElementAt throws ArrayIndexOutOfBoundsException when index is negative or
		// above size, so only the count is checked here.
		this._priorityList.insertElementAt(vPriority, index);
	}

	/**
	 * Method enumeratePriority.
	 * 
	 * @return an Enumeration over all elements of this collection
	 */
	public java.util.Enumeration enumeratePriority() {
		return this._priorityList.elements();
	}

	/**
	 * Method getPriority.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 * @return the value of the Priority at the given index
	 */
	public Priority getPriority(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._priorityList.size()) {
			// The check admits index == size, so that index passes and Vector.elementAt throws
			// ArrayIndexOutOfBoundsException instead.
			throw new IndexOutOfBoundsException();
		}

		return (Priority) this._priorityList.elementAt(index);
	}

	/**
	 * Method getPriority.Returns the contents of the collection in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public Priority[] getPriority() {
		final int size = this._priorityList.size();
		// Returns a new array, so resizing it does not change this list, but the Priority elements
		// are shared.
		Priority[] mArray = new Priority[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Priority) this._priorityList.elementAt(index);
		}
		return mArray;
	}

	/**
	 * Method getPriorityCount.
	 * 
	 * @return the size of this collection
	 */
	public int getPriorityCount() {
		return this._priorityList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			validate();
		} catch (final org.exolab.castor.xml.ValidationException vex) {
			// Any validation failure, including too many priority elements, comes back as false
			// and the exception is dropped.
			return false;
		}
		return true;
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// Castor marshals with the descriptor found for this class, which writes each element as a
		// "priority" child.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 */
	public void marshal(final org.xml.sax.ContentHandler handler)
			throws java.io.IOException, org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method removeAllPriority.
	 */
	public void removeAllPriority() {
		this._priorityList.removeAllElements();
	}

	/**
	 * Method removePriority.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Priority removePriority(final int index) {
		// Fetched before removal so the removed element can be returned; a bad index throws from
		// elementAt and leaves the list unchanged.
		final Object obj = this._priorityList.elementAt(index);
		this._priorityList.removeElementAt(index);
		return (Priority) obj;
	}

	/**
	 * 
	 * 
	 * @param vPriority
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setPriority(final int index, final Priority vPriority)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > this._priorityList.size()) {
			// Index == size passes this check, but setElementAt then throws, so set cannot append.
			throw new IndexOutOfBoundsException();
		}
		// check to see if we can set
		// another Priority
		// have not exceeded the maximum length
		if (index >= 16) {
			// Indexes 16 and above are refused here, in step with the cap of 16 in addPriority.
			throw new IndexOutOfBoundsException();
		}

		this._priorityList.setElementAt(vPriority, index);
	}

	/**
	 * 
	 * 
	 * @param priorityArray
	 */
	public void setPriority(final Priority[] priorityArray) {
		// -- copy array
		this._priorityList.removeAllElements();
		// This path skips the cap of 16, so a longer array is accepted here and is only caught by
		// validate().
		for (int i = 0; i < priorityArray.length; i++) {
			this._priorityList.addElement(priorityArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object is null or if any SAXException is
	 *             thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 * @return the unmarshaled com.dravera.ie.iec.gui.projectlanguage.binding.PriorityList
	 */
	public static java.lang.Object unmarshal(final java.io.Reader reader)
			throws org.exolab.castor.xml.MarshalException,
			org.exolab.castor.xml.ValidationException {
		// The cast to PriorityList fails with ClassCastException if the reader yields a different
		// root type.
		return (PriorityList) Unmarshaller.unmarshal(PriorityList.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this object is an invalid instance
	 *             according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}

}

package com.dravera.ie.mpnoz.gui.exportimport.project;

import java.util.Collections;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;

/**
 * An ordered group of Io entries held by a HardwareModule. The constructor always creates ioList,
 * so it is never null.
 */
public class Ios implements java.io.Serializable {

	
	private java.util.List<Io> ioList;

	public Ios() {
		super();
		this.ioList = new java.util.ArrayList<Io>();
	}

	/**
	 * 
	 * 
	 * @param vIo
	 */
	public void addIo(Io vIo) throws java.lang.IndexOutOfBoundsException {
		this.ioList.add(vIo);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vIo
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void addIo(int index, Io vIo)
			throws java.lang.IndexOutOfBoundsException {
		// index may equal getIoCount(), which appends. setIo and getIo allow only 0 to count minus
		// one.
		this.ioList.add(index, vIo);
	}

	/**
	 * 
	 * 
	 * @return Enumeration
	 */
	public java.util.Enumeration<? extends Io> enumerateIo() {
		// A live view over ioList. Changing the list while enumerating throws
		// ConcurrentModificationException.
		return Collections.enumeration(this.ioList);
	}

	/**
	 * Method getIo.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 * @return Io
	 */
	public Io getIo(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.ioList.size()) {
			// With 2 entries and index 5 the message reads "not in range [0..1]". An empty list
			// gives "[0..-1]".
			throw new IndexOutOfBoundsException("getIo: Index value '" + index
					+ "' not in range [0.." + (this.ioList.size() - 1) + "]");
		}

		return this.ioList.get(index);
	}

	/**
	 * Method getIo.Returns the contents of the collection in an Array.
	 * 
	 * 
	 * @return Io
	 */
	public Io[] getIo() {
		Io[] array = new Io[0];
		// Returns a new array each call. Changes to it do not reach ioList, but the Io objects are
		// shared.
		return this.ioList.toArray(array);
	}

	/**
	 * Method getIoCount.
	 * 
	 * @return int
	 */
	public int getIoCount() {
		return this.ioList.size();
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
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 
	 * @param out
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}

	/**
	 * 
	 * 
	 * @param handler
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void marshal(org.xml.sax.ContentHandler handler) throws MarshalException, ValidationException {
		Marshaller.marshal(this, handler);
	}

	/**
	 * Method iterateIo.
	 * 
	 * @return Iterator
	 */
	public java.util.Iterator<? extends Io> iterateIo() {
		return this.ioList.iterator();
	}

	public void removeAllIo() {
		this.ioList.clear();
	}

	/**
	 * Method removeIo.
	 * 
	 * @param vIo
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeIo(Io vIo) {
		// Io does not override equals, so only the same instance matches, and only its first
		// occurrence is removed.
		boolean removed = ioList.remove(vIo);
		return removed;
	}

	/**
	 * Method removeIoAt.
	 * 
	 * @param index
	 * @return the element that was removed from the collection.
	 */
	public Io removeIoAt(int index) {
		Object obj = this.ioList.remove(index);
		return (Io) obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vIo
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index
	 *             given is outside the bounds of the collection
	 */
	public void setIo(int index, Io vIo)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.ioList.size()) {
			throw new IndexOutOfBoundsException("setIo: Index value '" + index
					+ "' not in range [0.." + (this.ioList.size() - 1) + "]");
		}

		this.ioList.set(index, vIo);
	}

	/**
	 * 
	 * 
	 * @param vIoArray
	 */
	public void setIo(Io[] vIoArray) {
		// -- copy array
		this.ioList.clear();

		for (int i = 0; i < vIoArray.length; i++) {
			// The list is emptied first, so a null array throws NullPointerException after the old
			// entries are lost. Null elements are copied as they are.
			this.ioList.add(vIoArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException
	 *             if object is null or if any
	 *             SAXException is thrown during marshaling
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 * @return Ios
	 */
	public static Ios unmarshal(java.io.Reader reader) throws MarshalException, ValidationException {
		return (Ios) Unmarshaller.unmarshal(Ios.class, reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException
	 *             if this object is an invalid
	 *             instance according to the schema
	 */
	public void validate() throws ValidationException {
		Validator validator = new Validator();
		validator.validate(this);
	}

}

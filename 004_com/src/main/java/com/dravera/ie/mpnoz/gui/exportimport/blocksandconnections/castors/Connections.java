package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

import org.exolab.castor.xml.ValidationException;
import org.xml.sax.ContentHandler;

/**
 * Class Connections.
 * 
 */
public class Connections implements java.io.Serializable {
	/** field storing item connectionList */
	private java.util.List<Connection> connectionList;

	/**
	 * Creates an empty collection of connections.
	 */
	public Connections() {
		super();
		// The list starts empty and is never replaced, so no method here checks it for null.
		this.connectionList = new java.util.ArrayList<>();
	}

	/**
	 * 
	 * 
	 * @param vConnection
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 * bounds of the collection
	 */
	public void addConnection(final Connection vConnection) throws java.lang.IndexOutOfBoundsException {
		// Null and duplicate entries are accepted. Insertion order is kept and is the order
		// returned by every accessor.
		this.connectionList.add(vConnection);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vConnection
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 * bounds of the collection
	 */
	public void addConnection(final int index, final Connection vConnection)
			throws java.lang.IndexOutOfBoundsException {
		// Bounds are left to ArrayList. An index equal to the size appends; anything outside 0 to
		// size throws without the message format used by getConnection.
		this.connectionList.add(index, vConnection);
	}

	/**
	 * Method enumerateConnection.
	 * 
	 * @return an Enumeration over all possible elements of this collection
	 */
	public java.util.Enumeration<? extends Connection> enumerateConnection() {
		// The enumeration reads the live list. Adding or removing connections while it is in use
		// makes it throw ConcurrentModificationException.
		return java.util.Collections.enumeration(this.connectionList);
	}

	/**
	 * Method getConnection.
	 * 
	 * @param index
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 * bounds of the collection
	 * @return the value of the Connection at the given index
	 */
	public Connection getConnection(final int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.connectionList.size()) {
			// On an empty list, every index fails and the message shows the range as [0..-1].
			throw new IndexOutOfBoundsException("getConnection: Index value '" + index
					+ "' not in range [0.." + (this.connectionList.size() - 1) + "]");
		}

		return this.connectionList.get(index);
	}

	/**
	 * Method getConnection.Returns the contents of the collection in an
	 * Array.
	 * 
	 * @return this collection as an Array
	 */
	public Connection[] getConnection() {
		// A new array sized to the list is returned. Changing the array does not change the list,
		// though the Connection objects themselves are shared.
		final Connection[] array = new Connection[0];
		return this.connectionList.toArray(array);
	}

	/**
	 * Method getConnectionCount.
	 * 
	 * @return the size of this collection
	 */
	public int getConnectionCount() {
		return this.connectionList.size();
	}

	/**
	 * Method isValid.
	 * 
	 * @return true if this object is valid according to the schema
	 */
	public boolean isValid() {
		try {
			this.validate();
		} catch (ValidationException vex) {
			return false;
		}

		return true;
	}

	/**
	 * Method iterateConnection.
	 * 
	 * @return an Iterator over all possible elements in this collection
	 */
	public java.util.Iterator<? extends Connection> iterateConnection() {
		// The iterator reads the live list, and its remove method removes from this collection.
		return this.connectionList.iterator();
	}

	/**
	 * Method marshal.
	 * 
	 * @param out
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void marshal(final java.io.Writer out)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal.
	 * 
	 * @param handler
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void marshal(final ContentHandler handler)
			throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	}

	public void removeAllConnection() {
		this.connectionList.clear();
	}

	/**
	 * Method removeConnection.
	 * 
	 * @param vConnection
	 * @return true if the object was removed from the collection.
	 */
	public boolean removeConnection(final Connection vConnection) {
		// Neither Connection nor ConnectionType overrides equals, so only the same instance
		// matches, and only its first occurrence is removed.
		final boolean removed = this.connectionList.remove(vConnection);
		return removed;
	}

	/**
	 * Method removeConnectionAt.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public Connection removeConnectionAt(final int index) {
		// Bounds are left to ArrayList, so a bad index throws without the formatted message used
		// by getConnection.
		final Object obj = this.connectionList.remove(index);
		return (Connection) obj;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vConnection
	 * @throws IndexOutOfBoundsException if the index given is outside the
	 * bounds of the collection
	 */
	public void setConnection(final int index, final Connection vConnection)
			throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index >= this.connectionList.size()) {
			throw new IndexOutOfBoundsException("setConnection: Index value '" + index
					+ "' not in range [0.." + (this.connectionList.size() - 1) + "]");
		}

		this.connectionList.set(index, vConnection);
	}

	/**
	 * 
	 * 
	 * @param connectionArray
	 */
	public void setConnection(final Connection[] connectionArray) {
		// -- copy array
		this.connectionList.clear();

		// The list has already been cleared at this point, so a null array throws and leaves the
		// collection empty. Null elements are copied as they are.
		for (int i = 0; i < connectionArray.length; i++) {
			this.connectionList.add(connectionArray[i]);
		}
	}

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws MarshalException if object is null or if any SAXException is
	 * thrown during marshaling
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections
	 */
	public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections unmarshal(
			final java.io.Reader reader)
					throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections) org.exolab.castor.xml.Unmarshaller
				.unmarshal(
						com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.Connections.class,
						reader);
	}

	/**
	 * 
	 * 
	 * @throws ValidationException if this object is an invalid instance
	 * according to the schema
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	}
}

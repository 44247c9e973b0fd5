package com.dravera.ie.diagnostic.winpro;

import java.util.Vector;

/**
 * PriorityList holds Priority entries in insertion order in a Vector, capped at 17 by the add
 * methods.
 */
public class PriorityList implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = -3000221278797128723L;

	/**
	 * Message priorities, at most 17.
	 */
	private java.util.Vector _priorityList;


	//----------------/
	//- Constructors -/
	//----------------/

	public PriorityList() {
		super();
		// The Vector is created eagerly so that counts, enumeration and the array getter work on
		// an empty list without null checks.
		this._priorityList = new Vector();
	} //-- com.dravera.ie.diagnostic.winpro.PriorityList()


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * 
	 * 
	 * @param vPriority
	 * @throws java.lang.IndexOutOfBoundsException if the
	 * collection already holds 17 elements
	 */
	public void addPriority(com.dravera.ie.diagnostic.winpro.Priority vPriority)
	throws java.lang.IndexOutOfBoundsException
	{
		// The cap is checked before adding. With 16 entries an add succeeds and brings the size to
		// 17, and the next add throws.
		if (_priorityList.size() >= 17)
		{
			throw new IndexOutOfBoundsException();
		}
		
		this._priorityList.addElement(vPriority);
	} //-- void addPriority(com.dravera.ie.diagnostic.winpro.Priority) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vPriority
	 * @throws java.lang.IndexOutOfBoundsException if the
	 * collection already holds 17 elements or the index given is
	 * outside the bounds of the collection
	 */
	public void addPriority(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.Priority vPriority)
	throws java.lang.IndexOutOfBoundsException
	{
		// The cap is checked before the index, so a full list throws even when the index would be
		// valid. An index beyond the size is rejected by Vector.insertElementAt.
		if (_priorityList.size() >= 17)
		{
			throw new IndexOutOfBoundsException();
		}

		this._priorityList.insertElementAt(vPriority, index);
	} //-- void addPriority(int, com.dravera.ie.diagnostic.winpro.Priority) 

	/**
	 * Method enumeratePriority.
	 * 
	 * @return an Enumeration over all
	 * com.dravera.ie.diagnostic.winpro.Priority elements
	 */
	public java.util.Enumeration enumeratePriority()
	{
		// The Enumeration reads the live Vector, so later changes to the list show through it.
		return this._priorityList.elements();
	} //-- java.util.Enumeration enumeratePriority() 

	/**
	 * Method getPriority.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the Priority at the given index
	 */
	public com.dravera.ie.diagnostic.winpro.Priority getPriority(final int index)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _priorityList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// Vector.elementAt throws for an index at or past the current size.
		return (com.dravera.ie.diagnostic.winpro.Priority) _priorityList.elementAt(index);
	} //-- com.dravera.ie.diagnostic.winpro.Priority getPriority(int) 

	/**
	 * Method getPriority. Returns the contents of the collection
	 * in an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.dravera.ie.diagnostic.winpro.Priority[] getPriority()
	{
		// This returns a fresh array sized to the current count, so changing the array does not
		// change the list. The Priority objects themselves are shared, not duplicated.
		int size = this._priorityList.size();
		com.dravera.ie.diagnostic.winpro.Priority[] mArray = new com.dravera.ie.diagnostic.winpro.Priority[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.winpro.Priority) _priorityList.elementAt(index);
		}
		return mArray;
	} //-- com.dravera.ie.diagnostic.winpro.Priority[] getPriority() 

	/**
	 * Method getPriorityCount.
	 * 
	 * @return the size of this collection
	 */
	public int getPriorityCount()
	{
		// The count ranges from 0 to 17 when entries are added through addPriority.
		return this._priorityList.size();
	} //-- int getPriorityCount() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		try {
			// Any validation error becomes false, and the message is dropped.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	} //-- boolean isValid() 

	/**
	 * 
	 * 
	 * @param out
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(java.io.Writer out)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, out);
	} //-- void marshal(java.io.Writer) 

	/**
	 * 
	 * 
	 * @param handler
	 * @throws java.io.IOException if an IOException occurs
	 * during marshaling
	 * @throws org.exolab.castor.xml.MarshalException when
	 * objects contained in this class fail to marshal
	 * @throws org.exolab.castor.xml.ValidationException
	 * 
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
	throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Marshaller.marshal(this, handler);
	} //-- void marshal(org.xml.sax.ContentHandler) 

	public void removeAllPriority()
	{
		// This empties the list and leaves it usable. It does not set the list to null.
		this._priorityList.removeAllElements();
	} //-- void removeAllPriority() 

	/**
	 * Method removePriority.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public com.dravera.ie.diagnostic.winpro.Priority removePriority(final int index)
	{
		// The element is read before removal so it can be returned. An invalid index throws from
		// elementAt before anything is removed.
		java.lang.Object obj = this._priorityList.elementAt(index);
		this._priorityList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.winpro.Priority) obj;
	} //-- com.dravera.ie.diagnostic.winpro.Priority removePriority(int) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vPriority
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setPriority(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.Priority vPriority)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _priorityList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// This limits replacement to slots 0 through 16, in line with the 17-entry cap.
		if (index >= 17)
		{
			throw new IndexOutOfBoundsException();
		}

		// This replaces an existing element without changing the size. Vector.setElementAt throws
		// when the index is not below the size.
		this._priorityList.setElementAt(vPriority, index);
	} //-- void setPriority(int, com.dravera.ie.diagnostic.winpro.Priority) 

	/**
	 * 
	 * 
	 * @param priorityArray
	 */
	public void setPriority(final com.dravera.ie.diagnostic.winpro.Priority[] priorityArray)
	{
		//-- copy array
		_priorityList.removeAllElements();
		// The old contents are cleared first, then the array is copied in order. A null array
		// throws NullPointerException after the list has already been emptied.
		for (int i = 0; i < priorityArray.length; i++) {
			this._priorityList.addElement(priorityArray[i]);
		}
	} //-- void setPriority(com.dravera.ie.diagnostic.winpro.Priority[]) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.PriorityList
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.dravera.ie.diagnostic.winpro.PriorityList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.PriorityList.class, reader);
	} //-- java.lang.Object unmarshal(java.io.Reader) 

	/**
	 * 
	 * 
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 */
	public void validate()
	throws org.exolab.castor.xml.ValidationException
	{
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		validator.validate(this);
	} //-- void validate() 

}

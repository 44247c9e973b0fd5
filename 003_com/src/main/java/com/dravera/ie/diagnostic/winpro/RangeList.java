package com.dravera.ie.diagnostic.winpro;

import java.util.Vector;

/**
 * RangeList holds Range entries in order, capped at 31 by the add methods.
 */
public class RangeList implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = 1319358558787203154L;

	/**
	 * Ranges, at most 31.
	 */
	private java.util.Vector _rangeList;


	//----------------/
	//- Constructors -/
	//----------------/

	public RangeList() {
		super();
		// The Vector is created eagerly so an empty list reports a count of 0 and yields an empty
		// array.
		this._rangeList = new Vector();
	} //-- com.dravera.ie.diagnostic.winpro.RangeList()


	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * 
	 * 
	 * @param vRange
	 * @throws java.lang.IndexOutOfBoundsException if the
	 * collection already holds 31 elements
	 */
	public void addRange(final com.dravera.ie.diagnostic.winpro.Range vRange)
	throws java.lang.IndexOutOfBoundsException
	{
		// With 30 entries an add succeeds and brings the size to 31, and the next add throws.
		if (_rangeList.size() >= 31)
		{
			throw new IndexOutOfBoundsException();
		}
		
		this._rangeList.addElement(vRange);
	} //-- void addRange(com.dravera.ie.diagnostic.winpro.Range) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vRange
	 * @throws java.lang.IndexOutOfBoundsException if the
	 * collection already holds 31 elements or the index given is
	 * outside the bounds of the collection
	 */
	public void addRange(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.Range vRange)
	throws java.lang.IndexOutOfBoundsException
	{
		// The size cap is checked first. An index past the size is then rejected by
		// insertElementAt.
		if (_rangeList.size() >= 31)
		{
			throw new IndexOutOfBoundsException();
		}

		this._rangeList.insertElementAt(vRange, index);
	} //-- void addRange(int, com.dravera.ie.diagnostic.winpro.Range) 

	/**
	 * Method enumerateRange.
	 * 
	 * @return an Enumeration over all
	 * com.dravera.ie.diagnostic.winpro.Range elements
	 */
	public java.util.Enumeration enumerateRange()
	{
		// This enumerates the live Vector, not a copy.
		return this._rangeList.elements();
	} //-- java.util.Enumeration enumerateRange() 

	/**
	 * Method getRange.
	 * 
	 * @param index
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 * @return the value of the Range at the given index
	 */
	public com.dravera.ie.diagnostic.winpro.Range getRange(final int index)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _rangeList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// elementAt throws for an index not below the current size.
		return (com.dravera.ie.diagnostic.winpro.Range) _rangeList.elementAt(index);
	} //-- com.dravera.ie.diagnostic.winpro.Range getRange(int) 

	/**
	 * Method getRange. Returns the contents of the collection in
	 * an Array.
	 * 
	 * @return this collection as an Array
	 */
	public com.dravera.ie.diagnostic.winpro.Range[] getRange()
	{
		// The result is a new array in list order, and its Range objects are shared with the list.
		int size = this._rangeList.size();
		com.dravera.ie.diagnostic.winpro.Range[] mArray = new com.dravera.ie.diagnostic.winpro.Range[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (com.dravera.ie.diagnostic.winpro.Range) _rangeList.elementAt(index);
		}
		return mArray;
	} //-- com.dravera.ie.diagnostic.winpro.Range[] getRange() 

	/**
	 * Method getRangeCount.
	 * 
	 * @return the size of this collection
	 */
	public int getRangeCount()
	{
		// The count ranges from 0 to 31 when entries are added through addRange.
		return this._rangeList.size();
	} //-- int getRangeCount() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		try {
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

	public void removeAllRange()
	{
		// This empties the list and keeps the Vector usable.
		this._rangeList.removeAllElements();
	} //-- void removeAllRange() 

	/**
	 * Method removeRange.
	 * 
	 * @param index
	 * @return the element removed from the collection
	 */
	public com.dravera.ie.diagnostic.winpro.Range removeRange(final int index)
	{
		// The element is read before removal. An invalid index throws and leaves the list
		// unchanged.
		java.lang.Object obj = this._rangeList.elementAt(index);
		this._rangeList.removeElementAt(index);
		return (com.dravera.ie.diagnostic.winpro.Range) obj;
	} //-- com.dravera.ie.diagnostic.winpro.Range removeRange(int) 

	/**
	 * 
	 * 
	 * @param index
	 * @param vRange
	 * @throws java.lang.IndexOutOfBoundsException if the index
	 * given is outside the bounds of the collection
	 */
	public void setRange(
			final int index, 
			final com.dravera.ie.diagnostic.winpro.Range vRange)
	throws java.lang.IndexOutOfBoundsException
	{
		//-- check bounds for index
		if (index < 0 || index > _rangeList.size()) {
			throw new IndexOutOfBoundsException();
		}

		// Replacement is limited to slots 0 through 30, in line with the 31-entry cap.
		if (index >= 31)
		{
			throw new IndexOutOfBoundsException();
		}

		// The size is unchanged. Vector requires the index to be below the current size.
		this._rangeList.setElementAt(vRange, index);
	} //-- void setRange(int, com.dravera.ie.diagnostic.winpro.Range) 

	/**
	 * 
	 * 
	 * @param rangeArray
	 */
	public void setRange(final com.dravera.ie.diagnostic.winpro.Range[] rangeArray)
	{
		//-- copy array
		_rangeList.removeAllElements();
		// Existing entries are cleared, then the array is copied in order. A null array empties
		// the list and then throws.
		for (int i = 0; i < rangeArray.length; i++) {
			this._rangeList.addElement(rangeArray[i]);
		}
	} //-- void setRange(com.dravera.ie.diagnostic.winpro.Range[]) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.RangeList
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		return (com.dravera.ie.diagnostic.winpro.RangeList) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.RangeList.class, reader);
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

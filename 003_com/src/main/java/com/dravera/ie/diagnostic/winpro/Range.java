package com.dravera.ie.diagnostic.winpro;

/**
 * Range pairs an int range number, which has a presence flag, with a string id and a Name.
 */
public class Range implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = 3158115721478222825L;

	/**
	 * Range number
	 */
	private int _code;

	/**
	 * keeps track of state for field: _code
	 */
	private boolean _has_code;

	/**
	 * Geber internal ID.
	 */
	private java.lang.String _id;

	/**
	 * Clear text.
	 */
	private Name _name;


	//----------------/
	//- Constructors -/
	//----------------/

	public Range() {
		super();
	} //-- com.dravera.ie.diagnostic.winpro.Range()


	//-----------/
	//- Methods -/
	//-----------/

	public void deleteCode()
	{
		// This resets only the flag. The stored code is kept.
		this._has_code= false;
	} //-- void deleteCode() 

	/**
	 * Get Range number
	 * 
	 * @return Range number
	 */
	public int getCode()
	{
		// This returns 0 when unset. Check hasCode() to tell that apart from a real range number
		// 0.
		return this._code;
	} //-- int getCode() 

	/**
	 * Get Geber internal ID.
	 * 
	 * @return Geber internal ID.
	 */
	public java.lang.String getId()
	{
		return this._id;
	} //-- java.lang.String getId() 

	/**
	 * Get Clear text.
	 * 
	 * @return Clear text.
	 */
	public Name getName()
	{
		return this._name;
	} //-- Name getName() 

	/**
	 * Method hasCode.
	 * 
	 * @return true if Code has been set
	 */
	public boolean hasCode()
	{
		return this._has_code;
	} //-- boolean hasCode() 

	/**
	 * 
	 * 
	 * @return true if this object is valid according to the
	 * schema
	 */
	public boolean isValid()
	{
		try {
			// Any ValidationException is reported as false, and its message is discarded.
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
		// The Writer is neither closed nor flushed here.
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

	/**
	 * Set Range number
	 * 
	 * @param code Range number
	 */
	public void setCode(int code)
	{
		// The code and its flag are set together, so 0 counts as present once set.
		this._code = code;
		this._has_code = true;
	} //-- void setCode(int) 

	/**
	 * Set Geber internal ID.
	 * 
	 * @param id
	 */
	public void setId(java.lang.String id)
	{
		this._id = id;
	} //-- void setId(java.lang.String) 

	/**
	 * Set Clear text.
	 * 
	 * @param name
	 */
	public void setName(Name name)
	{
		this._name = name;
	} //-- void setName(Name) 

	/**
	 * Method unmarshal.
	 * 
	 * @param reader
	 * @throws org.exolab.castor.xml.MarshalException if object
	 * is null or if any SAXException is thrown during marshaling
	 * @throws org.exolab.castor.xml.ValidationException if this
	 * object is an invalid instance according to the schema
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.Range
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The cast narrows the value internally, but the return type stays Object.
		return (com.dravera.ie.diagnostic.winpro.Range) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.Range.class, reader);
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

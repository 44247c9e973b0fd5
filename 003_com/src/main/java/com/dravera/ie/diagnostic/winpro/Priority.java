package com.dravera.ie.diagnostic.winpro;

/**
 * Priority pairs a numeric code with a string id and a Name. The int code carries a has-flag so
 * that an absent code can be told apart from code 0.
 */
public class Priority implements java.io.Serializable {


	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	private static final long serialVersionUID = 5805773501470653238L;

	/**
	 * Message priority.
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

	public Priority() {
		super();
	} //-- com.dravera.ie.diagnostic.winpro.Priority()


	//-----------/
	//- Methods -/
	//-----------/

	public void deleteCode()
	{
		// This only resets the presence flag. getCode() keeps returning the old value.
		this._has_code= false;
	} //-- void deleteCode() 

	/**
	 * Get Message priority.
	 * 
	 * @return Message priority.
	 */
	public int getCode()
	{
		// This returns 0 when the code was never set. Use hasCode() to tell that apart from a real
		// code 0.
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
			// Any ValidationException becomes false, and its message is lost.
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
		// The caller keeps ownership of the Writer. It is not closed here.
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
	 * Set Message priority.
	 * 
	 * @param code
	 */
	public void setCode(int code)
	{
		// The code and its presence flag are updated together, so hasCode() becomes true even when
		// the code is 0.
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
	 * @return the unmarshaled com.dravera.ie.diagnostic.winpro.Priority
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader)
	throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
	{
		// The cast only narrows the value internally. The method still returns Object.
		return (com.dravera.ie.diagnostic.winpro.Priority) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.diagnostic.winpro.Priority.class, reader);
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
